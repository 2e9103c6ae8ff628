/*
 * Sends a password-reset request for one typed email address and reports the server's answer. A
 * button tap checks the address locally, shows a progress dialog, starts ExecuteBackground with
 * request code 1 and clears the field. Both PostDataExecute callbacks dismiss that dialog and pass
 * the body to addDataToList. A status of "0" gives a toast, and any other status shows the server
 * message in a dialog whose OK button closes the activity.
 */
package com.example.krishank.myappnavigation.forgatepassword;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.DialogListener;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgatePassword extends AppCompatActivity implements PostDataExecute,DialogListener {
    ImageView iv_menu;
    EditText ed_fpemail;
    Button btn_fp;
    /**
     * Filled from the latest reply by addDataToList; showAlertDialog reads Message, so it has to
     * be set before that dialog is built.
     */
    String status,Message;
    ProgressHUD pd;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.+[a-zA-Z]+";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgate_pass);
        setUpTitle();
        setupUi();

        // iv_menu is only found in setupUi, so this listener is attached after that call; tapping
        // it closes the screen without sending anything.
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void setUpTitle() {
        TextView title=findViewById(R.id.title_main);
        Fonts fonts =new Fonts(getApplicationContext());

        title.setTypeface(fonts.gotham_medium());
        title.setTextColor(getResources().getColor(R.color.color_header));
    }

    private void setupUi() {
        ed_fpemail=findViewById(R.id.et_fpemail);

        btn_fp=findViewById(R.id.btn_fp);

        btn_fp.setTypeface(new Fonts(getApplication()).gotham_medium());
        iv_menu=findViewById(R.id.iv_menu);

        setUpClick();
    }

    private void setUpClick() {

        btn_fp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateFields()){
                    // Assigned here and dismissed in both callbacks; cancelling runs an empty
                    // listener, so nothing else reacts to a cancel.
                    pd = ProgressHUD.show(ForgatePassword.this, "Processing...", true, true, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                    pd.setMessage("Loading...");

                    ExecuteBackground executeBackground =new ExecuteBackground(ForgatePassword.this,1);

                    // The field is read here, before it is cleared, and its text is appended as
                    // typed after "forgotPassword?email=".
                    executeBackground.execute(getResources().getString(R.string.base_url) + "forgotPassword?email=" +ed_fpemail.getText().toString(),"");
                    ed_fpemail.setText("");
                }
            }
        });

    }
    /**
     * Expects {"status": ..., "response_messege": ...}. A missing key or a non-JSON body is caught
     * here and printed, and then neither the toast nor the dialog appears.
     */
    private void addDataToList(String response) throws JSONException {
        try {
            JSONObject jsonObject =new JSONObject(response);

            status=jsonObject.getString("status");
            Message=jsonObject.getString("response_messege");

            // Compared as a string, so only "0" gives the not-found toast; any other value, such
            // as "1", opens the dialog.
            if(status.equals("0")){
                Toast.makeText(getApplicationContext(),"Email not exist",Toast.LENGTH_SHORT).show();
            }else{

                showAlertDialog();

            }





        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even after a parse failure, logging whatever Message already held, which is "null"
        // on the first reply.
        Log.e("Message",""+Message);





    }
    public void showAlertDialog(){
        final android.app.AlertDialog alertDialog =new android.app.AlertDialog.Builder(ForgatePassword.this).create();
        alertDialog.setTitle("");
        alertDialog.setMessage(Message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                alertDialog.dismiss();
                finish();

            }
        });
        alertDialog.show();
    }

    private boolean validateFields()
    {
        // The empty check comes first, so a blank field gets its own message instead of the format
        // message.
        if (ed_fpemail.getText().toString().length() == 0)
        {
            showToast("Please Enter Email id.");
            return false;
        }
        else if (!(ed_fpemail.getText().toString().matches(emailPattern)))
        {
            showToast("Enter Valid Email Id.");
            return false;
        }

        return true;
    }
    public void showToast(final String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPostRequestSuccess(int requestcode, String resp_server) {
        pd.dismiss();
        if(requestcode==1){
            try {
                addDataToList(resp_server);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handled exactly like success, so an error body is also parsed and shown if it carries status
     * and response_messege.
     */
    @Override
    public void onPostRequestFailed(int requestcode, String resp_server) {
        pd.dismiss();
        if(requestcode==1){
            try {
                addDataToList(resp_server);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Part of DialogListener; here it only shows an "Ok" toast, and onPressCancel below does
     * nothing.
     */
    @Override
    public void onPressOk(int requestCode, String resp_server) {
        Toast.makeText(getApplicationContext(),"Ok",Toast.LENGTH_LONG).show();

    }

    @Override
    public void onPressCancel(int requestCode, String resp_server) {

    }
}
