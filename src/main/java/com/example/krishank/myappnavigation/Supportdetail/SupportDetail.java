/*
 * Shows one notification's type, subject and body taken from the launching intent's extras, then
 * asks the server for the same notification's details so its image can be loaded. onCreate fills
 * the text views first, shows a progress dialog and starts a background GET whose reply comes back
 * through the PostDataExecute callbacks. Either callback dismisses the dialog. Only a successful
 * reply with code 1 is parsed, and its image URL is handed to Picasso.
 */
package com.example.krishank.myappnavigation.Supportdetail;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class SupportDetail extends Activity implements View.OnClickListener, PostDataExecute {
    public static final int Result_login_check = 22;
    String Body;
    String Subject;
    String Type;
    ImageView iv_menu;
    ImageView iv_support_offer;
    /**
     * Shown in onCreate before the request starts and dismissed by whichever callback runs first.
     */
    ProgressHUD newdialog;
    String request;
    TextView tv_boday_detail;
    TextView tv_subtype;
    TextView tv_subtype1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supportdetail);
        setUpUi();
        this.newdialog = ProgressHUD.show(this, "Processing...", true, true);
        // The URL is built from the base_url resource, the stored user id and the "id" extra, so
        // the intent must carry extras with that key.
        this.request = getResources().getString(R.string.base_url) + "getNotificationInfo?UserId=" + PrefUtils.getUserId(getApplicationContext()) + "&NoificationId=" + getIntent().getExtras().getString("id");
        // The 1 given here is the code that onPostRequestSuccess checks before it parses the
        // reply.
        new ExecuteBackground(this, 1, "", "").execute(this.request, "");
        setUpTitle();
    }

    private void setUpTitle() {
        TextView title = findViewById(R.id.title_main);
        title.setTypeface(new Fonts(getApplicationContext()).gotham_medium());
        title.setTextColor(getResources().getColor(R.color.color_header));
    }

    private void setUpUi() {
        this.iv_menu = findViewById(R.id.iv_menu);
        this.iv_menu.setOnClickListener(this);
        this.tv_subtype = findViewById(R.id.tv_subtype);
        this.tv_subtype1 = findViewById(R.id.tv_subtype1);
        this.tv_boday_detail = findViewById(R.id.tv_boday_detail);
        this.iv_support_offer = findViewById(R.id.iv_support_offer);
        getIntent();
        // These texts come straight from the extras, so they appear before the server replies and
        // stay even if the request fails.
        this.Type = getIntent().getExtras().getString("Type");
        this.Subject = getIntent().getExtras().getString("Subject");
        this.tv_subtype.setText(this.Type);
        this.tv_subtype1.setText(this.Subject);
        this.Body = getIntent().getExtras().getString("Body");
        this.tv_boday_detail.setText(this.Body);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.iv_menu) {
            finish();
        }
    }

    public void onPostRequestSuccess(int code, String rootElement) {
        Log.e("resp", rootElement);
        // The dialog is dismissed before parsing, so it also closes when the JSON turns out to be
        // unusable.
        if (this.newdialog != null) {
            this.newdialog.dismiss();
        }
        if (code == 1) {
            try {
                JSONObject obj = new JSONObject(rootElement);
                // the image URL carries a NOTIF placeholder for the notification id
                String img = obj.getJSONObject("response").getString("Image").replace("NOTIF", obj.getJSONObject("response").getString("notifid"));
                // A missing "response", "Image" or "notifid" key throws, is caught below and is
                // only logged, so the image view stays empty.
                Picasso.with(getApplicationContext()).load(img).into(this.iv_support_offer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A failure only closes the dialog and leaves the extras-based text as it is.
     */
    public void onPostRequestFailed(int code, String rootElement) {
        if (this.newdialog != null) {
            this.newdialog.dismiss();
        }
    }
}
