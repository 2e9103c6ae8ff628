/*
 * Shows the reviews for one product and lets a logged-in user post a rating and a review for it;
 * the product id comes from the intent extra "order_id". Reads run through ExecuteBackground, and
 * their replies come back to onPostRequestSuccess or onPostRequestFailed, which branch on the
 * request code: 1 loads the review list and 50 checks the user's status. A review is sent through
 * AsyncPostDataFragment with its own inline callback, which stores the server's message and shows
 * it in a popup that closes the screen. A stored user id of "0" counts as logged out: onResume
 * then hides the input area, and a "Blocked" status resets the id to "0" and opens the login
 * screen.
 */
package com.example.krishank.myappnavigation.UserReview;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.LabsiniPagerActivity.LoginHelper;
import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.login.LoginActivity;
import com.example.krishank.myappnavigation.requestmodal.AsyncPostDataFragment;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.UserReview_Modal;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserReview extends AppCompatActivity implements PostDataExecute {

    ListView lv_userreview;
    private Button button;
    String Id, UID;
    ColoredRatingBar userRatingBar;
    /**
     * Last value read from the rating bar by its change listener. It stays 0 until the user
     * touches the bar, and the send button treats 0 as no rating given.
     */
    float Rating;
    EditText et_sent_msg;
    Button bt_sent_msg;
    TextView text_NoProduct, title_main;
    ImageView Cross;
    TextView product_name;
    ProgressDialog pd;
    /**
     * Created empty in setupUi and filled by addDataToList. The adapter is built on this same list
     * object.
     */
    ArrayList<UserReview_Modal> arr_userreview;
    /**
     * Null until a code 1 reply arrives, so the adapter set during onCreate is null.
     */
    UserReviewAdapter mAdapter;
    Intent intent;
    Fonts mfonts;
    /**
     * Filled from "response_messege" after a review is posted, and read by showPopup.
     */
    String message;
    /**
     * Request code used when a blocked user is sent to LoginActivity.
     */
    public static final int Result_login_check = 22;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userreviewlist);
        // The dialog cannot be cancelled, so it stays up until a request callback dismisses it.
        pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        pd.setCancelable(false);

        intent = getIntent();

        // Only starts the status request; the reply arrives later as request code 50 and is
        // handled in CheckUserResponce.
        checkUserActive();

        et_sent_msg = findViewById(R.id.et_sent_msg);
        et_sent_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String review = charSequence.toString();

                // a review may not start with a space
                if (review.length() > 0 && review.startsWith(" "))
                {
                    Log.v("","Cannot begin with space");
                    // Clears the whole field when the text starts with a space. setText fires this
                    // listener again with empty text, which passes the check, so this does not
                    // loop.
                    et_sent_msg.setText("");
                }
                else
                {
                    Log.v("","Doesn't contain space, good to go!");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        Cross = findViewById(R.id.Cross);
        mfonts = new Fonts(getApplicationContext());

        userRatingBar = findViewById(R.id.coloredRatingBar);
        UID = PrefUtils.getUserId(getApplicationContext());
        // These two find title_main, text_NoProduct and the list that addDataToList writes to, so
        // they must run before any reply is handled.
        setupUi();
        setUpTitle();
        getDataFromUrl();
        setListView_user_reviewAdapter();
        addListenerOnButton();

        Cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        userRatingBar.setOnRatingBarChangeListener(new ColoredRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(ColoredRatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // Reads the value from the bar itself rather than from the rating argument; both
                // carry the same rating here.
                Rating = userRatingBar.getRating();

            }
        });
        // Id and the title are read here, but getDataFromUrl and SendData take "order_id" straight
        // from the intent.
        String str = intent.getStringExtra("order_title");
        Id = intent.getStringExtra("order_id");
        product_name.setText(str);
        product_name.setTypeface(mfonts.gotham_book());


    }

    /**
     * Parses the "response" field and acts only on "Blocked". It shows a toast, opens
     * LoginActivity for a result with the product-details root flag, saves user id "0" and logs
     * out. Any other value is ignored, and JSON that cannot be parsed is only printed.
     */
    public void CheckUserResponce(String getresponce) {
        try {
            JSONObject jsonObject = new JSONObject(getresponce);
            String res = jsonObject.getString("response");
            if (!jsonObject.equals("")) {
                if (res.equals("Blocked")) {
                    Toast.makeText(getApplicationContext(), "You are  a Blocked User", Toast.LENGTH_LONG).show();
                    Intent intent_login = new Intent(UserReview.this, LoginActivity.class);
                    intent_login.putExtra("root", LoginHelper.login_from_productdetails);
                    startActivityForResult(intent_login, Result_login_check);
                    PrefUtils.saveUserId(getApplicationContext(), "0");
                    PrefUtils.logout(getApplicationContext());

                }

            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

    }

    /**
     * Runs only for a logged-in user, that is, a stored id other than "0". The reply comes back as
     * request code 50.
     */
    public void  checkUserActive(){
        if (!(PrefUtils.getUserId(getApplicationContext()).equals("0"))) {
            new ExecuteBackground(this, 50).execute(getResources().getString(R.string.base_url) + "checkUser/" + PrefUtils.getUserId(getApplicationContext()), "");
        }
    }
    /**
     * Runs on every return to the screen, for example after LoginActivity closes, so the layout
     * follows the current login state. Id "0" hides the rating bar and input row and shows the
     * message text with a login button. Any other id shows the input row and hides the button.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (PrefUtils.getUserId(getApplicationContext()).equals("0")) {
            userRatingBar.setVisibility(View.GONE);
            LinearLayout ll_Sentmsg = findViewById(R.id.ll_edittext);
            ll_Sentmsg.setVisibility(View.GONE);
            text_NoProduct.setVisibility(View.VISIBLE);
            Button bt_login = findViewById(R.id.bt_sent_msg_withoutlogin);
            bt_login.setVisibility(View.VISIBLE);
            bt_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(UserReview.this, LoginActivity.class);
                    startActivity(intent);
                }
            });

        } else {
            userRatingBar.setVisibility(View.VISIBLE);
            LinearLayout ll_Sentmsg = findViewById(R.id.ll_edittext);
            ll_Sentmsg.setVisibility(View.VISIBLE);

            Button bt_login = findViewById(R.id.bt_sent_msg_withoutlogin);
            bt_login.setVisibility(View.GONE);
        }

    }

    private void setUpTitle() {
        title_main = findViewById(R.id.title_main);
        Fonts mfonts = new Fonts(getApplicationContext());
        title_main.setTypeface(mfonts.gotham_medium());
        title_main.setTextColor(getResources().getColor(R.color.color_header));
    }

    private void setupUi() {

        text_NoProduct = findViewById(R.id.text_NoProduct);
        text_NoProduct.setTypeface(mfonts.gotham_book());
        bt_sent_msg = findViewById(R.id.bt_sent_msg);
        product_name = findViewById(R.id.product_name);
        lv_userreview = findViewById(R.id.userreview_list);
        arr_userreview = new ArrayList<>();

    }

    private void setListView_user_reviewAdapter() {
        lv_userreview.setAdapter(mAdapter);

    }

    private void getDataFromUrl() {
        // The dialog cannot be cancelled and is dismissed when the reply arrives, whether it
        // succeeds or fails.
        pd.show();
        // Request code 1. The product id is sent as the productId query parameter.
        new ExecuteBackground(this, 1).execute(getResources().getString(R.string.base_url) + "getProductReviews" + "?productId=" + intent.getStringExtra("order_id"), "");

    }

    /**
     * Code 4 goes straight to showPopup. Any other code dismisses the loading dialog and runs
     * addDataToList first; a JSONException there is only printed, and the step for that code still
     * runs. Code 1 then attaches a new adapter, and code 50 is passed to CheckUserResponce.
     */
    @Override
    public void onPostRequestSuccess(int requestCode, String getresponce) {

        if (requestCode == 4) {
            showPopup();
        } else {
            pd.dismiss();
            try {
                addDataToList(getresponce);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (requestCode == 1) {
                // A new adapter wraps arr_userreview on each code 1 reply.
                mAdapter = new UserReviewAdapter(getApplicationContext(), arr_userreview);
                lv_userreview.setAdapter(mAdapter);
            }
            if (requestCode == 50) {
                CheckUserResponce(getresponce);
            }
        }
    }

    /**
     * Always dismisses the dialog. Only code 50 is looked at, and its failure body still goes to
     * CheckUserResponce.
     */
    @Override
    public void onPostRequestFailed(int requestCode, String getresponce) {
        pd.dismiss();
        if (requestCode == 50) {

            CheckUserResponce(getresponce);
        }
    }

    /**
     * Checks the rating first and the text second, and calls SendData only when both pass. For
     * example, a rating of 3.5 with an empty field shows "Write review first."
     */
    public void addListenerOnButton() {
        button = findViewById(R.id.bt_sent_msg);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (Rating == 0) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(UserReview.this).create();
                    alertDialog.setTitle("");
                    alertDialog.setMessage("Please give rating.");
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();

                } else if (et_sent_msg.getText().toString().length() < 1) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(UserReview.this).create();
                    alertDialog.setTitle("");
                    alertDialog.setMessage("Write review first.");
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    SendData();
                }

            }
        });

    }

    /**
     * Expects {"response":[{"Name","Rating","Reviews","CreatedOn"}, ...]}. A missing key throws,
     * which ends the loop but keeps the entries already added. The list is appended to, not
     * cleared. With 3 entries the title reads "User Reviews (3)". An empty array shows
     * text_NoProduct and leaves the list's visibility as it was.
     */
    private void addDataToList(String getresponce) throws JSONException {
        JSONObject jsonObject = new JSONObject(getresponce);
        for (int i = 0; i < jsonObject.getJSONArray("response").length(); i++) {
            UserReview_Modal modal = new UserReview_Modal(
                    jsonObject.getJSONArray("response").getJSONObject(i).getString("Name"),
                    jsonObject.getJSONArray("response").getJSONObject(i).getString("Rating"),
                    jsonObject.getJSONArray("response").getJSONObject(i).getString("Reviews"),
                    jsonObject.getJSONArray("response").getJSONObject(i).getString("CreatedOn"));
            arr_userreview.add(modal);
        }
        title_main.setText("User Reviews (" + arr_userreview.size() + ")");
        if (arr_userreview.isEmpty()) {


            text_NoProduct.setVisibility(View.VISIBLE);
        } else {

            lv_userreview.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sends userid, productid, ratingcount and reviews as form fields to "writeReview" with
     * request code 4. The rating is the float's string, so 4 stars is sent as "4.0".
     */
    private void SendData() {
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("userid", PrefUtils.getUserId(getApplicationContext())));
        param.add(new BasicNameValuePair("productid", intent.getStringExtra("order_id")));
        param.add(new BasicNameValuePair("ratingcount", String.valueOf(userRatingBar.getRating())));
        param.add(new BasicNameValuePair("reviews", et_sent_msg.getText().toString()));

        // The inline callback reads "response_messege", clears the input and shows the popup. Any
        // exception, including a missing key, is swallowed, and a failed request does nothing.
        new AsyncPostDataFragment(this, new PostDataExecute() {
            @Override
            public void onPostRequestSuccess(int requestCode, String getresponce) {
                try {
                    JSONObject jsonObject = new JSONObject(getresponce);

                    message = jsonObject.getString("response_messege");
                    et_sent_msg.setText("");

                    showPopup();


                } catch (Exception e) {
                }
            }

            @Override
            public void onPostRequestFailed(int requestCode, String getresponce) {

            }
        }, 4, param, getResources().getString(R.string.base_url) + "writeReview");
    }





    /**
     * Shows the stored message. Pressing OK dismisses the dialog and finishes the activity, which
     * returns to the previous screen.
     */
    public void showPopup() {
        final AlertDialog alertDialog = new AlertDialog.Builder(UserReview.this).create();
        alertDialog.setTitle("");
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                finish();

            }
        });
        alertDialog.show();
    }

}
