/*
 * Lets a signed-in user send a support message: on creation it loads the mail types into the
 * spinner, checks whether the account is blocked, and wires the send button. Each server call
 * carries a request code. Replies come back to onPostRequestSuccess or onPostRequestFailed, which
 * branch on that code: 1 for the type list, 50 for the user check. The send path runs
 * validateFields first. It then posts the user id, the chosen type id, the subject and the body to
 * the sendSupport endpoint through its own callback.
 */
package com.example.krishank.myappnavigation.Mail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.LabsiniPagerActivity.LoginHelper;
import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.adapters.MyCustomAdapter;
import com.example.krishank.myappnavigation.login.LoginActivity;
import com.example.krishank.myappnavigation.requestmodal.AsyncPostDataFragment;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.ComposeMailtype_Modal;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ComposeMail_Activity extends AppCompatActivity implements PostDataExecute,View.OnClickListener {

    Button btn_sendComposemail;
    ImageView iv_menu;
    EditText tv__mailbody;
    /**
     * Request code passed to startActivityForResult when a blocked user is sent to the login
     * screen.
     */
    public static final int Result_login_check = 22;
    EditText tv_sub;
    EditText tv_composemail;
    Spinner spinner;
    ArrayList<ComposeMailtype_Modal> arr_SupportTypeList;
    /**
     * Progress dialog opened by getDataFromUrl1; both result callbacks dismiss it for every
     * request code that reaches them.
     */
    ProgressHUD newdialog;
    String UserId;
    /**
     * Parallel arrays filled by addSupportTypeList. Index 0 holds a placeholder label and the id
     * "-1", and index i+1 holds the i-th server entry, so one spinner position indexes both. Both
     * stay null until the type list has been parsed.
     */
    String[] Mailtype ;
    String[] MailtypeId ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.composemail);
        arr_SupportTypeList = new ArrayList<>();
        setUpUi();
        setUpTitle();
        // getDataFromUrl1 creates newdialog before checkUserActive starts request 50, so whichever
        // reply arrives first finds a dialog to dismiss.
        getDataFromUrl1();
        // Read once here for the send request; checkUserActive reads the stored id again on its
        // own.
        UserId = PrefUtils.getUserId(getApplicationContext());
        checkUserActive();
        btn_sendComposemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (validateFields()){
                    final List<NameValuePair> namevaluepair = new ArrayList<>();
                    namevaluepair.add(new BasicNameValuePair("UserId", UserId));
                    // The spinner position maps straight into MailtypeId. For example, with two
                    // server types both arrays have length 3, so picking the second type (position
                    // 2) sends MailtypeId[2], the Id of the second entry.
                    namevaluepair.add(new BasicNameValuePair("MailTypeId", MailtypeId[spinner.getSelectedItemPosition()]));
                    namevaluepair.add(new BasicNameValuePair("Subject", tv_sub.getText().toString()));
                    namevaluepair.add(new BasicNameValuePair("Body", tv_composemail.getText().toString()));
                    // Uses its own callback rather than this activity's, so request code 4 never
                    // reaches the activity's switch and never touches newdialog.
                    new AsyncPostDataFragment(ComposeMail_Activity.this, new PostDataExecute() {
                        @Override
                        public void onPostRequestSuccess(int requestCode, String response) {
                            // runOnUiThread makes the toast and finish run on the main thread,
                            // whichever thread delivers the callback; on success the compose
                            // screen closes.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Toast.makeText(getApplicationContext(), "Message Sent.", Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onPostRequestFailed(int requestCode, String response) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On failure the screen stays open with the typed text kept,
                                    // so the user can press send again.
                                    Toast.makeText(getApplicationContext(), "Please Try Again.", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }, 4, namevaluepair, getResources().getString(R.string.base_url) + "sendSupport");
                }
            }
        });

    }
    private void setUpUi() {

        tv__mailbody =findViewById(R.id.tv__mailbody);
        btn_sendComposemail=findViewById(R.id.btn_sendComposemail);
        btn_sendComposemail.setTypeface(new Fonts(getApplicationContext()).gotham_medium());
        iv_menu=findViewById(R.id.iv_menu);
        iv_menu.setOnClickListener(this);
        spinner=findViewById(R.id.tv_mailtype);
        tv_sub=findViewById(R.id.tv_sub);
        // Looked up with the same id as tv__mailbody, so both fields refer to one view:
        // validateFields checks it as tv__mailbody and the request reads it as tv_composemail.
        tv_composemail=findViewById(R.id.tv__mailbody);

        tv_sub.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Text that starts with a space wipes the whole field, not just the space; typing
                // " " first or pasting " hello" leaves it empty. The setText("") call fires this
                // listener again with an empty string, which fails the length test and stops
                // there.
                String checker = s.toString();
                // check Edit text don't begin with space
                if (checker.length() > 0 && checker.startsWith(" ")) {

                    Log.v("", "Cannot begin with space");
                    tv_sub.setText("");

                } else {
                    Log.v("", "Doesn't contain space, good to go!");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same leading-space rule as the subject field, applied to the message body.
        tv_composemail.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String checker = s.toString();
                // check Edit text don't begin with space
                if (checker.length() > 0 && checker.startsWith(" ")) {

                    Log.v("", "Cannot begin with space");
                    tv_composemail.setText("");

                } else {
                    Log.v("", "Doesn't contain space, good to go!");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Checks run in order: subject, body, mail type. The first failure shows its toast and stops.
     * Position 0 is the "Select mail type" placeholder; -1 means no mail type list was loaded.
     */
    private boolean validateFields() {
        if (tv_sub.getText().toString().length()<1){
            Toast.makeText(getApplicationContext(),"Please enter All Fields",Toast.LENGTH_LONG).show();
            return false;
        }

        else if (tv__mailbody.getText().toString().length()<1){
            Toast.makeText(getApplicationContext(),"Please enter All Fields",Toast.LENGTH_LONG).show();


            return false;

        }

        else if (spinner.getSelectedItemPosition()<=0){
            // Stopping on -1 also keeps the send handler from indexing MailtypeId while it is
            // still null.
            Toast.makeText(getApplicationContext(),"Please select mail type",Toast.LENGTH_LONG).show();

            return false;
        }
        return true;
    }

    private void setUpTitle(){
        TextView title_main =findViewById(R.id.title_main);
        title_main.setTypeface(new Fonts(getApplicationContext()).gotham_medium());
        title_main.setTextColor(getResources().getColor(R.color.color_header));
    }

    @Override
    public void onClick(View v) {
        // Only the menu icon is routed here; it closes the screen without sending.
        switch (v.getId()){
            case R.id.iv_menu:
                finish();
                break;
        }


    }


    /**
     * Parses the checkUser reply and reads its "response" field; only the value "Blocked" acts. It
     * then shows a toast, opens the login screen with request code 22, stores user id "0" and logs
     * out through PrefUtils. A body that is not JSON, or that lacks "response", throws
     * JSONException, which is printed and otherwise ignored, so the user stays on this screen.
     */
    public void CheckUserResponce(String responce) {

        try {
            JSONObject obj = new JSONObject(responce);
            String responceVal = obj.getString("response");

            if (!obj.equals("")) {
                if (responceVal.equals("Blocked")) {
                    Toast.makeText(getApplicationContext(), "You are  a Blocked User", Toast.LENGTH_LONG).show();
                    Intent i = new Intent(ComposeMail_Activity.this, LoginActivity.class);
                    i.putExtra("root", LoginHelper.login_from_productdetails);

                    startActivityForResult(i, Result_login_check);

                    PrefUtils.saveUserId(getApplicationContext(), "0");
                    PrefUtils.logout(getApplicationContext());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void checkUserActive() {
        // Request code 50 sends the reply to CheckUserResponce from both callbacks; the URL is
        // base_url + "checkUser/userid=" + the stored user id.
        new ExecuteBackground(ComposeMail_Activity.this, 50).execute(getResources().getString(R.string.base_url) + "checkUser/" + "userid=" + PrefUtils.getUserId(getApplicationContext()), "");
    }

    private void getDataFromUrl1() {

        newdialog = ProgressHUD.show(this, "Processing...", true, true);
        new ExecuteBackground(ComposeMail_Activity.this, 1).execute(getResources().getString(R.string.base_url) + "getSupportTypeList", "");
    }

    @Override
    public void onPostRequestSuccess(int requestCode, String response) {

        // Dismissed before the switch, so the first reply of any request code closes the dialog.
        newdialog.dismiss();
        switch (requestCode) {

            case 1:
                try {
                    addSupportTypeList(response);
                } catch (JSONException e) {
                    // An unparseable type list is only printed here, with no retry or message to
                    // the user.
                    e.printStackTrace();
                }
                break;

            case 50:
                CheckUserResponce(response);
                break;

        }
    }

    @Override
    public void onPostRequestFailed(int requestCode, String response) {
        newdialog.dismiss();

        // A failed type-list request (code 1) only dismisses the dialog. Code 50 still goes to
        // CheckUserResponce, so a failure body reading "Blocked" is acted on too.
        switch (requestCode) {

            case 50:
                CheckUserResponce(response);
                break;


        }
    }



    /**
     * Builds Mailtype and MailtypeId from the "response" JSON array, each one slot longer than the
     * array to leave room for the placeholder at index 0. For a reply with three entries, both
     * arrays have length 4. The adapter wraps Mailtype, so spinner positions line up with
     * MailtypeId indices.
     */
    private void addSupportTypeList(String sResponce) throws JSONException {
        JSONObject obj = new JSONObject(sResponce);

         Mailtype = new String[(obj.getJSONArray("response").length())+1];
        MailtypeId = new String[(obj.getJSONArray("response").length())+1];
        Mailtype[0] = "Select mail type";
        MailtypeId[0] = "-1";
        // With an empty array the loop body never runs, so no adapter is set and the spinner stays
        // empty, which keeps validateFields rejecting the send.
        for (int i = 0; i < obj.getJSONArray("response").length(); i++) {
            Mailtype[i+1] = obj.getJSONArray("response").getJSONObject(i).getString("Type");
            MailtypeId[i+1] = obj.getJSONArray("response").getJSONObject(i).getString("Id");
            spinner.setAdapter(new MyCustomAdapter(this, R.layout.composemailtype, Mailtype));


        }
    }
}
