/*
 * Shows the shopping bag kept in the local cart database, totals its prices and drives checkout
 * from it. Pressing the bag button turns every cart row into an order-details JSON and posts it to
 * the stock check. A status "1" reply moves a signed-in user on to address and payment, or offers
 * app login, Facebook login or guest email otherwise. A status "2" reply fills a pop-up with the
 * lines the server reports short of stock. The Status field from the last check decides whether a
 * delete in onItemclick removes one bag row or the matching rows of a pop-up line, and a zero
 * total swaps in the empty-cart layout.
 */
package com.example.krishank.myappnavigation.addtocart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.LabsiniPagerActivity.LoginHelper;
import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.ReviewOrder.RevieworderActivity;
import com.example.krishank.myappnavigation.SelectAddr.SelectAddressPayment;
import com.example.krishank.myappnavigation.SqliteDataBase.DataBase_MyCardt;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.Utils;
import com.example.krishank.myappnavigation.Utils.onListItemSelectListener;
import com.example.krishank.myappnavigation.dashboard.MainActivity;
import com.example.krishank.myappnavigation.login.LoginActivity;
import com.example.krishank.myappnavigation.requestmodal.AsyncPostDataFragment;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.Addtocartdatalist_modal;
import com.example.krishank.myappnavigation.responmodel.Addtocartdatalist_modal_new;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to both list adapters as their row-action listener and to each ExecuteBackground
 * request, so replies return here keyed by request code.
 */
public class AddtocartActivity extends AppCompatActivity implements PostDataExecute, onListItemSelectListener {
    EditText Edit;


    String FEmail;
    String Lastname;
    String Firstname;
    String size;
    TextView tv_selcetitem, tv_selcetaddres, tv_selceshipment, tv_selcetpayment;
    Button addtobag_bt;
    String userId;
    String Gender;
    Uri uri;
    String Name;
    String birthday;
    String PhoneNo;
    String UserFbId;

    ListView lv_addtocart, ListViewNew;
    /**
     * Bag rows as read from the database by setDataOnList; bag positions passed to onItemclick
     * index into this list until the next reread.
     */
    ArrayList<Addtocartdatalist_modal> arr_Addtocartdatalist_modal;
    /**
     * Lines the stock check reported short, rebuilt on each status "2" reply; it is cleared before
     * every check and on resume unless the stock pop-up is still showing.
     */
    ArrayList<Addtocartdatalist_modal_new> arr_Addtocartdatalist_modal_pop;

    AddtocartdataAdapter mAdapter = null;
    AddtocartdataPOpUpAdapter mAdapternew = null;
    /**
     * Row waiting for an action or a wishlist reply, with -1 meaning none; the wishlist reply
     * handler resets it after use.
     */
    int click_position_row = -1;
    String productid, wishListStatus;
    Fonts mFonts;
    String guest_id;
    ProgressDialog pd;
    Context ctx;
    ImageView iv_menu;
    CallbackManager callbackManager;
    DataBase_MyCardt mDataBase_MyCardt;
    /**
     * Status string from the last stock check. It is null before any check, and it is set back to
     * "1" when the stock pop-up is closed or emptied, which sends later deletes to bag rows.
     */
    String Status;
    String Message;
    /**
     * One ExtraQty per product in the last status "2" reply, in the reply's order.
     */
    int[] ExtraQty;
    String sizeId;
    int ExtraQty_new;
    ArrayList<Integer> positiondata;
    /**
     * Request code for the login screen started from onItemclick for action codes other than 1 and
     * 6.
     */
    int Result_login_wishlist = 12;
    String Image;
    String email;
    int count = 0;
    /**
     * Stock pop-up built by ShowDialogNew; it stays null until the first status "2" reply, and
     * onResume, onItemclick and dismissPopUp read it.
     */
    Dialog dialog;
    ImageView cancel;
    /**
     * Starts true and nothing here sets it false, so action 6 sends the wishlist request without a
     * sign-in check.
     */
    boolean is_logged_in = true;
    final Context context = this;
    /**
     * Sum of the bag's prices, recomputed from zero by each setTotal call.
     */
    Double d_total = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the Facebook SDK before the login pop-up can inflate its LoginButton.
        FacebookSdk.sdkInitialize(this);
        mDataBase_MyCardt = DataBase_MyCardt.getInstance(getApplication());
        ctx = getApplicationContext();
        // A non-empty cart gets the full bag layout; otherwise the empty-cart layout is shown and
        // none of the bag fields, fonts or progress dialog are set up.
        if (mDataBase_MyCardt.getCart().size() > 0) {
            setContentView(R.layout.addtocartdata);
            mFonts = new Fonts(this);
            callbackManager = CallbackManager.Factory.create();
            pd = new ProgressDialog(this);
            // Must run before the listener below is attached, because addtobag_bt is looked up
            // inside setUpUi.
            setUpUi();
            setUpTitle();
            // Both branches clear the pop-up list and run the stock check; whether the user is
            // signed in only matters once the reply arrives.
            addtobag_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PrefUtils.getUserId(getApplicationContext()).equals("0")) {
                        arr_Addtocartdatalist_modal_pop.clear();
                        SendDataQTY();
                    } else {
                        arr_Addtocartdatalist_modal_pop.clear();
                        SendDataQTY();
                    }

                }
            });
            iv_menu = findViewById(R.id.iv_menu);
            iv_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            userId = PrefUtils.getUserId(getApplicationContext().getApplicationContext());
        } else {
            // In this branch mFonts and pd stay null, which is why setUpTitle builds its own Fonts
            // and the request callbacks test pd for null.
            setContentView(R.layout.cartempty);
            setUpTitle();
            iv_menu = findViewById(R.id.iv_menu);
            iv_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            Button pro = findViewById(R.id.gotoProd);
            pro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AddtocartActivity.this, MainActivity.class);
                    // REORDER_TO_FRONT brings an existing MainActivity in the task forward instead
                    // of stacking a new one.
                    intent.addFlags(intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            });
        }
    }


    private void setUpUi() {
        tv_selcetitem = findViewById(R.id.tv_selcetitem);
        tv_selcetitem.setTypeface(mFonts.gotham_book());
        tv_selcetaddres = findViewById(R.id.tv_selcetaddres);
        tv_selcetaddres.setTypeface(mFonts.gotham_book());
        tv_selceshipment = findViewById(R.id.tv_selceshipment);
        tv_selceshipment.setTypeface(mFonts.gotham_book());
        tv_selcetpayment = findViewById(R.id.tv_selcetpayment);
        tv_selcetpayment.setTypeface(mFonts.gotham_book());
        addtobag_bt = findViewById(R.id.addtobag_bt);
        addtobag_bt.setTypeface(mFonts.gotham_medium());


        lv_addtocart = findViewById(R.id.add_shopping_list);
        // The pop-up list exists only on the full-bag path, since setUpUi is not called for an
        // empty cart.
        arr_Addtocartdatalist_modal_pop = new ArrayList<>();
        setDataOnList();
    }

    private void setUpTitle() {
        TextView title_main = findViewById(R.id.title_main);
        Fonts font = new Fonts(getApplicationContext());
        title_main.setTypeface(font.gotham_medium());
        title_main.setTextColor(getResources().getColor(R.color.color_header));
    }

    private void setDataOnList() {
        // Rereads the whole cart from the database and builds a fresh adapter, so after any delete
        // the list, its positions and the total all match what is stored.
        arr_Addtocartdatalist_modal = mDataBase_MyCardt.getCart();
        mAdapter = new AddtocartdataAdapter(getApplicationContext(), arr_Addtocartdatalist_modal, this,false);
        lv_addtocart.setAdapter(mAdapter);
        setTotal();
    }


    /**
     * Adds each row's getNew_price as a double; for rows priced "250.00" and "99.50" the total is
     * 349.5, formatted through Utils.convertToFormate for both total views.
     */
    public void setTotal() {
        TextView tv_total_bold = findViewById(R.id.tv_total_bold);
        tv_total_bold.setTypeface(mFonts.gotham_medium());
        TextView tv_total = findViewById(R.id.tv_total);
        tv_total.setTypeface(mFonts.gotham_medium());
        TextView tv_total_plain = findViewById(R.id.tv_total_plain);
        tv_total_plain.setTypeface(mFonts.gotham_book());
        d_total = 0.0;
        for (Addtocartdatalist_modal prod_dm : arr_Addtocartdatalist_modal) {
            d_total += Double.parseDouble(prod_dm.getNew_price());
        }

        tv_total_bold.setText(Utils.convertToFormate(d_total + ""));
        tv_total_plain.setText(Utils.convertToFormate(d_total + ""));
        // A zero total, such as after deleting the last row, replaces the bag with the empty-cart
        // layout; its go-to-products button here also finishes this activity.
        if (d_total == 0) {
            setContentView(R.layout.cartempty);
            setUpTitle();
            iv_menu = findViewById(R.id.iv_menu);
            iv_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            Button pro = findViewById(R.id.gotoProd);
            pro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AddtocartActivity.this, MainActivity.class);
                    intent.addFlags(intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Dispatches on the request code: 5248 is the guest checkout from ShowDialogGuest, 2 the
     * Facebook login from SendFBData, and 30 the wishlist save from onItemclick. The progress
     * dialog is dismissed first whatever the code.
     */
    @Override
    public void onPostRequestSuccess(int method, String response) {
        Log.e("Responce@@@@", "" + response);
        if (pd != null)
            pd.dismiss();
        if (method == 5248) {
            try {
                responce(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (method == 2) {
            try {
                getFbResponce(response);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (method == 6) {
                Log.e("method@@@@@delete", "" + method);

                try {
                    setWishlistsel(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (method == 30) {
            if (click_position_row != -1) {
                for (int i = 0; i < arr_Addtocartdatalist_modal_pop.size(); i++) {
                    if (arr_Addtocartdatalist_modal_pop.get(click_position_row).getProductId().equals(arr_Addtocartdatalist_modal_pop.get(i).getProductId()))
                        arr_Addtocartdatalist_modal_pop.get(i).setWishListStatus(1);
                }
            }
            click_position_row = -1;
            // The adapter refresh is posted to the UI thread because the reply arrives through a
            // callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapternew.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Next checkout step for a user who is signed in or has just signed in.
     */
    public void setOnClick() {
        startActivity(new Intent(this, SelectAddressPayment.class));
    }

    @Override
    public void onPostRequestFailed(int method, String response) {

        Log.e("Responce@@@@", "" + response);
        if (pd != null)
            pd.dismiss();
    }


    /**
     * Takes response.Id as the guest id, stores it in preferences under "GuestId" and opens the
     * order review with it; any parse error is only printed, and the user stays on the bag.
     */
    private void responce(String responce) throws JSONException {
        try {
            JSONObject object = new JSONObject(responce);
            JSONObject data = object.getJSONObject("response");
            guest_id = data.getString("Id");
            PrefUtils.saveToPrefs(context, "GuestId", guest_id);
            Intent intent = new Intent(this, RevieworderActivity.class);
            intent.putExtra("guest_id", guest_id);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The try keeps onResume from failing when the pop-up list was never created, as on the
        // empty-cart path.
        try {
            // A stock pop-up still open from before the pause keeps the lines it shows.
            if (dialog == null || !dialog.isShowing())
                arr_Addtocartdatalist_modal_pop.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ShowDialog() {
        // A local dialog that shadows the field, so opening this login choice leaves the stock
        // pop-up reference untouched.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup);

        TextView dismiss = dialog.findViewById(R.id.dismiss);
        final LoginButton loginButton = dialog.findViewById(R.id.login_button);
        TextView Login = dialog.findViewById(R.id.tv_UserLogin);
        TextView Guest = dialog.findViewById(R.id.tv_Guest);
        TextView fb = dialog.findViewById(R.id.tv_Userfb);

        // Forwards the tap to the LoginButton in the same dialog, whose own listener below sets
        // the permissions and registers the callback.
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                loginButton.performClick();
            }
        });


        Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent loginIntent = new Intent(AddtocartActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            }
        });

        Guest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ShowDialogGuest();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                loginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_birthday"));


                // The login result reaches this callback through callbackManager, which
                // onActivityResult feeds for every request code except 152.
                loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        loginResult.getAccessToken();
                        Profile.getCurrentProfile();


                        // Fetches the profile fields named below, copies them into the activity's
                        // fields and then sends them to the app server through SendFBData.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject user, GraphResponse response) {
                                        Profile profile = Profile.getCurrentProfile();
                                        UserFbId = user.optString("id");
                                        Log.v("UserFbId = ", " " + UserFbId);
                                        Firstname = user.optString("first_name");
                                        Log.v("Frirstname = ", " " + Firstname);
                                        Lastname = user.optString("last_name");
                                        Log.v("Lastname = ", " " + Lastname);


                                        // getCurrentProfile can return null, so the link stays
                                        // null in that case.
                                        uri = profile == null ? null : profile.getLinkUri();
                                        Log.v("LoginActivity Response ", response.toString());

                                        // getString throws when a field is absent, for example an
                                        // email that was not granted, so the assignments after it
                                        // are skipped and keep their earlier values while
                                        // SendFBData still runs.
                                        try {
                                            Name = user.getString("name");
                                            FEmail = user.getString("email");
                                            Log.v("Email = ", " " + FEmail);
                                            Gender = user.getString("gender");
                                            birthday = "";
                                            PhoneNo = "";


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }


                                        SendFBData();
                                    }
                                });
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,first_name,last_name,email,gender, birthday");
                        request.setParameters(parameters);
                        request.executeAsync();


                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {

                    }
                });
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();

    }

    public void SendFBData() {

        // Ends the Facebook session before the app server's own login is requested.
        LoginManager.getInstance().logOut();

        // Requests do_login with key F under request code 2, whose reply goes to getFbResponce;
        // email and names pass through Uri.encode, and the date of birth sent is fixed.
        new ExecuteBackground(this, 2).execute(new String[]{getResources().getString(R.string.base_url) + "do_login?key=F&email=" + Uri.encode(FEmail) + "&firstName=" + Uri.encode(Firstname) +
                "&lastName=" + Uri.encode(Lastname) + "&dob=1990-01-01&gender=" + Gender + "&userFbid=" + UserFbId + "&Fid=" + UserFbId, ""
        });
    }

    /**
     * Saves the server's user id and profile through PrefUtils, then clicks the bag button so the
     * stock check runs again and, with the new user id, its status "1" reply can go on to address
     * and payment.
     */
    private void getFbResponce(String responce) throws JSONException {

        // Built outside the try, so a reply that is not JSON at all throws to the caller, which
        // only prints it.
        JSONObject object = new JSONObject(responce);
        try {
            JSONObject data = object.getJSONObject("response");

            String id = data.getString("Id");
            Log.e("id@@@@", "" + id);

            Firstname = data.getString("FirstName");
            Log.e("Frirstname@@@@@@@@", "" + Firstname);

            Lastname = data.getString("LastName");
            Log.e("Lastname@@@@@@@@@@@@@@", "" + Lastname);
            String Email = data.getString("Email");
            Log.e("PhoneNo@@@@@@@@@@@@@@", "" + Email);
            PhoneNo = data.getString("PhoneNo");
            Log.e("PhoneNo@@@@@@@@@@@@@@", "" + PhoneNo);

            birthday = data.getString("Dob");
            Log.e("birthday@@@@@@@@@@@@@@", "" + birthday);

            Gender = data.getString("Gender");
            Log.e("Gender@@@@@@@@@@@@@@", "" + Gender);

            Image = data.getString("Image");
            Log.e("Image@@@@@@@@@@@@@@", "" + Image);

            Log.e("id@@@@", "" + id);

            PrefUtils.saveUserId(ctx, id);
            PrefUtils.saveToPrefs(ctx, "First_Name", Firstname);
            PrefUtils.saveToPrefs(ctx, "Last_Name", Lastname);
            PrefUtils.saveToPrefs(ctx, "Email", Email);
            PrefUtils.saveToPrefs(ctx, "PhoneNo", PhoneNo);
            PrefUtils.saveToPrefs(ctx, "Dob", birthday);
            PrefUtils.saveToPrefs(ctx, "Image", Image);
            addtobag_bt.performClick();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Collects a guest email and, when it passes isValidEmail, posts a guest checkout under
     * request code 5248, whose reply is handled by responce.
     */
    public void ShowDialogGuest() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.guest);
        dialog.setTitle("");

        Edit = dialog.findViewById(R.id.mail);
        TextView Continue = dialog.findViewById(R.id.Continue);
        TextView Cancel = dialog.findViewById(R.id.Cancle);

        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                email = Edit.getText().toString().trim();

                // An invalid address only raises a toast and leaves the dialog open for another
                // try.
                if (isValidEmail(email)) {
                    dialog.dismiss();
                    pd.show();
                    new ExecuteBackground(AddtocartActivity.this, 5248).execute(new String[]{getResources().getString(R.string.base_url) + "Guestcheckout?email=" + email, ""});

                } else {
                    Toast.makeText(getApplicationContext(), "Please Enter Email", Toast.LENGTH_LONG).show();
                }


            }
        });

        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.show();


    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // The OK handler is empty because the alert closes itself when one of its buttons is
        // pressed.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Showing Alert Message
        alertDialog.show();
    }


    private boolean isValidEmail(String emailString) {
        String regExpn =
                "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                        + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(regExpn);
        Matcher matcher = pattern.matcher(emailString);
        if (matcher.matches())
            return true;
        else
            return false;
    }


    /**
     * Only checks that the reply carries all four keys; getString throws on the first one missing,
     * before the progress dialog is dismissed.
     */
    private void setWishlistsel(String responce) throws JSONException {

        JSONObject object = new JSONObject(responce);

        String status = object.getString("cmd");
        status = object.getString("status");
        status = object.getString("response");
        status = object.getString("response_messege");

        pd.dismiss();

    }


    /**
     * Serialises the bag with getShippingCharger and posts it as "orderdetails" to
     * checkitemquantity under request code 4, using its own listener instead of the activity's. If
     * the JSON cannot be built, an empty string is posted.
     */
    private void SendDataQTY() {
        String other_good_ship_total = "";
        try {
            other_good_ship_total = getShippingCharger().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("orderdetails", other_good_ship_total));
        new AsyncPostDataFragment(AddtocartActivity.this, new PostDataExecute() {
            @Override
            public void onPostRequestSuccess(int method, String response) {
                try {
                    if (method == 30) {

                        if (click_position_row != -1) {

                            arr_Addtocartdatalist_modal_pop.get(click_position_row).setWishListStatus(1);
                        }
                        click_position_row = -1;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapternew.notifyDataSetChanged();
                            }
                        });
                    } else {

                        Log.e("respppp", response);
                        JSONObject object = new JSONObject(response);
                        Message = object.getString("response_messege");
                        Status = object.getString("status");
                        // A user id of "0" marks a visitor who has not signed in, who is offered
                        // the login choices instead of the address step.
                        if (Status.equals("1")) {
                                Log.e("Status.equals@@@@@@@1", "" + Status);
                                if (!PrefUtils.getUserId(getApplicationContext()).equals("0"))
                                    setOnClick();
                                else
                                    ShowDialog();
                        } else if (Status.equals("2")) {
                            // Each product in the reply becomes one pop-up line; for one entry of
                            // product "17", size id "5" and ExtraQty 2, the pop-up shows one line
                            // and ExtraQty[0] is 2.
                            JSONArray jsonArray = object.getJSONObject("response").getJSONArray("products");
                            ExtraQty = new int[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject JOData = jsonArray.getJSONObject(i);
                                Addtocartdatalist_modal_new popupItem = new Addtocartdatalist_modal_new(
                                        jsonArray.getJSONObject(i).getInt("wishListStatus"),
                                        jsonArray.getJSONObject(i).getString("name"),
                                        jsonArray.getJSONObject(i).getString("sizeId"),
                                        jsonArray.getJSONObject(i).getString("rowid"),
                                        jsonArray.getJSONObject(i).getString("size"),
                                        jsonArray.getJSONObject(i).getString("qty"),
                                        jsonArray.getJSONObject(i).getString("color"),
                                        jsonArray.getJSONObject(i).getString("productId"),
                                        jsonArray.getJSONObject(i).getString("Image"),
                                        jsonArray.getJSONObject(i).getString("ExtraQty")
                                );
                                arr_Addtocartdatalist_modal_pop.add(popupItem);
                                // These fields are overwritten on each pass, so after the loop
                                // they hold the last product's values.
                                productid = jsonArray.getJSONObject(i).getString("productId");
                                wishListStatus = jsonArray.getJSONObject(i).getString("wishListStatus");
                                sizeId = jsonArray.getJSONObject(i).getString("sizeId");
                                size = jsonArray.getJSONObject(i).getString("size");
                                ExtraQty[i] = jsonArray.getJSONObject(i).getInt("ExtraQty");
                                Log.e("ExtraQty", "" + ExtraQty);
                                Log.e("sizeId@@@@@@@@", "" + sizeId);
                            }
                            ShowDialogNew();
                        }
                        // Runs for status "1", "2" and any other status; for other statuses
                        // dismissing the progress dialog is the only effect.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onPostRequestFailed(int method, String responcefailed) {
                pd.dismiss();
                Toast.makeText(getApplicationContext(), responcefailed, Toast.LENGTH_LONG).show();
            }
        }, 4, nameValuePairs, getResources().getString(R.string.base_url) + "checkitemquantity");
    }

    /**
     * Same stock check as SendDataQTY, except that a status "1" reply goes straight to the address
     * step without looking at the user id.
     */
    private void SendDataQTYguest() {
        String other_good_ship_total = "";
        try {
            other_good_ship_total = getShippingCharger().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("orderdetails", other_good_ship_total));
        new AsyncPostDataFragment(AddtocartActivity.this, new PostDataExecute() {
            @Override
            public void onPostRequestSuccess(int method, String response) {
                try {
                    if (method == 30) {

                        if (click_position_row != -1) {

                            arr_Addtocartdatalist_modal_pop.get(click_position_row).setWishListStatus(1);
                        }
                        click_position_row = -1;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapternew.notifyDataSetChanged();
                            }
                        });
                    } else {

                        Log.e("respppp", response);
                        JSONObject object = new JSONObject(response);
                        Message = object.getString("response_messege");
                        Status = object.getString("status");
                        if (Status.equals("1")) {
                            Log.e("Status.equals@@@@@@@1", "" + Status);
                            setOnClick();
                        } else if (Status.equals("2")) {
                            JSONArray jsonArray = object.getJSONObject("response").getJSONArray("products");

                            ExtraQty = new int[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject JOData = jsonArray.getJSONObject(i);
                                Addtocartdatalist_modal_new popupItem = new Addtocartdatalist_modal_new(
                                        jsonArray.getJSONObject(i).getInt("wishListStatus"),
                                        jsonArray.getJSONObject(i).getString("name"),
                                        jsonArray.getJSONObject(i).getString("sizeId"),
                                        jsonArray.getJSONObject(i).getString("rowid"),
                                        jsonArray.getJSONObject(i).getString("size"),
                                        jsonArray.getJSONObject(i).getString("qty"),
                                        jsonArray.getJSONObject(i).getString("color"),
                                        jsonArray.getJSONObject(i).getString("productId"),
                                        jsonArray.getJSONObject(i).getString("Image"),
                                        jsonArray.getJSONObject(i).getString("ExtraQty")
                                );
                                arr_Addtocartdatalist_modal_pop.add(popupItem);
                                productid = jsonArray.getJSONObject(i).getString("productId");
                                wishListStatus = jsonArray.getJSONObject(i).getString("wishListStatus");
                                sizeId = jsonArray.getJSONObject(i).getString("sizeId");
                                size=jsonArray.getJSONObject(i).getString("size");
                                ExtraQty[i] = jsonArray.getJSONObject(i).getInt("ExtraQty");
                                Log.e("ExtraQty", "" + ExtraQty);
                                Log.e("sizeId@@@@@@@@",""+sizeId);
                            }
                            ShowDialogNew();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onPostRequestFailed(int method, String responcefailed) {
                pd.dismiss();
                Toast.makeText(getApplicationContext(), responcefailed, Toast.LENGTH_LONG).show();
            }
        }, 4, nameValuePairs, getResources().getString(R.string.base_url) + "checkitemquantity");
    }


    @Override
    public void onItemclick(int action, int click_position_row) {
        Log.e("position", "" + click_position_row);
        this.click_position_row = click_position_row;
        if (action == 1) {
            Log.e("Status@@@@@@@@",""+Status);
            // Covers both a missing status, before any stock check, and the literal text "null".
            if ((Status!=null && Status.equals("null")) ||Status==null) {
                mDataBase_MyCardt.delete(arr_Addtocartdatalist_modal.get(click_position_row).getTime());
                setDataOnList();
            }
            else if (Status.equals("1")) {

                mDataBase_MyCardt.delete(arr_Addtocartdatalist_modal.get(click_position_row).getTime());
                setDataOnList();
            }  else if (Status.equals("2")) {
                    // Collect up to ExtraQty cart rows matching the product and size of the chosen pop-up item
                    positiondata = new ArrayList<Integer>();
                    // Deletes at most ExtraQty bag rows matching the line's product and size. With
                    // ExtraQty "2" and bag rows 0, 1 and 3 matching, rows 0 and 1 are removed and
                    // row 3 stays. An ExtraQty of "0" drops below zero on the first match and
                    // never meets the break, so every matching row is taken.
                    ExtraQty_new=Integer.parseInt(arr_Addtocartdatalist_modal_pop.get(click_position_row).getExtraQty());
                    for (int i = 0; i < arr_Addtocartdatalist_modal.size(); i++) {
                        if (arr_Addtocartdatalist_modal.get(i).getId().equals(arr_Addtocartdatalist_modal_pop.get(click_position_row).getProductId())&&
                                arr_Addtocartdatalist_modal.get(i).getSizeId().equals(arr_Addtocartdatalist_modal_pop.get(click_position_row).getSizeId())) {
                            positiondata.add(i);
                            ExtraQty_new--;
                            if(ExtraQty_new==0)
                                break;
                        }
                    }

                    // The line is removed first so the size check below sees whether this was the
                    // last one; an empty pop-up is closed and Status goes back to "1", which sends
                    // later deletes to bag rows.
                    arr_Addtocartdatalist_modal_pop.remove(click_position_row);
                    for (int j= 0; j < positiondata.size(); j++) {
                        // Positions come from the list read before the deletes, and rows are found
                        // in the database by product id, size id and row id rather than by
                        // position.
                        mDataBase_MyCardt.deletepopSize_with_row(arr_Addtocartdatalist_modal.get(positiondata.get(j)).getId(),
                                arr_Addtocartdatalist_modal.get(positiondata.get(j)).getSizeId(),arr_Addtocartdatalist_modal.get(positiondata.get(j)).getRowId());
                        if (arr_Addtocartdatalist_modal_pop.size() == 0) {
                            dialog.dismiss();
                            Status="1";
                        }
                    }
                    dismissPopUp();
                    mAdapternew.notifyDataSetChanged();
                    mAdapter.notifyDataSetChanged();
                    // Rereading the cart rebuilds the bag list and the total after the deletes;
                    // the earlier notify only redraws the old adapter.
                    setDataOnList();
                }
        }else if (action == 6) {

            // The position indexes the pop-up list, so this action only fits clicks from the
            // pop-up adapter; the reply comes back under request code 30.
            if (is_logged_in) {
                pd.show();

                this.click_position_row = click_position_row;
                new ExecuteBackground(AddtocartActivity.this, 30).execute(new String[]{getResources().getString(R.string.base_url) + "savewishlist?userid=" + PrefUtils.getUserId(getApplicationContext().getApplicationContext()) + "&productid=" + arr_Addtocartdatalist_modal_pop.get(click_position_row).getProductId(), ""});
                mAdapternew.notifyDataSetChanged();
            }

        }else {
            // Other action codes send the user to login for a result under code 12, which
            // onActivityResult passes on to the Facebook callback manager.
            Toast.makeText(getApplicationContext(),"Please Login",Toast.LENGTH_LONG).show();
            Intent intent_login=new Intent(this,LoginActivity.class);
            intent_login.putExtra("root", LoginHelper.login_from_productdetails);
            startActivityForResult(intent_login,Result_login_wishlist);
        }
    }

    /**
     * Builds {"UserId": ..., "Product": [...]} with one entry per bag row carrying its product,
     * quantity, colour and size fields; two rows of the same product stay two entries, and an
     * empty bag gives an empty array.
     */
    private JSONObject getShippingCharger() throws JSONException {
        JSONObject main=new JSONObject();
        main.put("UserId", PrefUtils.getUserId(this));
        JSONArray products=new JSONArray();
        for (int i = 0; i < arr_Addtocartdatalist_modal.size(); i++) {
            JSONObject object = new JSONObject();
            object.put("ProductId",arr_Addtocartdatalist_modal.get(i).getId());
            object.put("Qty",arr_Addtocartdatalist_modal.get(i).getQty());
            object.put("ProductColor",arr_Addtocartdatalist_modal.get(i).getColorCode());
            object.put("ProductSize",arr_Addtocartdatalist_modal.get(i).getSize());
            object.put("ColorId",arr_Addtocartdatalist_modal.get(i).getColorId());
            object.put("SizeId",arr_Addtocartdatalist_modal.get(i).getSizeId());
            products.put(object);
        }
        main.put("Product",products);
        return main;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 152 with RESULT_OK opens the order review with the stored guest id; every other
        // code goes to callbackManager, which is how the Facebook LoginButton result reaches its
        // registered callback.
        if (requestCode == 152) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(this, RevieworderActivity.class);
                intent.putExtra("guest_id", guest_id);
                startActivity(intent);
            }
        }else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void ShowDialogNew()
    {
        // Stored in the field, not a local, so onItemclick and dismissPopUp can close it later.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_checkpopup);
        TextView Text_New = findViewById(R.id.Text_New);
        cancel = dialog.findViewById(R.id.cancel);


        // Closing with the X sets Status to "1", so further deletes act on bag rows instead of
        // pop-up lines.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Status="1";
            }
        });
        // Closed with back or a touch outside, it leaves the bag's delete to the bag as its X does.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                Status="1";
            }
        });

        ListViewNew = dialog.findViewById(R.id.ListViewNew);
        // The adapter wraps the same list that onItemclick edits, so removals show once
        // notifyDataSetChanged runs.
        mAdapternew = new AddtocartdataPOpUpAdapter(context,arr_Addtocartdatalist_modal_pop,this);
        ListViewNew.setAdapter(mAdapternew);
        if(arr_Addtocartdatalist_modal_pop.size()==0)
            dialog.dismiss();
        dialog.show();
    }
    /**
     * Closes the stock pop-up once its last line has been removed; a null list leaves it as it is.
     */
    private void dismissPopUp(){
        if (arr_Addtocartdatalist_modal_pop != null) {
            if (arr_Addtocartdatalist_modal_pop.size() == 0) {
                dialog.dismiss();
            }
        }
    }
}
