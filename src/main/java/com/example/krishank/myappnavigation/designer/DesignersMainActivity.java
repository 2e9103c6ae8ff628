/*
 * Shows one designer's profile and lets a signed-in user like or unlike that designer. Every
 * network call goes through ExecuteBackground with an integer code, and the replies come back to
 * onPostRequestSuccess or onPostRequestFailed, which branch on that code: 0 for the detail load, 1
 * and 2 for the two like requests, 50 for the account check. onResume loads the details each time
 * the screen returns, and that load sets id, title_new and datalike. The like, review and product
 * taps read those fields, so they carry null until the first load succeeds. A stored user id of
 * "0" counts as signed out throughout.
 */
package com.example.krishank.myappnavigation.designer;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.LabsiniPagerActivity.LoginHelper;
import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.UserReview.UserRevie_New;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.adapters.DesignerTabsPagerAdapter;
import com.example.krishank.myappnavigation.login.LoginActivity;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.DesignerDetail_Modal;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DesignersMainActivity extends AppCompatActivity implements PostDataExecute {

    /**
     * Request code for the login screen opened when the account check reports the user as blocked.
     */
    public static final int Result_login_check = 22;
    public static final int Result_login_wishlist = 12;
    /**
     * Also passed to ExecuteBackground as the method code of the key=0 like request, so its value
     * must stay equal to the case 1 label in onPostRequestSuccess. It doubles as the request code
     * for the login opened from a signed-out like tap.
     */
    public static final int Result_login_like = 1;
    TextView menu6;
    ImageView ratingicon1;

    DesignerTabsPagerAdapter mAdapter;
    ImageView iv_menu, dolike, brandicon, design_image;
    TextView tv_ratingi, Tv_aboutUs, tv_like, desi_title_main;
    boolean is_logged_in = false;
    ProgressDialog pd;
    ProgressHUD newdialog;
    /**
     * Designer fields filled by addDataondesignerlist from the detail reply. Of these, only image,
     * AboutUs and totalReviews reach the screen; the rest are only logged.
     */
    String datalike, Dob, PhoneNo, Email, LastName, FirstName, image, Gender, AboutUs, ContactUs, totalReviews;
    /**
     * totallikeim holds the count from the last key=0 reply and totallikeim2 the count from the
     * last key=1 reply. Each keeps its previous value, starting at 0, when a reply lacks
     * totalLike.
     */
    int islike, totalLike,totallikeim,totallikeim2;
    ArrayList<DesignerDetail_Modal> arr_designerdetail;
    String id, title_new;
    private static FragmentManager fragmentManager;

    public DesignersMainActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.designer_activity_main);
        setUpTitle();
        pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        fragmentManager = getSupportFragmentManager();
        arr_designerdetail = new ArrayList<>();

        ratingicon1 = findViewById(R.id.ratingicon1);
        dolike = findViewById(R.id.dolike);
        tv_like = findViewById(R.id.tv_like);
        Tv_aboutUs = findViewById(R.id.Tv_aboutUs);
        tv_ratingi = findViewById(R.id.tv_ratingi);
        ratingicon1 = findViewById(R.id.ratingicon1);
        menu6 = findViewById(R.id.menu6);
        brandicon = findViewById(R.id.brandicon);
        iv_menu = findViewById(R.id.iv_menu);
        // Built with ProgressHUD.show and dismissed in both reply callbacks; the like tap calls
        // show on it again before each request.
        newdialog = ProgressHUD.show(DesignersMainActivity.this, "Processing...", true, true, new DialogInterface.OnCancelListener() {

            public void onCancel(DialogInterface dialog) {
            }
        });


        design_image = findViewById(R.id.design_image);
        {
            dolike.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // The signed-in state is read fresh on every tap rather than once at creation,
                    // so it picks up a login or the "0" id stored after a block.
                    if (PrefUtils.getUserId(getApplicationContext()).equals("0")) {
                        is_logged_in = false;
                    } else {
                        is_logged_in = true;
                    }
                    if (is_logged_in) {
                        newdialog.show();

                        // datalike holds the key the next tap sends, not the server's islike
                        // value. With "0" this sends key=0 under code 1, otherwise key=1 under
                        // code 2. It and id are set only once the details have loaded; until then
                        // datalike is null and the tap sends key=1.
                        if ("0".equals(datalike)) {
                            ExecuteBackground asyncTaskHelper = new ExecuteBackground(DesignersMainActivity.this, Result_login_like);
                            asyncTaskHelper.execute(getResources().getString(R.string.base_url) + "dovendorlike?userid=" + PrefUtils.getUserId(getApplicationContext()) + "&vendorid=" + id + "&key=0", "");
                        } else {
                            ExecuteBackground asyncTaskHelper1 = new ExecuteBackground(DesignersMainActivity.this, 2);
                            asyncTaskHelper1.execute(getResources().getString(R.string.base_url) + "dovendorlike?userid=" + PrefUtils.getUserId(getApplicationContext()) + "&vendorid=" + id + "&key=1", "");
                        }
                    } else {
                        // Signed-out taps send nothing. They open the login screen with the
                        // product-details origin and request code 1.
                        Toast.makeText(getApplicationContext(), "Please Login", Toast.LENGTH_LONG).show();
                        Intent mRegisterIntent = new Intent(DesignersMainActivity.this, LoginActivity.class);
                        mRegisterIntent.putExtra("root", LoginHelper.login_from_productdetails);
                        startActivityForResult(mRegisterIntent, Result_login_like);
                    }
                }
            });
        }
        // Review, product and brand taps pass the id and title from the last detail load; before a
        // load succeeds both extras are null.
        ratingicon1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(DesignersMainActivity.this, UserRevie_New.class);
                i.putExtra("title", title_new);
                i.putExtra("ID", id);
                startActivity(i);
            }
        });
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        menu6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DesignersMainActivity.this, OtherProductActivity.class);
                i.putExtra("ID", id);
                i.putExtra("title", title_new);
                startActivity(i);
            }
        });
        // Same target and extras as the menu6 tap.
        brandicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DesignersMainActivity.this, OtherProductActivity.class);
                i.putExtra("ID", id);
                i.putExtra("title", title_new);
                startActivity(i);
            }
        });

        // Runs once per creation, while the detail load reruns on each onResume.
        checkUserActive();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume reapplies islike and the counts from the server, so the like
        // icon and datalike are reset after returning from login, reviews or the product screen.
        getDataFromUrl();
    }

    private void setUpTitle() {
        desi_title_main = findViewById(R.id.desi_title_main);
        Fonts fonts = new Fonts(getApplicationContext());
        desi_title_main.setTypeface(fonts.gotham_medium());
        desi_title_main.setTextColor(getResources().getColor(R.color.color_header));
    }

    /**
     * Builds the designerdetails request from the "ID" extra and adds userid only when signed in;
     * both forms go out under code 0. A missing extras bundle throws NullPointerException, which
     * is caught and only closes the progress dialog.
     */
    private void getDataFromUrl() {
        try {
            if (PrefUtils.getUserId(getApplicationContext()).equals("0")) {
                ExecuteBackground asyncTaskHelper = new ExecuteBackground(DesignersMainActivity.this, 0);
                asyncTaskHelper.execute(getResources().getString(R.string.base_url) + "designerdetails?designerid=" + getIntent().getExtras().getString("ID"), "");
            } else {
                ExecuteBackground asyncTaskHelper = new ExecuteBackground(DesignersMainActivity.this, 0);
                asyncTaskHelper.execute(getResources().getString(R.string.base_url) + "designerdetails?designerid=" + getIntent().getExtras().getString("ID") + "&userid=" + PrefUtils.getUserId(getApplicationContext()), "");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            newdialog.dismiss();
        }
    }

    /**
     * Handles the checkUser reply from either callback. Only a response of "Blocked" acts: it
     * opens login for result with code 22, then stores "0" as the user id and logs out, so later
     * taps treat the user as signed out. A body without a response key throws JSONException, which
     * is printed and ignored.
     */
    public void CheckUserResponce(String result) {
        try {
            JSONObject jObj = new JSONObject(result);
            String response = jObj.getString("response");
            if (!jObj.equals("")) {
                if (response.equals("Blocked")) {
                    Toast.makeText(getApplicationContext(), "You are  a Blocked User", Toast.LENGTH_LONG).show();
                    Intent mRegisterIntent = new Intent(DesignersMainActivity.this, LoginActivity.class);
                    mRegisterIntent.putExtra("root", LoginHelper.login_from_productdetails);
                    startActivityForResult(mRegisterIntent, Result_login_check);
                    PrefUtils.saveUserId(getApplicationContext(), "0");
                    PrefUtils.logout(getApplicationContext());

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Signed-out users are never checked; the reply arrives under code 50.
     */
    public void checkUserActive() {
        if (!PrefUtils.getUserId(getApplicationContext()).equals("0")) {
            ExecuteBackground asyncTaskHelper = new ExecuteBackground(DesignersMainActivity.this, 50);
            asyncTaskHelper.execute(getResources().getString(R.string.base_url) + "checkUser/" + PrefUtils.getUserId(getApplicationContext()), "");
        }

    }

    @Override
    public void onPostRequestSuccess(int method, final String result) {
        Log.e("methodmethod@@@@", "" + method);
        Log.e("Responce@@@@", "" + result);

        // Every reply closes the progress dialog first, whichever request it answers, including
        // the account check.
        if (newdialog != null) {
            newdialog.dismiss();
        }

        // Code 50 bypasses the switch. The switch has no default, so codes other than 0, 1 and 2
        // have no effect here.
        if (method != 50) {
            switch (method) {

                case 0:

                    System.out.print("Set Data On List");

                    try {
                        // A missing key in the reply throws inside addDataondesignerlist. It is
                        // only printed, and any fields and views set before that key keep their
                        // new values.
                        addDataondesignerlist(result);
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                    break;

                case 1:

                    System.out.print("Disloike");

                    try {
                        // If the reply lacks totalLike, totallikeim keeps its previous value, and
                        // the toggle below still runs with that older count.
                        dislikedesignerlist(result);
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                    try {
                        JSONObject jObj = new JSONObject(result);
                        Log.e("dev@fdsfd", "" + jObj);
                        jObj.getString("cmd");
                        totallikeim = jObj.getInt("totalLike");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // This request is only sent while datalike is "0", so the first branch
                    // normally runs: plain icon, the count from the reply, and datalike "1" so the
                    // next tap sends key=1. Example: a reply with totalLike 4 shows "(4)".
                    if (datalike.equals("0")) {
                        dolike.setImageResource(R.drawable.likeicon);
                        tv_like.setText( "(" + Integer.toString(totallikeim) + ")");
                        datalike = "1";
                    } else {
                        dolike.setImageResource(R.drawable.likeiconsel);
                        tv_like.setText("(" + Integer.toString(totallikeim) + ")");
                        datalike = "0";


                    }
                    if (method == 2) {
                        if (datalike.equals("1")) {
                            tv_like.setText( "(" + Integer.toString(totallikeim) + ")");
                            dolike.setImageResource(R.drawable.likeiconsel);
                        } else {
                            dolike.setImageResource(R.drawable.likeicon);
                        }

                    }


                    break;

                case 2:

                    System.out.print("Like");


                    try {
                        // On a reply without totalLike, the previous totallikeim2 is shown, which
                        // is 0 before any key=1 reply has been read.
                        likedesignerlist(result);
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                    // Mirror of case 1 after the key=1 call. Sent with datalike "1", so this ends
                    // on the liked icon with datalike "0", as it does when datalike was still null.
                    if (!"0".equals(datalike)) {
                        dolike.setImageResource(R.drawable.likeiconsel);
                        tv_like.setText("(" + Integer.toString(totallikeim2) + ")");
                        datalike = "0";
                    } else {
                        dolike.setImageResource(R.drawable.likeicon);
                        tv_like.setText("(" + Integer.toString(totallikeim2) + ")");
                        datalike = "1";
                    }
                    if (method == 3) {
                        if (datalike.equals("1")) {
                            tv_like.setText("(" + Integer.toString(totallikeim2) + ")");
                            dolike.setImageResource(R.drawable.likeiconsel);
                            datalike = "0";
                        } else {
                            tv_like.setText( "(" + Integer.toString(totallikeim2) + ")");
                            dolike.setImageResource(R.drawable.likeicon);
                            datalike = "1";
                        }

                    }


            }
        } else {
            CheckUserResponce(result);
        }
    }

    /**
     * Reads every key with getString or getInt, so any absent key throws JSONException out to the
     * case 0 handler before the remaining fields and views are set. The image is loaded with
     * Picasso only when the URL is non-empty; otherwise the layout's image stays. Counts are shown
     * in parentheses, e.g. totalReviews "7" as "(7)".
     */
    private void addDataondesignerlist(String result) throws JSONException {
        JSONObject designer, jObj;
        jObj = new JSONObject(result);
        designer = jObj.getJSONObject("response");
        id = designer.getString("Id");
        Log.e("id@@@@@@@@@@@", "" + id);
        title_new = designer.getString("Title");
        Log.e("title_new@@@@@@@@@@@", "" + title_new);
        FirstName = designer.getString("FirstName");
        Log.e("FirstName@@@@@@@@@@@", "" + FirstName);
        LastName = designer.getString("LastName");
        Log.e("LastName@@@@@@@@@@@", "" + LastName);
        Email = designer.getString("Email");
        Log.e("Email@@@@@@@@@@@", "" + Email);
        PhoneNo = designer.getString("PhoneNo");
        Log.e("PhoneNo@@@@@@@@@@@", "" + PhoneNo);
        Dob = designer.getString("Dob");
        Log.e("Dob@@@@@@@@@@@", "" + Dob);
        Gender = designer.getString("Gender");
        Log.e("Gender@@@@@@@@@@@", "" + Gender);
        image = designer.getString("Image");
        Log.e("image@@@@@@@@@@@", "" + image);
        AboutUs = designer.getString("AboutUs");
        Log.e("AboutUs@@@@@@@@@@@", "" + AboutUs);
        ContactUs = designer.getString("ContactUs");
        Log.e("ContactUs@@@@@@@@@@@", "" + ContactUs);
        totalLike = designer.getInt("totalLike");
        Log.e("totalLike@@@@@@@@@@@", "" + totalLike);
        totalReviews = designer.getString("totalReviews");
        Log.e("totalReviews@@@@@@@@@@@", "" + totalReviews);

        if (!image.equals("")) {
            Picasso.with(getApplicationContext()).load(image).into(design_image);
        }

        Tv_aboutUs.setText(AboutUs);
        Fonts fonts = new Fonts(getApplicationContext());
        Tv_aboutUs.setTypeface(fonts.gotham_book());

        tv_ratingi.setText("(" + totalReviews + ")");

        // The stored value is inverted against islike. islike "0" shows the plain icon and sets
        // datalike to "1"; any other value shows the selected icon and sets "0". Trace: islike "0"
        // with totalLike 3 shows "(3)", and a tap then sends key=1 under code 2.
        datalike = designer.getString("islike");
        Log.e("datalike@@@@", "" + datalike);
        if (datalike.equals("0")) {
            dolike.setImageResource(R.drawable.likeicon);
            tv_like.setText("(" + Integer.toString(totalLike) + ")");
            datalike = "1";
        } else {
            dolike.setImageResource(R.drawable.likeiconsel);
            tv_like.setText("(" + Integer.toString(totalLike) + ")");
            datalike = "0";

        }

    }

    @Override
    public void onPostRequestFailed(int method,String result) {
        // Failures also close the dialog. For code 50 the error body still goes through
        // CheckUserResponce, so a blocked reply is handled either way. Failed like requests leave
        // datalike and the icon unchanged, so a retry sends the same key.
        newdialog.dismiss();
        if (method == 50) {
            CheckUserResponce(result);
        }
    }

    /**
     * Reads the key=0 reply. The cmd key must be present, though its value is discarded, and
     * totalLike goes into totallikeim for the case 1 display.
     */
    private void dislikedesignerlist(String result) throws JSONException {

        JSONObject jObj = new JSONObject(result);
        Log.e("dev@fdsfd", "" + jObj);
        jObj.getString("cmd");
        totallikeim = jObj.getInt("totalLike");

    }

    /**
     * Same as dislikedesignerlist, but for the key=1 reply. It stores into totallikeim2.
     */
    private void likedesignerlist(String result) throws JSONException {

        JSONObject jObj = new JSONObject(result);
        Log.e("dev@fdsfd", "" + jObj);
        jObj.getString("cmd");
        totallikeim2 = jObj.getInt("totalLike");

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
