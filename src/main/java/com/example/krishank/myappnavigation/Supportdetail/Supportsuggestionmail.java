/*
 * Shows a support conversation as a message list and lets the user post a reply to it. onCreate
 * reads the conversation id from the "Id" extra, shows a progress dialog and calls setData, which
 * fetches the conversation. The reply reaches onPostRequestSuccess, which turns the JSON array
 * into Model_mail_details objects and binds them to the list through Mail_details_adapter. Sending
 * posts the typed body with the "Id2" extra and the stored user id, and its own callback clears
 * the field and calls setData again to reload the list. A failure with code 50 is read as a
 * user-status reply that can log the user out.
 */
package com.example.krishank.myappnavigation.Supportdetail;

import android.content.DialogInterface;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.LabsiniPagerActivity.LoginHelper;
import com.example.krishank.myappnavigation.Mail.Model_mail_details;
import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.adapters.Mail_details_adapter;
import com.example.krishank.myappnavigation.login.LoginActivity;
import com.example.krishank.myappnavigation.requestmodal.AsyncPostDataFragment;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Supportsuggestionmail extends AppCompatActivity implements PostDataExecute, View.OnClickListener {
    public static final int Result_login_check = 22;
    /**
     * These string fields are scratch space for getSupportResponse: each loop pass overwrites
     * them, so after parsing they hold the last message's values.
     */
    String Body;
    String CreateOn;
    String CreateTime;
    String Gender;
    TextView Header_tag;
    /**
     * Conversation id from the "Id" extra; setData puts it in the fetch URL, and a missing extra
     * concatenates as the text "null".
     */
    String ID;
    String Image;
    String MailConversationId;
    ProgressHUD pd;
    String SendBy;
    String SenderName;
    String Subject;
    String UserId;
    Button bt_sent_msg;
    EditText et_sent_msg;
    String id;
    ImageView iv_menu;
    ListView lv;
    Mail_details_adapter madapter;
    Fonts mfonts;
    /**
     * Rebuilt on every conversation reply and sized to the number of messages in it.
     */
    Model_mail_details[] result;
    String type;
    String userId;

    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        public void onClick(View view) {
            Supportsuggestionmail.this.finish();
        }
    }

    class ProgressCancelListener implements DialogInterface.OnCancelListener {
        ProgressCancelListener() {
        }

        /**
         * Cancelling the dialog takes no further action, so the callbacks still run when the reply
         * arrives.
         */
        public void onCancel(DialogInterface arg0) {
        }
    }

    // clears the message field when it starts with a space
    class MessageTextWatcher implements TextWatcher {
        MessageTextWatcher() {
        }

        /**
         * The whole current text is checked on every change. For example, typing " hi" is cleared
         * to "". The setText("") call fires this method again with an empty string, and that call
         * takes the early return, so there is no loop.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String startString = s.toString();
            if (startString.length() <= 0 || !startString.startsWith(" ")) {
                Log.v("", "Doesn't contain space, good to go!");
                return;
            }
            Log.v("", "Cannot begin with space");
            Supportsuggestionmail.this.et_sent_msg.setText("");
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    }

    public Supportsuggestionmail() {
        // Subject starts as an empty string rather than null until a conversation has been parsed.
        this.Subject = "";
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supporttypeyourmesssage);
        this.ID = getIntent().getStringExtra("Id");
        this.UserId = PrefUtils.getUserId(getApplicationContext());
        ((ImageView) findViewById(R.id.iv_menu)).setOnClickListener(new BackClickListener());
        setUpUi();
        // The dialog is created before setData starts the request, so the reply callback has a
        // dialog to dismiss.
        this.pd = ProgressHUD.show(this, "Processing...", true, false, new ProgressCancelListener());
        // mfonts is assigned here, synchronously, before any reply can arrive; setData_New reads
        // it while the reply is being parsed.
        this.mfonts = new Fonts(this);
        setData();
        setUpTitle();
    }

    private void setUpUi() {
        this.lv = findViewById(R.id.userreview_list);
        this.Header_tag = findViewById(R.id.Header_tag);
        this.et_sent_msg = findViewById(R.id.et_sent_msg);
        this.iv_menu = findViewById(R.id.iv_menu);
        this.bt_sent_msg = findViewById(R.id.bt_sent_msg);
        this.bt_sent_msg.setOnClickListener(this);
        this.et_sent_msg.addTextChangedListener(new MessageTextWatcher());
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_sent_msg:
                // Nothing is sent unless validateFields passes; otherwise it shows its own "Please
                // Type" toast.
                if (validateFields()) {
                    Toast.makeText(getApplicationContext(), "Message Sent Successfully", Toast.LENGTH_LONG).show();
                    SendData();
                }
                break;
            case R.id.iv_menu:
                finish();
                break;
            default:
        }
    }

    private void setUpTitle() {
        TextView title = findViewById(R.id.title_main);
        title.setTypeface(new Fonts(getApplicationContext()).gotham_medium());
        title.setTextColor(getResources().getColor(R.color.color_header));
    }

    private boolean validateFields() {
        // Any non-empty text passes. Because the watcher clears text that starts with a space,
        // "hello " is accepted but a lone " " never stays in the field.
        if (this.et_sent_msg.getText().toString().length() >= 1) {
            return true;
        }
        Toast.makeText(getApplicationContext(), "Please Type", Toast.LENGTH_LONG).show();
        return false;
    }

    private void SendData() {
        List<NameValuePair> nameValuesReply = new ArrayList();
        // The reply is keyed by the "Id2" extra, while the fetch in setData uses the "Id" extra.
        nameValuesReply.add(new BasicNameValuePair("SId", getIntent().getStringExtra("Id2")));
        nameValuesReply.add(new BasicNameValuePair("UserId", this.UserId));
        nameValuesReply.add(new BasicNameValuePair("Body", this.et_sent_msg.getText().toString()));
        // Code 4 and this anonymous callback handle the reply's result, not the activity's own
        // callbacks. A failure does nothing, so the typed text stays in the field for another try.
        new AsyncPostDataFragment(this, new PostDataExecute() {
            public void onPostRequestSuccess(int code, String rootElement) {
                Supportsuggestionmail.this.et_sent_msg.setText("");
                Supportsuggestionmail.this.setData();
            }

            public void onPostRequestFailed(int code, String rootElement) {
            }
        }, 4, nameValuesReply, getResources().getString(R.string.base_url) + "replySupport");
    }

    /**
     * Handles replies from ExecuteBackground requests that pass this activity as the callback.
     * Code 120 triggers a reload, and any other code is parsed as a conversation by
     * getSupportResponse.
     */
    public void onPostRequestSuccess(int code, String rootElement) {
        if (this.pd != null) {
            this.pd.dismiss();
        }
        if (code == 120) {
            setData();
            return;
        }
        try {
            getSupportResponse(rootElement);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        super.onResume();
    }

    public void onPostRequestFailed(int code, String rootElement) {
        // pd is assigned in onCreate before any request starts, so it is set by the time this
        // runs.
        this.pd.dismiss();
        if (code == 50) {
            CheckUserResponce(rootElement);
        }
    }

    private void setData() {
        new ExecuteBackground(this, 1).execute(getResources().getString(R.string.base_url) + "getSupportInfo?ConversationId=" + this.ID, "");
    }

    /**
     * Expects a JSON object with a "response" string. For "Blocked", it shows a toast, opens
     * LoginActivity for result with code 22, resets the stored user id to "0" and logs out. Other
     * values do nothing, and malformed JSON is only logged.
     */
    public void CheckUserResponce(String rootElement) {
        try {
            JSONObject obj = new JSONObject(rootElement);
            String responce = obj.getString("response");
            if (!obj.equals("") && responce.equals("Blocked")) {
                Toast.makeText(getApplicationContext(), "You are  a Blocked User", Toast.LENGTH_LONG).show();
                Intent loginIntent = new Intent(this, LoginActivity.class);
                loginIntent.putExtra("root", LoginHelper.login_from_productdetails);
                startActivityForResult(loginIntent, Result_login_check);
                PrefUtils.saveUserId(getApplicationContext(), "0");
                PrefUtils.logout(getApplicationContext());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips the check when the stored id is "0", the value CheckUserResponce writes on logout.
     * Code 50 routes a failed reply to CheckUserResponce.
     */
    public void checkUserActive() {
        if (!PrefUtils.getUserId(getApplicationContext()).equals("0")) {
            new ExecuteBackground(this, 50).execute(getResources().getString(R.string.base_url) + "checkUser/" + PrefUtils.getUserId(getApplicationContext()), "");
        }
    }

    /**
     * Only a reply whose top level is not a JSON object throws out of this method. Any missing key
     * in any message is caught below, which stops the loop and leaves the previous adapter in
     * place. For example, a "response" array of 3 objects gives a result of length 3.
     */
    private void getSupportResponse(String rootElement) throws JSONException {
        JSONObject obj = new JSONObject(rootElement);
        try {
            JSONArray messages = obj.getJSONArray("response");
            this.result = new Model_mail_details[messages.length()];
            for (int i = 0; i < messages.length(); i++) {
                JSONObject getobj = messages.getJSONObject(i);
                this.id = getobj.getString("Id");
                Log.e("id@@@@", this.id);
                this.MailConversationId = getobj.getString("MailConversationId");
                Log.e("MailConversationId@@@@", this.MailConversationId);
                this.userId = getobj.getString("UserId");
                Log.e("userId@@@@@@@@@@@@@@", this.userId);
                this.Subject = getobj.getString("Subject");
                Log.e("Subject@@@@@@@@@@@@@@", this.Subject);
                this.Body = getobj.getString("Body");
                Log.e("Body@@@@@@@@@@@@@@", this.Body);
                this.SendBy = getobj.getString("SendBy");
                Log.e("SendBy@@@@@@@@@@@@@@", this.SendBy);
                this.CreateOn = getobj.getString("CreateOn");
                Log.e("CreateOn@@@@@@@@@@@@@@", this.CreateOn);
                this.CreateTime = getobj.getString("CreateTime");
                Log.e("CreateTime@@@@@@@", this.CreateTime);
                this.SenderName = getobj.getString("SenderName");
                Log.e("SenderName@@@@", this.SenderName);
                this.Image = getobj.getString("Image");
                Log.e("Image@@@@@@@@@@@@@@", this.Image);
                this.type = getobj.getString("type");
                Log.e("type@@@@@@@@@@@@@@", this.type);
                Model_mail_details sp = new Model_mail_details();
                sp.setType(this.Body);
                sp.setBody(this.Body);
                sp.setId(this.id);
                sp.setMailConversationId(this.MailConversationId);
                sp.setUserId(this.userId);
                sp.setSubject(this.Subject);
                sp.setSenderName(this.SenderName);
                sp.setSendBy(this.SendBy);
                // Every "USERID" placeholder in the image path is replaced with the stored user id
                // before the path reaches the adapter.
                sp.setImage(this.Image.replace("USERID", PrefUtils.getUserId(getApplicationContext())));
                sp.setCreateOn(this.CreateOn);
                sp.setCreateTime(this.CreateTime);
                sp.setType(this.type);
                this.result[i] = sp;
                // Runs on each pass, so the header ends up showing the last message's subject; an
                // empty array leaves the header unchanged.
                setData_New();
            }
            this.madapter = new Mail_details_adapter(getApplicationContext(), this.result);
            this.lv.setAdapter(this.madapter);
            // Moves the list to its end so the last message in the reply is in view after each
            // load.
            this.lv.setSelection(this.madapter.getCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData_New() {
        // Reads the shared Subject field, so the caller must set it before calling, and needs
        // mfonts already created.
        this.Header_tag.setText("Subject: " + this.Subject);
        this.Header_tag.setTypeface(this.mfonts.gotham_medium());
    }
}
