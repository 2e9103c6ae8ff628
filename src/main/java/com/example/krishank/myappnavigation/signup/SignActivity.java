/*
 * Runs the sign-up screen: it binds the form views, checks the entered name, phone, email and
 * passwords in a fixed order, and sends the values as query parameters through ExecuteBackground
 * with request code 1. The progress dialog is shown just before the request, and both result
 * callbacks dismiss it. On success, the entered values and then the server's "response" object are
 * written to PrefUtils, and MainActivity is opened. On failure, the server's message or a network
 * hint is shown as a toast. mfonts must exist before setupUi runs, because setupUi styles views
 * with it.
 */
package com.example.krishank.myappnavigation.signup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.ConnectionDetector;
import com.example.krishank.myappnavigation.Utils.DialogListener;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.dashboard.MainActivity;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SignActivity extends AppCompatActivity implements PostDataExecute, DialogListener {

    ImageView iv_menu;
    Button btn_signup;
    /**
     * Application context stored in onCreate and used only by the PrefUtils calls in the success
     * callback.
     */
    Context mContext;
    TextView tv_slogin;
    /**
     * Shown on a valid sign-up click and dismissed by either request callback.
     */
    ProgressDialog pd;
    Fonts mfonts;
    TextView text;
    EditText ed_name, ed_email, ed_password, ed_confirmpassword, ed_phonenumber;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.+[a-zA-Z]+";
    String s_city = "India";
    Boolean isInternetPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up);
        // Must be created before setupUi, which sets typefaces from it.
        mfonts = new Fonts(this);
        setUpTitle();
        setupUi();
        // Assigned after setupUi; the listeners set up there read it only later, inside the
        // request callbacks.
        mContext = getApplicationContext();
        pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        // Not cancelable, so it stays up until onPostRequestSuccess or onPostRequestFailed
        // dismisses it.
        pd.setCancelable(false);

        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        s_city = "Kuwait";
        // Checked once at creation. The result only triggers an informational dialog and is not
        // consulted again before a request is sent.
        isInternetPresent = new ConnectionDetector(
                getApplicationContext()).isConnectingToInternet();

        if (!isInternetPresent) {

            showAlertDialog(SignActivity.this, "Internet Connection",
                    "You have No  internet connection", true);
        }

    }

    private void setUpTitle() {
        TextView title = findViewById(R.id.title_main);
        Fonts fontgotham = new Fonts(getApplicationContext());
        title.setTypeface(fontgotham.gotham_medium());
        title.setTextColor(getResources().getColor(R.color.color_header));

    }

    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);


        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            // The empty handler still closes the dialog, because AlertDialog buttons dismiss it
            // after their listener runs.
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialog.show();
    }

    private void setupUi() {

        text = findViewById(R.id.text);
        text.setTypeface(mfonts.gotham_book());

        iv_menu = findViewById(R.id.iv_menu);
        ed_name = findViewById(R.id.et_name);
        ed_phonenumber = findViewById(R.id.et_phonenumber);
        ed_email = findViewById(R.id.et_email);
        ed_password = findViewById(R.id.et_pass);
        ed_confirmpassword = findViewById(R.id.et_conformpass);
        btn_signup = findViewById(R.id.btn_sign_up);
        btn_signup.setTypeface(mfonts.gotham_medium());


        tv_slogin = findViewById(R.id.tv_slogin);


        // Listeners are attached here, after every view field above has been assigned, since the
        // handlers read those fields.
        setUpClick();

    }

    // Encodes a value for use as a URL query parameter
    private String encode(String value) {
        try {
            // UTF-8 is always supported, so the catch branch returning the raw value is not
            // reached in practice. For example, "a b&c" becomes "a+b%26c", so an ampersand in a
            // field cannot split the query.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private void setUpClick() {
        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateFields()) {
                    pd.show();
                    // Request code 1 is what onPostRequestSuccess checks. Gender, dob, DeviceType
                    // and DeviceToken are fixed in the query, and only the four user fields vary.
                    new ExecuteBackground(SignActivity.this, 1).execute(getResources().getString(R.string.base_url) + "signUp?email=" + encode(ed_email.getText().toString()) + "&name=" + encode(ed_name.getText().toString()) +
                            "&password=" + encode(ed_password.getText().toString()) +
                            "&phone=" + encode(ed_phonenumber.getText().toString()) +
                            "&gender=1&dob=&DeviceType=2&DeviceToken=1234");

                }
            }
        });


        tv_slogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Stops at the first failing check, shows its toast and returns false, so only one message
     * appears per click. Lengths are measured on the raw text, so spaces count: "Al" passes the
     * name check and "A" fails.
     */
    private boolean validateFields() {
        if (ed_name.getText().toString().length() < 2) {
            Toast.makeText(getApplicationContext(), "Please enter name", Toast.LENGTH_LONG).show();
            return false;
        }
        // Requires at least 8 characters of any kind; digits are not checked.
        if (ed_phonenumber.getText().toString().length() < 8) {
            Toast.makeText(getApplicationContext(), "Please enter mobile number", Toast.LENGTH_LONG).show();
            return false;
        }
        if (ed_email.getText().toString().length() < 1) {
            Toast.makeText(getApplicationContext(), "Please enter email", Toast.LENGTH_LONG).show();
            return false;
        }
        if (ed_password.getText().toString().length() < 1) {
            Toast.makeText(getApplicationContext(), "Please enter password", Toast.LENGTH_LONG).show();
            return false;
        }
        if (ed_confirmpassword.getText().toString().length() < 1) {
            Toast.makeText(getApplicationContext(), "Please enter confirm password", Toast.LENGTH_LONG).show();
            return false;
        }
        // The exact-match comparison runs only after both password fields are known to be
        // non-empty.
        if (!ed_password.getText().toString().equals(ed_confirmpassword.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Password does not match", Toast.LENGTH_LONG).show();
            return false;
        }
        // The format check comes last, so an empty email is caught earlier by the length check
        // with its own message.
        if (!ed_email.getText().toString().matches(emailPattern)){
            Toast.makeText(getApplicationContext(),"Please enter valid email",Toast.LENGTH_LONG).show();
            return false;

        }
        return true;
    }


    @Override
    public void onPostRequestSuccess(int requestCode, String result) {

        pd.dismiss();
        // Saves the typed values first; the JSON block below may overwrite First_Name, PhoneNo and
        // Image with server values.
        if (requestCode == 1) {

            PrefUtils.saveToPrefs(mContext,"First_Name",ed_name.getText().toString());
            PrefUtils.saveToPrefs(mContext,"Email",ed_email.getText().toString());
            PrefUtils.saveToPrefs(mContext,"Image","");
            PrefUtils.saveToPrefs(mContext,"PhoneNo",ed_phonenumber.getText().toString());



            Intent intent=new Intent(SignActivity.this,MainActivity.class);
            // REORDER_TO_FRONT brings an existing MainActivity in the task to the front instead of
            // stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }

          Log.e("SignIn Activity ","Success @@@@@@@@@++");

        try {
            // Runs for every request code, not only 1. getString throws JSONException if
            // "response" or any of these keys is missing, leaving the earlier saves in place and
            // skipping the finish call below.
            String result_userId= new JSONObject(result).getJSONObject("response").getString("Id");
            PrefUtils.saveUserId(mContext,result_userId);
            PrefUtils.saveToPrefs(mContext,"First_Name",new JSONObject(result).getJSONObject("response").getString("FirstName"));
            PrefUtils.saveToPrefs(mContext,"Last_Name",new JSONObject(result).getJSONObject("response").getString("LastName"));
            PrefUtils.saveToPrefs(mContext,"PhoneNo",new JSONObject(result).getJSONObject("response").getString("PhoneNo"));
            PrefUtils.saveToPrefs(mContext,"Image",new JSONObject(result).getJSONObject("response").getString("Image"));
            PrefUtils.saveToPrefs(mContext,"Dob",new JSONObject(result).getJSONObject("response").getString("Dob"));
            PrefUtils.saveToPrefs(mContext,"Gender",new JSONObject(result).getJSONObject("response").getString("Gender"));
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPostRequestFailed(int requestCode, String result) {
        pd.dismiss();
       Log.e("SignIn Activity ","Fail @@@@@@@@@++"+result);
        try {
            // Any exception, such as non-JSON text or a missing "response_messege" key, falls
            // through to the generic network toast.
            String message=new JSONObject(result).getString("response_messege");
            Toast.makeText(getApplicationContext(),message,Toast.LENGTH_LONG).show();
        }catch (Exception e){
            Toast.makeText(getApplicationContext(),"Please Check Your N/W Connection",Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public void onPressCancel(int requestCode, String result) {
        // DialogListener callback; it only shows a toast and does not touch the form or the
        // progress dialog.
        Toast.makeText(getApplicationContext(), "Cancel", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onPressOk(int requestCode, String result) {

    }
}
