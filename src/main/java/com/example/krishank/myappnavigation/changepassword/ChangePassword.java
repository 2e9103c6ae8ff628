/*
 * Lets the user change their password by entering the old password, a new one and a confirmation.
 * Tapping save runs validateFields. If the checks pass, it shows a ProgressHUD and sends a
 * changePassword request through ExecuteBackground, with the stored user id and both passwords in
 * the query string. Both request callbacks dismiss that HUD. On status 1 the server message is
 * shown and the screen closes; otherwise the message is shown and the form stays open.
 */
package com.example.krishank.myappnavigation.changepassword;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.DialogListener;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity implements PostDataExecute, DialogListener {
    ImageView iv_menu;
    EditText et_newpass, et_Conf_pass, et_oldpass;
    Button btn_change_save;
    ProgressHUD newdialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        setUpTitle();
        setupUi();
        registerListener();
        // The menu icon here acts as a back button and simply closes the screen.
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePassword.this.finish();
            }
        });
    }

    private void setUpTitle() {
        TextView title = findViewById(R.id.title_main);
        title.setTypeface(new Fonts(getApplicationContext()).gotham_medium());
        title.setTextColor(getResources().getColor(R.color.color_header));
    }

    private void setupUi() {
        iv_menu = findViewById(R.id.iv_menu);
        et_oldpass = findViewById(R.id.et_oldpass);
        et_newpass = findViewById(R.id.et_newpass);
        et_Conf_pass = findViewById(R.id.et_Conf_pass);
        btn_change_save = findViewById(R.id.btn_change_save);
        btn_change_save.setTypeface(new Fonts(getApplicationContext()).gotham_medium());
    }

    /**
     * The three text fields share mClickListener, but the switch handles only the save button, so
     * taps on them do nothing extra.
     */
    private void registerListener() {
        et_oldpass.setOnClickListener(mClickListener);
        et_newpass.setOnClickListener(mClickListener);
        btn_change_save.setOnClickListener(mClickListener);
        et_Conf_pass.setOnClickListener(mClickListener);
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_change_save:
                    if (validateFields()) {
                        // The HUD is created only on this path, and both callbacks dismiss it, so
                        // they rely on this request having been sent first.
                        newdialog = ProgressHUD.show(ChangePassword.this, "Processing...", true, true);
                        newdialog.show();
                        // Uri.encode escapes reserved characters, so a password like a&b is sent
                        // as a%26b and does not split into a new query parameter.
                        new ExecuteBackground(ChangePassword.this, 1).execute(getResources().getString(R.string.base_url)
                                + "changePassword?userid=" + PrefUtils.getUserId(getApplicationContext())
                                + "&oldpassword=" + Uri.encode(et_oldpass.getText().toString())
                                + "&password=" + Uri.encode(et_newpass.getText().toString()));
                    }
                    break;
            }
        }
    };

    /**
     * Checks run in order and stop at the first failure with a toast. Each field must be
     * non-empty. The confirmation must equal the new password exactly, with no trimming and
     * case-sensitive, so "abc " fails against "abc". The old password is not compared with the new
     * one here.
     */
    private boolean validateFields() {

        String str_oldpass = et_oldpass.getText().toString();
        String str_newpass = et_newpass.getText().toString();
        String str_confpass = et_Conf_pass.getText().toString();

        if (str_oldpass.length() == 0) {
            showToast("Please enter Old Password ");
            return false;
        }

        if (str_newpass.length() == 0) {
            showToast("Please enter New Password");
            return false;
        }

        if (str_confpass.length() == 0) {
            showToast("Please enter Confiram Password");
            return false;
        }

        if (!str_confpass.equals(str_newpass)) {
            showToast("Password do not match");
            return false;
        }
        return true;
    }

    public void showToast(String message) {
        Toast.makeText(this, message,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPostRequestSuccess(int responseCode, String result) {
        // Dismissed before parsing, so the HUD closes even if the JSON is malformed.
        newdialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            // Either way the server's response_messege text is shown. Only status 1 closes the
            // screen, so the user can correct the input and retry. A JSON error is only printed,
            // with no toast.
            if (status == 1) {
                Toast.makeText(ChangePassword.this, jsonObject.getString("response_messege"), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(ChangePassword.this, jsonObject.getString("response_messege"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostRequestFailed(int responseCode, String result) {
        newdialog.dismiss();
    }

    /**
     * Both DialogListener callbacks are empty, so this screen ignores dialog button presses.
     */
    @Override
    public void onPressOk(int responseCode, String result) {

    }

    @Override
    public void onPressCancel(int responseCode, String result) {

    }
}
