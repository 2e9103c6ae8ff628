/*
 * Hosts two tabs, mail and announcements, in one container and swaps fragments between them,
 * remembering the choice in isMailSelected. onCreate wires the tab, back and compose buttons, and
 * opens announcements when the launching intent carries "hii" = "1". It also starts a blocked-user
 * check whose reply, success or failure, goes to CheckUserResponce. onResume rebuilds the selected
 * tab's fragment every time the screen comes back, for example after ComposeMail_Activity closes.
 */
package com.example.krishank.myappnavigation.Mail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.LabsiniPagerActivity.LoginHelper;
import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.login.LoginActivity;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;

import org.json.JSONException;
import org.json.JSONObject;

public class MailActivity extends AppCompatActivity implements PostDataExecute,View.OnClickListener{

    Button mail,announcement;
    MailFragment fragment;
    String msg;
    ImageView back,iv_cart;
    /**
     * Starts true so a plain launch shows the mail tab; mailfragment and announcementfragment set
     * it, and onResume reads it.
     */
    boolean isMailSelected = true;
    Announ fragmentannounce;
    public static final int Result_login_check = 22;

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including when ComposeMail_Activity opens on top, so the static
        // field is back to 1 before onResume builds a new MailFragment.
        MailFragment.tab =1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mailactivitymain);
        mail = findViewById(R.id.mail);
        announcement = findViewById(R.id.announcement);
        back =findViewById(R.id.iv_menu);
       try {
           Intent intent = getIntent();
           // Null when the extra is absent; msg is later handed unchanged to the announcement
           // fragment.
           msg = intent.getStringExtra("hii");
       }catch (Exception e){
           e.printStackTrace();
       }
        Log.e("Msg",""+msg);
        iv_cart = findViewById(R.id.iv_cart);
        back.setOnClickListener(this);
        mail.setOnClickListener(this);
        iv_cart.setOnClickListener(this);
        announcement.setOnClickListener(this);
        try {
            // A missing extra makes msg null, and the resulting NullPointerException is caught,
            // leaving mail as the default tab. When msg is "1", announcementfragment sets
            // isMailSelected to false, so the onResume that follows onCreate shows announcements
            // again instead of mail.
            if (msg.equals("1")){
                announcementfragment();
            }

        } catch (NullPointerException e){
            e.printStackTrace();
        }

        checkUserActive();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each call commits a fresh fragment with replace, so resuming discards the previous
        // instance instead of keeping it.
        if (isMailSelected) {
            mailfragment();
        } else {
            announcementfragment();
        }

        setUpTitle();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mail:
                mailfragment();
                break;
            case R.id.announcement:
                announcementfragment();
                break;
            case R.id.iv_menu:
                finish();
                break;
            case R.id.iv_cart:
                startActivity(new Intent(MailActivity.this,ComposeMail_Activity.class));
                break;
        }
    }
    /**
     * Replaces the container with a new MailFragment tagged "MailFragment" and restyles the
     * buttons. The selected tab gets a filled background and white text; the other gets a
     * transparent background and black text.
     */
    public void mailfragment(){

        fragment = new MailFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_frag, fragment, "MailFragment");
        fragmentTransaction.commit();
        isMailSelected = true;
        mail.setBackgroundResource(R.drawable.fill_box_left);
        mail.setTextColor(Color.WHITE);
        announcement.setBackgroundColor(Color.TRANSPARENT);
        announcement.setTextColor(Color.BLACK);

    }
    public void showAlertDialog(Context context, String title, String message, Boolean status) {

        // The OK listener is empty, so pressing it only closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {

            }
        });

        alertDialog.show();
    }
    public void announcementfragment(){
        fragmentannounce = new Announ();
        Bundle bundle = new Bundle();
        // msg goes to the fragment under the "MSG" argument key and may be null on a plain launch.
        bundle.putString("MSG", msg);
        fragmentannounce.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_frag,fragmentannounce,"MailAllFragmentActivity");
        fragmentTransaction.commit();
        isMailSelected = false;
        announcement.setBackgroundResource(R.drawable.fill_box_right);
        announcement.setTextColor(Color.WHITE);
        mail.setBackgroundColor(Color.TRANSPARENT);
        mail.setTextColor(Color.BLACK);
    }

    private void setUpTitle() {

        TextView title_main = findViewById(R.id.title_main);
        title_main.setTypeface(new Fonts(getApplicationContext()).gotham_medium());
        title_main.setTextColor(getResources().getColor(R.color.color_header));
    }
    /**
     * Same blocked-user check as the compose screen, except that here the stored user id and login
     * state are left as they are. Only the toast and the login screen (request code 22) follow a
     * "Blocked" reply.
     */
    public void CheckUserResponce(String responce) {

        try {
            JSONObject obj = new JSONObject(responce);
            String responceVal = obj.getString("response");

            if (!obj.equals("")) {
                if (responceVal.equals("Blocked")) {
                    Toast.makeText(getApplicationContext(), "You are  a Blocked User", Toast.LENGTH_LONG).show();
                    Intent i = new Intent(MailActivity.this, LoginActivity.class);
                    i.putExtra("root", LoginHelper.login_from_productdetails);

                    startActivityForResult(i, Result_login_check);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void checkUserActive() {
        // URL is base_url + "checkUser/" + the stored user id, sent with request code 50.
        new ExecuteBackground(MailActivity.this, 50).execute(getResources().getString(R.string.base_url) + "checkUser/" + PrefUtils.getUserId(getApplicationContext()), "");
    }
    @Override
    public void onPostRequestSuccess(int requestCode, String response) {

        switch (requestCode) {

            case 50:
                CheckUserResponce(response);
                break;
        }

    }

    @Override
    public void onPostRequestFailed(int requestCode, String response) {

        // Failure replies also go to CheckUserResponce, so a body reading "Blocked" has the same
        // effect as a success.
        switch (requestCode) {

            case 50:
                CheckUserResponce(response);
                break;
        }
    }
}
