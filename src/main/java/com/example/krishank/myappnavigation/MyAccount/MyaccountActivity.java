/*
 * Shows the signed-in user's account screen: name, email, phone and photo, with entries that open
 * the order, wishlist, address, password, support and profile screens. Each time the screen
 * resumes, it asks the server for the profile through ExecuteBackground with request type 7, which
 * reports back through onPostRequestSuccess or onPostRequestFailed. On success the JSON fields are
 * written to preferences through PrefUtils, and setData then reads those same preferences back
 * into the text views, so preferences carry the data from the network result to the display. The
 * progress dialog shown before the request is closed in either callback.
 */
package com.example.krishank.myappnavigation.MyAccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.krishank.myappnavigation.Mail.MailActivity;
import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SelectAddr.SelectAddress;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.Utils.Utils;
import com.example.krishank.myappnavigation.changepassword.ChangePassword;
import com.example.krishank.myappnavigation.myorder.MyOrder;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.rowwishlist.MyWishList;
import com.squareup.picasso.Picasso;

import org.apache.http.util.TextUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PostDataExecute so the background request can hand its result back, tagged with the
 * type code it was started with.
 */
public class MyaccountActivity extends AppCompatActivity implements PostDataExecute{

    /**
     * Assigned only when getProfileData starts a request. Both callbacks dismiss it.
     */
    ProgressHUD newdialog;
    TextView UserName,UserEmail,UserMobile,tv_address,tv_Change_Pass,tv_Kwd_Eng,tv_Change_Lang,tv_supp,tv_order,tv_wishlist;
    ImageView iv_profile,iv_menu;
    Fonts mFonts;
    Intent intent;
    FrameLayout frame_id;

    Context  ctx;
    /**
     * Filled from the server response in profileResponce. The text views are filled from
     * preferences instead.
     */
    String FirstName, LastName, Email, PhoneNo, Dob, Gender, Image, Landline, Nationality;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account);
        mFonts = new Fonts(getApplicationContext());
        setupUi();
        setUpTitle();
        registerListener();

        // The application context is kept here so that profileResponce can write preferences.
        // onResume runs after onCreate, so this is set before any request starts.
        ctx = this.getApplicationContext();
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        intent = getIntent();

        frame_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyaccountActivity.this, MyprofileActivity.class);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after the profile screen closes, so
        // edited data is fetched again.
        getProfileData();
        setImage();
        try{
            Log.e("pic of user", PrefUtils.getUserPic(getApplicationContext()));
            // When a user picture is stored, this second Picasso load targets the same view as the
            // one in setImage. Picasso cancels the earlier request for that ImageView, so this
            // picture wins.
            if (!PrefUtils.getUserPic(getApplicationContext()).equals("")) {
            Picasso.with(getApplicationContext())
                    .load(PrefUtils.getUserPic(getApplicationContext()))
                    .placeholder(R.drawable.maildefault).into(iv_profile);
        }
        }catch (Exception e){
        e.printStackTrace();
    }
    }

    /**
     * Must run before registerListener and the listeners set in onCreate, since those use the
     * views looked up here.
     */
    private void setupUi() {
        frame_id = findViewById(R.id.frame_id);
        UserName = findViewById(R.id.UserName);
        UserName.setTypeface(mFonts.gotham_medium());
        UserEmail = findViewById(R.id.UserEmail);
        UserEmail.setTypeface(mFonts.gotham_book());
        UserMobile = findViewById(R.id.UserMobile);
        UserMobile.setTypeface(mFonts.gotham_book());
        iv_profile = findViewById(R.id.iv_profile);
        iv_menu = findViewById(R.id.iv_menu);

        tv_order = findViewById(R.id.tv_order);
        tv_order.setTypeface(mFonts.gotham_book());
        tv_wishlist = findViewById(R.id.tv_wishlist);
        tv_wishlist.setTypeface(mFonts.gotham_book());
        tv_address = findViewById(R.id.tv_address);
        tv_address.setTypeface(mFonts.gotham_book());
        tv_Change_Pass = findViewById(R.id.tv_Change_Pass);
        tv_Change_Pass.setTypeface(mFonts.gotham_book());
        tv_supp = findViewById(R.id.tv_supp);
        tv_supp.setTypeface(mFonts.gotham_book());

        // An optional "Name" extra gives a name to show until the profile response arrives.
        // setData later overwrites it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String userName = bundle.getString("Name");
            UserName.setText(Utils.convert_string(userName));
        }

    }

    /**
     * Treats "0" as a not-set marker. A last name of "0" shows only the first name, and an email
     * or phone of "0" shows blank.
     */
    public void setData() {
        String str = PrefUtils.getFromPrefs(getApplicationContext(), "First_Name");
        if (PrefUtils.getFromPrefs(getApplicationContext(), "Last_Name").equals("0")) {
            // replace("0", "") drops every '0' character anywhere in the text, not just a trailing
            // marker. For example, first "Sam" with last "Lee" shows "Sam Lee", while last "0"
            // shows "Sam".
            UserName.setText(Utils.convert_string(PrefUtils.getFromPrefs(getApplicationContext(), "First_Name").replace("0", "")));
        } else {
            UserName.setText(Utils.convert_string(PrefUtils.getFromPrefs(getApplicationContext(), "First_Name")
                    + " " + PrefUtils.getFromPrefs(getApplicationContext(), "Last_Name").replace("0", "")));
        }
        Log.e("FirstName@@@@@@@@@@@@@", "" + str);
        Log.e("Last_Name@@@@@@@@@@@@@", "" + PrefUtils.getFromPrefs(getApplicationContext(), "Last_Name"));

        String Email = PrefUtils.getFromPrefs(getApplicationContext(), "Email");

        if (Email.equals("0")) {
            UserEmail.setText("");
        } else {
            UserEmail.setText(Utils.convert_string(Email));
        }
        Log.e("Email@@@@@@@@@@@@@", "" + Email);
        String Phone = PrefUtils.getFromPrefs(getApplicationContext(), "PhoneNo");

        Log.e("Phon@@@@@@@@@@@@@", "" + Phone);
        if (Phone.equals("0")) {
            UserMobile.setText("");
        } else {
            UserMobile.setText(Utils.convert_string(Phone));
        }

        PrefUtils.getFromPrefs(getApplicationContext(), "Image");
    }


    private void setUpTitle() {
        TextView title = findViewById(R.id.title_main);
        Fonts mFonts = new Fonts(getApplicationContext());
        title.setTypeface(mFonts.gotham_medium());
        title.setTextColor(getResources().getColor(R.color.color_header));
    }

    /**
     * One listener is shared by the six views registered below and dispatches on the view id. Ids
     * not listed here do nothing.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_profile:
                    Intent in_edit = new Intent(MyaccountActivity.this, MyprofileActivity.class);
                    startActivity(in_edit);

                    break;
                case R.id.tv_order:
                    Intent in_order = new Intent(MyaccountActivity.this, MyOrder.class);
                    startActivity(in_order);
                    break;

                case R.id.tv_wishlist:
                    Intent in_wishlist = new Intent(MyaccountActivity.this, MyWishList.class);
                    startActivity(in_wishlist);
                    break;

                case R.id.tv_address:
                    Intent in_address = new Intent(MyaccountActivity.this, SelectAddress.class);
                    startActivity(in_address);
                    break;

                case R.id.tv_Change_Pass:
                    Intent in_change_pass = new Intent(MyaccountActivity.this, ChangePassword.class);
                    startActivity(in_change_pass);
                    break;

                case R.id.tv_supp:
                    Intent in_contact = new Intent(MyaccountActivity.this, MailActivity.class);
                    startActivity(in_contact);
                    break;

            }

        }
    };

    private void registerListener() {
        tv_order.setOnClickListener(mClickListener);
        tv_wishlist.setOnClickListener(mClickListener);
        tv_address.setOnClickListener(mClickListener);
        tv_Change_Pass.setOnClickListener(mClickListener);
        tv_supp.setOnClickListener(mClickListener);
        // Tapping the photo opens the same profile screen that frame_id opens in onCreate.
        iv_profile.setOnClickListener(mClickListener);
    }

    /**
     * Reads the "UserPhoto" preference, which is separate from the picture returned by
     * PrefUtils.getUserPic in onResume. The default drawable shows while the image loads, when the
     * value is null or empty, and when loading fails.
     */
    public void setImage() {
        try {
            Log.e("pic of user", PrefUtils.getUserPic(getApplicationContext()));
            if (TextUtils.isEmpty(PrefUtils.getFromPrefs(getApplicationContext(), "UserPhoto"))) {
                iv_profile.setImageResource(R.drawable.maildefault);
            } else {
                Picasso.with(getApplicationContext())
                        .load(PrefUtils.getFromPrefs(getApplicationContext(), "UserPhoto"))
                        .error(R.drawable.maildefault)
                        .placeholder(R.drawable.maildefault)
                        .into(iv_profile);
            }
        } catch (Exception e) {
            // Any exception here is only logged, and the image view keeps whatever it showed.
            e.printStackTrace();
        }
    }

    /**
     * Expects a JSON object whose "response" object holds all nine string fields. All fields are
     * read before any is saved, so one missing key throws JSONException before any preference is
     * written or setData runs, leaving the stored values and the display unchanged.
     */
    private void profileResponce(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject profile = json.getJSONObject("response");

            FirstName = profile.getString("FirstName");
            Log.e("FirstName@@@", "" + FirstName);
            LastName = profile.getString("LastName");
            PhoneNo = profile.getString("PhoneNo");
            Dob = profile.getString("Dob");
            Gender = profile.getString("Gender");
            Landline = profile.getString("Landline");
            Nationality = profile.getString("Nationality");
            Image = profile.getString("Image");
            Email = profile.getString("Email");
            // setData reads these keys back, so they must match the key names it uses.
            PrefUtils.saveToPrefs(ctx, "First_Name", profile.getString("FirstName"));
            PrefUtils.saveToPrefs(ctx, "Last_Name", profile.getString("LastName"));
            PrefUtils.saveToPrefs(ctx, "Email", profile.getString("Email"));
            PrefUtils.saveToPrefs(ctx, "PhoneNo", profile.getString("PhoneNo"));
            PrefUtils.saveToPrefs(ctx, "Dob", profile.getString("Dob"));
            PrefUtils.saveToPrefs(ctx, "Gender", profile.getString("Gender"));
            PrefUtils.saveToPrefs(ctx, "Image", profile.getString("Image"));
            PrefUtils.saveToPrefs(ctx, "Landline", profile.getString("Landline"));
            PrefUtils.saveToPrefs(ctx, "Nationality", profile.getString("Nationality"));

            setData();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getProfileData() {
        String User_Id = PrefUtils.getUserId(getApplicationContext());
        // A user id of "0" means no user is signed in. In that case no request is sent, no dialog
        // is shown, and the display keeps its current values.
        if (User_Id.equals("0")) {

        } else {
            // The dialog is dismissed in the type-7 branch of onPostRequestSuccess and on failure.
            newdialog = ProgressHUD.show(MyaccountActivity.this, "Processing...", true, true);
            // Type 7 tags this request so onPostRequestSuccess can route the output. The URL is
            // the base_url string resource plus "getProfile/" plus the user id.
            new ExecuteBackground(MyaccountActivity.this, 7).execute(getResources().getString(R.string.base_url) + "getProfile/" + User_Id, "");
        }
    }

    @Override
    public void onPostRequestSuccess(int type, String output) {
        // Only type 7 is handled, the one type this screen starts. Any other type does nothing.
        switch (type) {
            case 7:
                // The dialog is dismissed before parsing, so it closes even if the response cannot
                // be parsed.
                newdialog.dismiss();
                try {
                    profileResponce(output);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

    }

    @Override
    public void onPostRequestFailed(int type, String output) {
        // setData is not called on failure, so the text views keep whatever they showed before the
        // request.
        newdialog.dismiss();
    }
}
