/*
 * Shows the checkout review screen: the cart is read from the local database, its product prices
 * are summed, and the cart items with a city id are posted to the ShippingList endpoint each time
 * the activity resumes. The reply offers a single-shipment charge and a multi-shipment charge with
 * per-group rows. ShippingList fills the list and labels, adds the single charge to the total and
 * makes the pay button clickable. The radio buttons and their labels swap the shown shipping
 * amount and total, and the pay button passes the cart, amounts and shipping type to
 * PaymentActivity. Guests are sent to enter an address first, and child activities that come back
 * cancelled close this screen.
 */
package com.example.krishank.myappnavigation.ReviewOrder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.LabsiniPagerActivity.LoginHelper;
import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SelectAddr.Address_Navigation_helper;
import com.example.krishank.myappnavigation.SelectAddr.NewaddressActivity;
import com.example.krishank.myappnavigation.SelectAddr.NewaddressActivity_single;
import com.example.krishank.myappnavigation.SqliteDataBase.DataBase_MyCardt;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.ConnectionDetector;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.Utils.Utils;
import com.example.krishank.myappnavigation.Utils.onListItemSelectListener;
import com.example.krishank.myappnavigation.adapters.Revieworder_Adapter;
import com.example.krishank.myappnavigation.login.LoginActivity;
import com.example.krishank.myappnavigation.paymentgatewayoption.PaymentActivity;
import com.example.krishank.myappnavigation.requestmodal.AsyncPostDataFragment;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.AddressModel;
import com.example.krishank.myappnavigation.responmodel.Addtocartdatalist_modal;
import com.example.krishank.myappnavigation.responmodel.Review_Model;
import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback for the ExecuteBackground request (code 70) and is passed to each
 * Revieworder_Adapter it builds; the shipping request uses its own anonymous callback instead.
 */
public class RevieworderActivity extends Activity implements PostDataExecute, onListItemSelectListener {
    ImageView iv_menu;
    Fonts mFonts;
    ProgressHUD pd;
    /**
     * Fields without a suffix hold the values of the last SingleShipping entry, and those ending
     * in 1 hold the last MultiShipping entry; all are set in ShippingList. DeliveryCharge and
     * Multiplecharge stay null until a response with options is parsed, which the click handlers
     * check. CityId comes from the launching intent and may be null.
     */
    String CountItem, DeliveryDate1, DeliveryChargeCal1, DeliveryCharge1, Days1, ProductId1, DeliveryDate, Days, ProductId, DeliveryChargeCal, DeliveryCharge, Multiplecharge, CityId;
    DataBase_MyCardt mDataBase_MyCardt;
    AppCompatRadioButton MultipleShipment, SingleShipment;
    /**
     * Keep the SingleShipping and MultiShipping arrays of the latest shipping response.
     */
    JSONArray arr, arr2;
    TextView tveNoshipin, deliverycharge, tv_shipping, tv_shipping_new, tv_shipping1, tv_multiple, deliverycharge1, tv_DT, tv_DT2, tv_heading_total_shipping_ammount, tv_selcetitem, tv_selcetaddres, tv_selceshipment, tv_selcetpayment, tv_total_bold;
    Button procidtoPay;
    /**
     * Static, so these are shared by every instance and by any other code that writes them. In
     * this class only City_id is read, as the city fallback in getShippingCharger, and onDestroy
     * resets it to "1" rather than to an empty string.
     */
    public static String ID = "", Address = "", Name = "", City = "", City_id = "", Landmark = "", ZipCode = "", MobileNo = "";
    public static AddressModel addressModel;
    /**
     * Cart rows from DataBase_MyCardt; the same list is summed by setTotal, serialized by
     * getShippingCharger and passed as Parcelvalue to the payment and address screens.
     */
    ArrayList<Addtocartdatalist_modal> arr_Addtocartdatalist_modal;
    private ArrayList<Review_Model> ReviewModel;
    ExpandableHeightListView add_reviewlist;
    Revieworder_Adapter mAdapter = null;
    Boolean isInternetPresent = false;
    boolean isGuest = false;
    String userid = "";
    /**
     * Request code for the login screen opened for a blocked user; onActivityResult has no case
     * for it, so its result falls to default and finishes this activity.
     */
    public final static int Result_login_check = 22;
    /**
     * Sum of new_price over the cart without shipping; set by setTotal and added to the chosen
     * shipping charge whenever a total is shown.
     */
    double d_total = 0;


    /**
     * Clears the static address fields when this screen goes away. City_id becomes "1", so a later
     * instance launched without a CityId extra posts city "1", where a first instance would post
     * an empty string.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ID = "";
        Address = "";
        Name = "";
        City = "";
        City_id = "1";
        Landmark = "";
        ZipCode = "";
        MobileNo = "";

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.temp);

        // A stored user id of "0" marks a guest; the id saved under GuestId then becomes userid,
        // and onResume posts nothing while userid is empty.
        if (PrefUtils.getUserId(getApplicationContext()).equals("0")) {
            isGuest = true;
            try {
                userid = PrefUtils.getFromPrefs(getApplicationContext(), "GuestId");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("userid@@@@@", "" + userid);
        } else {
            isGuest = false;
            userid = PrefUtils.getUserId(getApplicationContext());
        }
        // Without extras, getExtras() returns null and the NullPointerException is caught, leaving
        // CityId null so getShippingCharger falls back to City_id.
        try {
            CityId = getIntent().getExtras().getString("CityId");
            Log.e("CityId@@@@@@@@@@@@@@@@", "" + CityId);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }


        ReviewModel = new ArrayList<Review_Model>();
        mAdapter = new Revieworder_Adapter(RevieworderActivity.this, ReviewModel, RevieworderActivity.this);
        mFonts = new Fonts(getApplicationContext());
        addressModel = new AddressModel();
        setUpTitle();
        mDataBase_MyCardt = DataBase_MyCardt.getInstance(getApplication());


        // The HUD stays up until a reply arrives: the shipping callbacks and the activity's own
        // success and failure handlers all dismiss it, whichever runs first.
        pd = ProgressHUD.show(this, "Processing...", true, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
        procidtoPay = findViewById(R.id.procidtoPay);
        procidtoPay.setTypeface(new Fonts(getApplicationContext()).gotham_medium());
        arr_Addtocartdatalist_modal = new ArrayList<Addtocartdatalist_modal>();
        setUpUi();
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RevieworderActivity.this.finish();
            }
        });
        // Loads the cart and computes d_total before onResume runs SendData, which serializes this
        // same list.
        setData();
        procidtoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Hands over the product total and, separately, the shipping amount as the text
                // currently shown, so it carries whichever charge the radio buttons last put
                // there.
                Intent in = new Intent(RevieworderActivity.this, PaymentActivity.class);
                in.putExtra("id", userid);
                in.putExtra("shippingamount", tv_heading_total_shipping_ammount.getText().toString());

                in.putParcelableArrayListExtra("Parcelvalue", arr_Addtocartdatalist_modal);
                in.putExtra("amount_to_pay", Utils.convertToFormate("" + d_total));
                // ShippingType is "2" for multiple and "1" for single; with neither checked, no
                // extra is added.
                if (MultipleShipment.isChecked()) {
                    in.putExtra("ShippingType", "2");
                } else if (SingleShipment.isChecked()) {
                    in.putExtra("ShippingType", "1");
                }
                startActivity(in);

            }
        });
        // Setting the listener made the button clickable; it takes clicks only once a shipping
        // response with options has been shown (see ShippingList).
        procidtoPay.setClickable(false);

        // Without a connection the alert only informs the user; setup continues and onResume still
        // attempts the request.
        isInternetPresent = new ConnectionDetector(getApplicationContext()).isConnectingToInternet();
        if (isInternetPresent == false) {
            showAlertDialog(RevieworderActivity.this, "Internet Connection",
                    "You have No  internet connection", true);

        }
        // Guests enter an address first; request code 100 returning RESULT_CANCELED finishes this
        // screen.
        if (isGuest) {
            Intent in = new Intent(RevieworderActivity.this, NewaddressActivity.class);
            in.putExtra("navigation", Address_Navigation_helper.from_guest);
            startActivityForResult(in, 100);
        }
        // Single shipment is the default. ShippingList selects it again after every response.
        SingleShipment.setChecked(true);
        // Both single-shipment views show the single charge and set the total to d_total plus that
        // charge, e.g. 200.5 plus "40" gives 240.5 before Utils.convertToFormate formats it. The
        // other radio button is unchecked in code so that only one appears chosen.
        tv_shipping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeliveryCharge == null) return; // no single option parsed yet
                tv_heading_total_shipping_ammount.setText(Utils.convertToFormate(DeliveryCharge));
                String total = "" + (d_total + Double.parseDouble(DeliveryCharge));
                tv_total_bold.setText(Utils.convertToFormate(total));
                MultipleShipment.setChecked(false);
                SingleShipment.setChecked(true);
            }
        });
        // Same handling as the label above, for clicks on the radio button itself.
        SingleShipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeliveryCharge == null) return;
                tv_heading_total_shipping_ammount.setText(Utils.convertToFormate(DeliveryCharge));
                String total = "" + (d_total + Double.parseDouble(DeliveryCharge));
                tv_total_bold.setText(Utils.convertToFormate(total));

                MultipleShipment.setChecked(false);
                SingleShipment.setChecked(true);

            }
        });
        // The multi-shipment views show MultiShippingCharge from the response in place of the
        // single charge and recompute the total from d_total in the same way.
        tv_multiple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Multiplecharge == null) return; // no shipping options parsed yet
                tv_heading_total_shipping_ammount.setText(Utils.convertToFormate(Multiplecharge));
                SingleShipment.setChecked(false);
                MultipleShipment.setChecked(true);
                String total = "" + (d_total + Double.parseDouble(Multiplecharge));
                tv_total_bold.setText(Utils.convertToFormate(total));
            }
        });
        // Same handling as the multi-shipment label, for clicks on the radio button itself.
        MultipleShipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Multiplecharge == null) return;
                tv_heading_total_shipping_ammount.setText(Utils.convertToFormate(Multiplecharge));
                SingleShipment.setChecked(false);
                MultipleShipment.setChecked(true);
                String total = "" + (d_total + Double.parseDouble(Multiplecharge));
                tv_total_bold.setText(Utils.convertToFormate(total));
            }
        });
    }


    /**
     * Runs after onCreate and again each time the screen returns from a child activity, so the
     * quote is requested afresh with the cart loaded in onCreate and the current city.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Any exception from building or sending the request is caught here and only printed.
            if (!userid.equals("")) {
                SendData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds views and sets fonts. tv_total_bold is assigned in setTotal.
     */
    private void setUpUi() {

        tveNoshipin = findViewById(R.id.tveNoshipin);
        deliverycharge = findViewById(R.id.deliverycharge);
        deliverycharge.setTypeface(mFonts.gotham_medium());

        deliverycharge1 = findViewById(R.id.deliverycharge1);
        deliverycharge1.setTypeface(mFonts.gotham_medium());

        tv_selcetitem = findViewById(R.id.tv_selcetitem);
        tv_selcetitem.setTypeface(mFonts.gotham_book());
        tv_selcetaddres = findViewById(R.id.tv_selcetaddres);
        tv_selcetaddres.setTypeface(mFonts.gotham_book());
        tv_selceshipment = findViewById(R.id.tv_selceshipment);
        tv_selceshipment.setTypeface(mFonts.gotham_book());
        tv_selcetpayment = findViewById(R.id.tv_selcetpayment);
        tv_selcetpayment.setTypeface(mFonts.gotham_book());

        tv_DT = findViewById(R.id.tv_DT);
        tv_DT2 = findViewById(R.id.tv_DT2);

        SingleShipment = findViewById(R.id.radiobutton);
        MultipleShipment = findViewById(R.id.radiobutton1);
        deliverycharge = findViewById(R.id.deliverycharge);
        tv_shipping = findViewById(R.id.tv_shipping);
        tv_shipping1 = findViewById(R.id.tv_shipping1);

        tv_shipping.setTypeface(mFonts.gotham_medium());
        tv_shipping1.setTypeface(mFonts.gotham_medium());

        tv_multiple = findViewById(R.id.tv_multiple);
        tv_multiple.setTypeface(mFonts.gotham_medium());


        add_reviewlist = findViewById(R.id.add_reviewlist);
        add_reviewlist.setDivider(null);
        add_reviewlist.setExpanded(true);
        add_reviewlist.setFocusable(false);

        procidtoPay = findViewById(R.id.procidtoPay);

        iv_menu = findViewById(R.id.iv_menu);
        TextView tv_heading_shippingAddress = findViewById(R.id.tv_heading_shippingAddress);
        tv_heading_shippingAddress.setTypeface(mFonts.gotham_medium());

        TextView tv_heading_total_products = findViewById(R.id.tv_heading_total_products);
        tv_heading_total_products.setTypeface(mFonts.gotham_book());

        TextView tv_heading_total_shipping = findViewById(R.id.tv_heading_total_shipping);
        tv_heading_total_shipping.setTypeface(mFonts.gotham_book());

        tv_heading_total_shipping_ammount = findViewById(R.id.tv_heading_total_shipping_ammount);

        tv_heading_total_shipping_ammount.setTypeface(mFonts.gotham_book());

        TextView tv_heading_total = findViewById(R.id.tv_heading_total);
        tv_heading_total.setTypeface(mFonts.gotham_medium());
        // Sends the code 70 request at the end of view setup; getIp sends nothing for guests.
        getIp();
    }

    /**
     * status is not read; the OK button has an empty listener, so pressing it just closes the
     * dialog.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Handles code 50 replies: a "response" of "Blocked" opens login, then resets the user id to
     * "0", empties the cart table and logs out. A body without a response key throws
     * JSONException, which is printed and ignored.
     */
    public void CheckUserResponce(String responce) {
        try {
            JSONObject obj = new JSONObject(responce);
            String status = obj.getString("response");

            if (!obj.equals("")) {
                if (status.equals("Blocked")) {
                    Toast.makeText(getApplicationContext(), "You are  a Blocked User", Toast.LENGTH_LONG).show();
                    Intent i = new Intent(RevieworderActivity.this, LoginActivity.class);
                    i.putExtra("root", LoginHelper.login_from_productdetails);
                    startActivityForResult(i, Result_login_check);

                    PrefUtils.saveUserId(getApplicationContext(), "0");
                    mDataBase_MyCardt.deleteAllProducts();
                    PrefUtils.logout(getApplicationContext());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the JSON from getShippingCharger as the shippingdetails form field to base_url plus
     * ShippingList, with code 4. If building the JSON fails, an empty string is sent instead.
     */
    private void SendData() {
        String arraystring = "";
        try {

            arraystring = getShippingCharger().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("shippingdetails", arraystring));

        // The inner callback keeps these replies out of the activity's onPostRequestSuccess switch
        // and its status "2" handling.
        new AsyncPostDataFragment(this, new PostDataExecute() {
            @Override
            public void onPostRequestSuccess(int code, String responce) {
                // Looked up again; setUpUi has already assigned it.
                tv_heading_total_shipping_ammount = findViewById(R.id.tv_heading_total_shipping_ammount);
                tv_heading_total_shipping_ammount.setTypeface(mFonts.gotham_book());
                try {
                    Log.e("respppp", responce);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dismiss is posted to the UI thread. ShippingList runs straight
                            // after in this callback.
                            pd.dismiss();
                        }
                    });
                    // A top-level body that is not JSON throws here and is caught below;
                    // ShippingList catches errors in the inner fields itself.
                    ShippingList(responce);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPostRequestFailed(int code, String responce) {
                // A failed quote only hides the HUD; the pay button stays unclickable.
                pd.dismiss();
            }
        }, 4, params, getResources().getString(R.string.base_url) + "ShippingList");
    }

    /**
     * Replaces the empty list made in onCreate with the stored cart, then refreshes both total
     * labels from it.
     */
    private void setData() {
        arr_Addtocartdatalist_modal = mDataBase_MyCardt.getCart();
        setTotal();
    }


    /**
     * Example: CityId "3" and one cart row with id 12 and qty 2 give CityId 3 and a Product array
     * holding one object with ProductId 12 and Qty 2. An empty cart gives an empty Product array.
     */
    private JSONObject getShippingCharger() throws JSONException {
        JSONObject obj = new JSONObject();


        if (CityId == null) {
            obj.put("CityId", City_id);
        } else {
            obj.put("CityId", CityId);
        }
        JSONArray products = new JSONArray();
        for (int i = 0; i < arr_Addtocartdatalist_modal.size(); i++) {
            JSONObject product = new JSONObject();
            product.put("ProductId", arr_Addtocartdatalist_modal.get(i).getId());
            product.put("Qty", arr_Addtocartdatalist_modal.get(i).getQty());
            products.put(product);
        }
        obj.put("Product", products);
        return obj;
    }

    private void setUpTitle() {
        TextView title = findViewById(R.id.title_main);
        title.setTypeface(new Fonts(getApplicationContext()).gotham_medium());
        title.setTextColor(getResources().getColor(R.color.color_header));
    }


    /**
     * Logged-in users only; the reply returns to onPostRequestSuccess under code 70.
     */
    public void getIp() {
        if (!PrefUtils.getUserId(getApplicationContext()).equals("0")) {
            new ExecuteBackground(this, 70).execute(getResources().getString(R.string.getip_url), "");
        }
    }

    /**
     * Dismisses the HUD for every code before dispatching; code 70 goes to CheckResponce, code 50
     * to CheckUserResponce, and other codes are ignored.
     */
    @Override
    public void onPostRequestSuccess(int code, String responce) {
        Log.e("Responce@@@@", "" + responce);
        if (pd != null) {
            pd.dismiss();
        }
        switch (code) {
            case 70:
                try {
                    CheckResponce(responce);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;


            case 50:
                CheckUserResponce(responce);
                break;
        }

    }

    /**
     * Reached by failures of requests that use this activity as their callback. A status of "2" in
     * the body opens the single address screen with the guest id and cart under code 152; a
     * non-JSON body or a missing status is printed and ignored.
     */
    @Override
    public void onPostRequestFailed(int code, String responce) {
        Log.e("resp", responce.toString());
        pd.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(responce);
            String status = jsonObject.getString("status");
            if (status.equals("2")) {
                Intent i = new Intent(RevieworderActivity.this, NewaddressActivity_single.class);
                i.putExtra("guest_id", userid);
                i.putExtra("navigation", 1);
                i.putParcelableArrayListExtra("Parcelvalue", arr_Addtocartdatalist_modal);
                startActivityForResult(i, 152);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From 152, anything but RESULT_OK finishes. Codes 100 and 547 finish only when cancelled,
        // 500 and 5000 do nothing, and every other code, including Result_login_check, finishes.
        if (requestCode == 152) {
            if (resultCode != RESULT_OK) {
                RevieworderActivity.this.finish();
            }
        } else {
            switch (requestCode) {
                case 100:
                    if (resultCode == Activity.RESULT_CANCELED) {
                        RevieworderActivity.this.finish();
                    }
                    break;

                case 5000:
                    break;
                case 500:
                    break;
                case 547:
                    if (resultCode == Activity.RESULT_CANCELED) {
                        RevieworderActivity.this.finish();
                    }
                    break;
                default:
                    RevieworderActivity.this.finish();

            }
        }

    }

    /**
     * Required by onListItemSelectListener; clicks from the review list are ignored.
     */
    @Override
    public void onItemclick(int type, int position) {

    }

    /**
     * Only checks that the code 70 reply is JSON with a response key; the value is not used, and a
     * failure is just printed.
     */
    public void CheckResponce(String responce) {
        try {
            JSONObject job = new JSONObject(responce);
            job.getString("response");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds tv_total_bold and fills both total labels with the product sum. Example: new_price
     * values "120.00" and "80.5" give d_total 200.5, and an empty cart gives 0. A price that is
     * not a number throws NumberFormatException, which nothing here catches.
     */
    public void setTotal() {
        tv_total_bold = findViewById(R.id.tv_total_bold);
        TextView tv_total_plain = findViewById(R.id.tv_total_plain);

        tv_total_plain.setTypeface(mFonts.gotham_book());
        tv_total_bold.setTypeface(mFonts.gotham_medium());
        // Reset first so that a repeat call does not add the cart twice.
        d_total = 0;
        for (Addtocartdatalist_modal mModel : arr_Addtocartdatalist_modal) {
            d_total = d_total + Double.parseDouble(mModel.getNew_price());
        }

        tv_total_plain.setText(Utils.convertToFormate("" + d_total));
        tv_total_bold.setText(Utils.convertToFormate("" + d_total));

    }

    /**
     * Expects response to hold SingleShipping and MultiShipping arrays plus MultiShippingCharge. A
     * missing key or bad number is caught by one of the two catch blocks, leaving the screen as
     * far as it had got.
     */
    private void ShippingList(String responce) throws JSONException {
        JSONObject jsonObj = new JSONObject(responce);

        try {
            JSONObject data = jsonObj.getJSONObject("response");
            arr = data.getJSONArray("SingleShipping");

            arr2 = data.getJSONArray("MultiShipping");
            try {
                // With no option in either array, the notice shows and the pay button stays off;
                // the charges and the list keep their earlier values.
                if (arr.length() == 0 && arr2.length() == 0) {
                    tveNoshipin.setVisibility(View.VISIBLE);
                    tveNoshipin.setTypeface(mFonts.gotham_medium());

                    procidtoPay.setClickable(false);

                } else {
                    Multiplecharge = data.getString("MultiShippingCharge");
                    deliverycharge1.setText(Utils.convertToFormate(Multiplecharge));
                    // Each pass overwrites the single-shipment fields, so only the last
                    // SingleShipping entry is kept; with an empty array they keep their earlier
                    // values or stay null.
                    for (int m = 0; m < arr.length(); m++) {
                        Days = arr.getJSONObject(m).getString("Days");

                        ProductId = arr.getJSONObject(m).getString("ProductId");
                        DeliveryChargeCal = arr.getJSONObject(m).getString("DeliveryChargeCal");
                        DeliveryCharge = arr.getJSONObject(m).getString("DeliveryCharge");
                        DeliveryDate = arr.getJSONObject(m).getString("DeliveryDate");
                    }
                    // Cleared before refilling so that a repeated response replaces the groups
                    // rather than appending to them.
                    ReviewModel.clear();
                    for (int n = 0; n < arr2.length(); n++) {
                        JSONArray JSONItem_Name = arr2.getJSONObject(n).getJSONArray("ItemName");

                        for (int i = 0; i < JSONItem_Name.length(); i++) {
                            Log.e("KKKKKKK", JSONItem_Name.getString(i));
                        }


                        Days1 = arr2.getJSONObject(n).getString("Days");

                        ProductId1 = arr2.getJSONObject(n).getString("ProductId");
                        DeliveryChargeCal1 = arr2.getJSONObject(n).getString("DeliveryChargeCal");
                        Log.e("DeliveryChargeCal1@@@", "" + DeliveryChargeCal1);
                        DeliveryCharge1 = arr2.getJSONObject(n).getString("DeliveryCharge");
                        Log.e("DeliveryCharge1@@@@@@@", "" + DeliveryCharge1);
                        DeliveryDate1 = arr2.getJSONObject(n).getString("DeliveryDate");
                        CountItem = arr2.getJSONObject(n).getString("CountItem");
                        Review_Model Model = new Review_Model();
                        Model.setDays(Days1);
                        Model.setJsonArray(JSONItem_Name);
                        Model.setDeliveryCharge(DeliveryCharge1);
                        Model.setDeliveryDate(DeliveryDate1);
                        Model.setDeliveryChargeCal(DeliveryChargeCal1);
                        Model.setCountItem(CountItem);
                        ReviewModel.add(Model);
                        // Decided by the array length, so every pass sets the same state. One
                        // group hides both options and the list, shows tv_shipping1 alone and
                        // aligns the delivery labels to its x position; two or more groups show
                        // both radio buttons, their labels and the list.
                        if (arr2.length() == 1) {
                            MultipleShipment.setVisibility(View.INVISIBLE);
                            tv_multiple.setVisibility(View.INVISIBLE);
                            deliverycharge1.setVisibility(View.INVISIBLE);
                            add_reviewlist.setVisibility(View.INVISIBLE);
                            SingleShipment.setVisibility(View.INVISIBLE);
                            tv_shipping.setVisibility(View.INVISIBLE);
                            tv_shipping1.setVisibility(View.VISIBLE);
                            tv_DT.setX(tv_shipping1.getX());
                            tv_DT2.setX(tv_shipping1.getX());

                        } else {
                            MultipleShipment.setVisibility(View.VISIBLE);
                            tv_multiple.setVisibility(View.VISIBLE);
                            deliverycharge1.setVisibility(View.VISIBLE);
                            add_reviewlist.setVisibility(View.VISIBLE);
                            SingleShipment.setVisibility(View.VISIBLE);
                            tv_shipping.setVisibility(View.VISIBLE);


                        }
                    }

                    // A new adapter is built over the refilled list and set on the list view each
                    // time.
                    mAdapter = new Revieworder_Adapter(RevieworderActivity.this, ReviewModel, this);
                    add_reviewlist.setAdapter(mAdapter);
                    tv_DT.setText("Delivery Time  : " + DeliveryDate);
                    // The item count comes from getProfilesCount on the cart database.
                    tv_DT2.setText("\t\t\t\t\t\t\t  item " + mDataBase_MyCardt.getProfilesCount() + "");
                    tv_DT.setTypeface(mFonts.gotham_book());
                    tv_DT2.setTypeface(mFonts.gotham_book());
                    tv_heading_total_shipping_ammount.setText(Utils.convertToFormate(DeliveryCharge));

                    // The single charge is the default: e.g. d_total 200.5 and DeliveryCharge "40"
                    // show 240.5 here, and the radio buttons are reset to single to match.
                    String total = "" + (d_total + Double.parseDouble(DeliveryCharge));

                    tv_total_bold.setText(Utils.convertToFormate(total));
                    deliverycharge.setText(Utils.convertToFormate("" + DeliveryCharge));
                    tv_DT.setTypeface(mFonts.gotham_book());
                    MultipleShipment.setChecked(false);
                    SingleShipment.setChecked(true);
                    // Shipping is priced: a notice and a disabled pay button left by an earlier
                    // response without options, e.g. before an address change, are undone.
                    tveNoshipin.setVisibility(View.GONE);
                    procidtoPay.setClickable(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();


        }
    }


}
