/*
 * Shows one designer's details and lets a logged-in user like or unlike that designer. onCreate
 * binds the views and sends request code 0 for the details of the "ID" extra. onPostRequestSuccess
 * routes each response by its request code, and addDataondesignerlist fills the fields, including
 * id, title_new and datalike (from "islike"). The like button reads datalike to choose request
 * code 1 or 2, and each handled response redraws the icon and count and then rewrites datalike, so
 * the button and the handler must agree on what its values mean. The reviews and product-list
 * buttons pass id and title_new, which stay null until the details response has been parsed.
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

public class Designers_new_Activity extends AppCompatActivity implements PostDataExecute {

    private static FragmentManager fragmentManager;
    ArrayList<DesignerDetail_Modal> arr_designerdetail;
    ProgressDialog pd;
    String id, title_new, FirstName, LastName, Email, PhoneNo, Dob, Gender, image, AboutUs, ContactUs, totalReview, totalReviews;
    ImageView brandicon, iv_menu;
    String aboutus, Title;
    DesignerTabsPagerAdapter mAdapter;
    Intent intent;
    TextView Tv_aboutUs, tv_like, menu6;
    ImageView ratingicon1, design_image, dolike;
    /**
     * Comes from the details response only. Like responses never change it, so tv_like always
     * shows either totalLike or totalLike + 1.
     */
    int totalLike;
    TextView desi_title_main, tv_ratingi;
    JSONObject object;
    /**
     * Set from "islike" when the details are parsed, then rewritten to "0" or "1" each time a
     * response redraws the like. Both the like button and onPostRequestSuccess branch on it.
     */
    String datalike;
    /**
     * Holds the "totalLike" string of the latest like response. It is never copied into totalLike,
     * so it does not change the count on screen.
     */
    String str_like;
    /**
     * Request codes passed to startActivityForResult when the user is sent to LoginActivity:
     * Result_login_like from the like button and Result_login_check for a blocked user.
     */
    public static final int Result_login_wishlist = 12;
    public static final int Result_login_like = 1;
    public static final int Result_login_check = 22;


    ProgressHUD newdialog;
    boolean is_logged_in = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.designer_activity_main);
        setUpTitle();
        pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        fragmentManager = getSupportFragmentManager();
        arr_designerdetail = new ArrayList<DesignerDetail_Modal>();
        ratingicon1 = findViewById(R.id.ratingicon1);
        dolike = findViewById(R.id.dolike);
        tv_like = findViewById(R.id.tv_like);
        Tv_aboutUs = findViewById(R.id.Tv_aboutUs);
        tv_ratingi = findViewById(R.id.tv_ratingi);
        ratingicon1 = findViewById(R.id.ratingicon1);
        menu6 = findViewById(R.id.menu6);
        brandicon = findViewById(R.id.brandicon);
        iv_menu = findViewById(R.id.iv_menu);
        // The HUD stays up until a response arrives, because onPostRequestSuccess and
        // onPostRequestFailed both dismiss it. The cancel listener is empty, so cancelling only
        // closes the HUD and nothing here stops the request it covers.
        newdialog = ProgressHUD.show(this, "Processing...", true, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
        newdialog.show();

        getDataFromUrl();
        design_image = findViewById(R.id.design_image);

        dolike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored user id of "0" marks a logged-out user. CheckUserResponce stores the
                // same value when it logs a blocked user out.
                if (PrefUtils.getUserId(getApplicationContext()).equals("0")) {


                    is_logged_in = false;
                } else {

                    is_logged_in = true;

                }
                if (is_logged_in) {
                    // The HUD is shown again for the like request and is dismissed by whichever
                    // callback handles the response.
                    newdialog.show();

                    // datalike is null until the details response sets it. After the first redraw
                    // it is inverted: "1" means the like is shown off and "0" means shown on. "0"
                    // sends code 1 with key=0, whose response shows the like off; anything else,
                    // null included, sends code 2 with key=1, which shows it on.
                    if ("0".equals(datalike)) {
                        // vendorid is the id parsed from the details response, not the intent
                        // extra. A tap before that response arrives therefore sends the literal
                        // text "null" as vendorid.
                        new ExecuteBackground(Designers_new_Activity.this, 1).execute(getResources().getString(R.string.base_url) + "dovendorlike?" + "userid=" + PrefUtils.getUserId(getApplicationContext()) + "&vendorid=" + id + "&key=0", "");

                    } else {
                        new ExecuteBackground(Designers_new_Activity.this, 2).execute(getResources().getString(R.string.base_url) + "dovendorlike?" + "userid=" + PrefUtils.getUserId(getApplicationContext()) + "&vendorid=" + id + "&key=1", "");

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Login", Toast.LENGTH_LONG).show();
                    // A logged-out user is sent to LoginActivity with the product-details login
                    // root and request code Result_login_like, and no like request is sent.
                    Intent intent = new Intent(Designers_new_Activity.this, LoginActivity.class);
                    intent.putExtra("root", LoginHelper.login_from_productdetails);
                    startActivityForResult(intent, Result_login_like);
                }
            }

        });
        ratingicon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the reviews screen with title_new and id from the details response. Both
                // are null if the details have not been parsed yet.
                Intent intent = new Intent(Designers_new_Activity.this, UserRevie_New.class);
                intent.putExtra("title", title_new);

                intent.putExtra("ID", id);

                startActivity(intent);

            }
        });
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        // menu6 and brandicon both open the designer's product list with the same extras, which
        // OtherProductActivity reads back as "ID" and "title".
        menu6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Designers_new_Activity.this, OtherProductActivity.class);
                intent.putExtra("ID", id);
                intent.putExtra("title", title_new);
                startActivity(intent);

            }
        });

        brandicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Designers_new_Activity.this, OtherProductActivity.class);
                intent.putExtra("ID", id);
                intent.putExtra("title", title_new);
                startActivity(intent);


            }
        });
    }

    /**
     * Looks up and styles the header. It runs from onCreate before the details request is sent.
     */
    private void setUpTitle() {
        desi_title_main = findViewById(R.id.desi_title_main);
        setTexttitle();
        Fonts font = new Fonts(getApplicationContext());
        desi_title_main.setTypeface(font.gotham_medium());
        desi_title_main.setTextColor(getResources().getColor(R.color.color_header));
    }

    /**
     * Parses the "response" string of a JSON reply. On "Blocked" it shows a toast, opens
     * LoginActivity for Result_login_check, stores user id "0" and calls PrefUtils.logout. Any
     * other value does nothing, and unparseable JSON or a missing key is only printed.
     */
    public void CheckUserResponce(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String result = jsonObject.getString("response");
            if (!jsonObject.equals("") && result.equals("Blocked")) {
                Toast.makeText(getApplicationContext(), "You are  a Blocked User", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Designers_new_Activity.this, LoginActivity.class);
                intent.putExtra("root", LoginHelper.login_from_productdetails);
                startActivityForResult(intent, Result_login_check);
                PrefUtils.saveUserId(getApplicationContext(), "0");
                PrefUtils.logout(getApplicationContext());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 0 fetches the details for the "ID" extra, and the reply is handled by case 0 of
     * onPostRequestSuccess. getExtras() is dereferenced directly, so the activity must be started
     * with extras.
     */
    private void getDataFromUrl() {

        new ExecuteBackground(Designers_new_Activity.this, 0).execute(getResources().getString(R.string.base_url) + "designerdetails?designerid=" + getIntent().getExtras().getString("ID"), "");
    }

    /**
     * Worked trace with details totalLike=7 and islike "0": case 0 breaks to the shared redraw,
     * which shows the off icon and (7) and stores "1". A tap then sends code 2, whose case shows
     * the on icon and (8) and stores "0". The next tap sends code 1, which falls through to the
     * shared redraw, shows (7) again and stores "1".
     */
    @Override
    public void onPostRequestSuccess(int method, String responce) {
        Log.e("methodmethod@@@@", "" + method);
        Log.e("Responce@@@@", "" + responce);
        if (newdialog != null) {
            newdialog.dismiss();

        }
        // Codes 0 and 1 break to the shared redraw below. Code 2 redraws here and returns. Any
        // other code, and details that fail to parse, return without a redraw.
        switch (method) {
            case 0:
                System.out.print("Set Data On List");
                try {
                    // If parsing fails partway, the fields read before the failing key keep their
                    // new values and no redraw happens.
                    addDataondesignerlist(responce);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                break;
            case 1:
                break;

            case 2:
                System.out.print("Like");
                try {
                    // Only str_like keeps anything from this parse. A JSONException is printed,
                    // and the redraw below still runs.
                    addDataToLike(responce);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // For a code 2 response with datalike "1" (shown off) or still null, the like is
                // switched on, totalLike + 1 is shown and "0" is stored.
                if (!"0".equals(datalike)) {
                    dolike.setImageResource(R.drawable.likeiconsel);
                    tv_like.setText("(" + Integer.toString(totalLike + 1) + ")");
                    datalike = "0";

                } else {
                    dolike.setImageResource(R.drawable.likeicon);
                    tv_like.setText("(" + Integer.toString(totalLike) + ")");
                    datalike = "1";
                }
                if (method == 3) {
                    if (datalike.equals("1")) {
                        tv_like.setText("(" + Integer.toString(totalLike + 1) + ")");

                        dolike.setImageResource(R.drawable.likeiconsel);

                        datalike = "0";


                    } else {
                        tv_like.setText("(" + Integer.toString(totalLike) + ")");

                        dolike.setImageResource(R.drawable.likeicon);
                        datalike = "1";

                    }
                }


                return;

            default:
                return;

        }

        // Loaded details (method 0) and like responses (method 1) both refresh the like state here
        System.out.print("Disloike");
        try {
            // For a details response this reads top-level keys such as "cmd" and "totalLike". If
            // any of them is absent, the JSONException is printed and the redraw below still goes
            // ahead.
            addDataToLike(responce);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // For code 0, islike "0" draws the like off with totalLike and stores "1". Any other
        // islike, for example "1", draws it on with totalLike + 1 and stores "0". Code 1 is sent
        // from the "0" state, so its response draws the like off.
        if (datalike.equals("0")) {
            dolike.setImageResource(R.drawable.likeicon);
            tv_like.setText("(" + Integer.toString(totalLike) + ")");
            datalike = "1";

        } else {
            dolike.setImageResource(R.drawable.likeiconsel);
            tv_like.setText("(" + Integer.toString(totalLike + 1) + ")");


            datalike = "0";
        }

        if (method == 2) {
            if (datalike.equals("1")) {
                tv_like.setText("(" + Integer.toString(totalLike + 1) + ")");

                dolike.setImageResource(R.drawable.likeiconsel);


            } else {
                dolike.setImageResource(R.drawable.likeicon);


            }
        }

    }

    /**
     * Reads the designer from the "response" object. Each getString or getInt throws JSONException
     * when its key is absent, so the reply must carry every key read here.
     */
    private void addDataondesignerlist(String response) throws JSONException {

        JSONObject jsonObject = new JSONObject(response);
        JSONObject designer = jsonObject.getJSONObject("response");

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


        // An empty "Image" string skips Picasso and leaves design_image as it was laid out.
        if (!image.equals("")) {
            Picasso.with(getApplicationContext()).load(image).into(design_image);
        }
        Tv_aboutUs.setText(AboutUs);

        Tv_aboutUs.setTypeface(new Fonts(getApplicationContext()).gotham_book());
        tv_ratingi.setText(totalReviews);

        // islike is read last, so a missing earlier key throws before datalike changes. If
        // datalike is left null, a like tap sends code 2.
        datalike = designer.getString("islike");


    }

    @Override
    public void onPostRequestFailed(int method, String responce) {

        // A failed request only closes the HUD. datalike and the icon stay as they were, so the
        // next tap sends the same request code again.
        newdialog.dismiss();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * In this class it runs only from setUpTitle, before any response has arrived, when title_new
     * is still null.
     */
    public void setTexttitle() {

        desi_title_main.setText(title_new);
    }

    /**
     * Reads six keys from the top level of the reply and keeps only "totalLike", in str_like. Each
     * read throws JSONException when its key is absent.
     */
    private void addDataToLike(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);

        String cmd = jsonObject.getString("cmd");
        String status = jsonObject.getString("status");
        str_like = jsonObject.getString("totalLike");
        Log.e("totalLike@@@@", "" + str_like);

        String response1 = jsonObject.getString("response");
        String is_logged_in = jsonObject.getString("is_logged_in");
        String response_messege = jsonObject.getString("response_messege");


    }

}
