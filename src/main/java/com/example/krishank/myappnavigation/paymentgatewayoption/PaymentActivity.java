/*
 * Shows the checkout payment screen, lets the user pick one payment method the server has enabled,
 * and posts the order to the server. onCreate finds the views, reads the cart and totals from the
 * launching Intent and wires the listeners. onStart asks the server for the enabled methods and
 * reveals only those rows. The Buy now button turns the local paymentMode into the server's
 * PayType id, builds an "orderdetails" JSON payload and opens a follow-up screen that depends on
 * the reply. The user's blocked status is checked through the activity's own PostDataExecute
 * callback, using request code 50.
 */
package com.example.krishank.myappnavigation.paymentgatewayoption;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.ReviewOrder.RevieworderActivity;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.Utils.Utils;
import com.example.krishank.myappnavigation.dashboard.MainActivity;
import com.example.krishank.myappnavigation.login.LoginActivity;
import com.example.krishank.myappnavigation.myorder.OrdersuccessActivity;
import com.example.krishank.myappnavigation.myorder.Ordersuccessfullverify;
import com.example.krishank.myappnavigation.requestmodal.AsyncPostDataFragment;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.Addtocartdatalist_modal;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PostDataExecute only for the user-status check. The payment-option and order requests
 * pass their own anonymous callbacks instead.
 */
public class PaymentActivity extends AppCompatActivity implements PostDataExecute, DialogInterface.OnCancelListener {
    Fonts mfonts;

    View view1, view2;
    String Id;
    LinearLayout ll_knet, ll_paypal, ll_cashu;

    RadioButton radiobuton_checkcashu, radiobuton_checkcod, radiobuton_checkknet, radiobuton_checkccdd, radiobuton_checkpaypalnew;
    LinearLayout rl_cashondelivery;
    RelativeLayout rl_cardpayment;
    TextView tv_selcetpayment, tv_selcetitem, tv_selcetaddres, tv_selceshipment;

    ImageView iv_menu;

    Intent intent;

    TextView Tv_TotalProduct, Tv_TotalShipping_title, Tv_TotalShipping, Tv_TotalVouchers_cast, Tv_TotalVouchers, Tv_Total;

    ArrayList<Addtocartdatalist_modal> arr_Addtocartdatalist_modal;

    ProgressHUD pd;
    ProgressHUD newdialog;
    Button Buynow;

    /*Payment mode*/
    private static final int payment_card = 1;
    /**
     * These codes track only the selection on screen. The Buy now switch maps each one to a
     * different server PayType string; for example payment_cod (2) is sent as "1".
     */
    private static final int payment_cod = 2;
    private static final int payment_knet = 3;
    private static final int payment_paypal = 5;
    private static final int payment_cashu = 4;

    /**
     * Stays -1 until a payment row is tapped. chekPaymentMethod refuses to submit while it is -1,
     * and each row listener overwrites it, so only the last tap counts.
     */
    int paymentMode = -1;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just the first, so the visible payment rows are refreshed
        // whenever the screen comes back to the foreground.
        getEnablePaymentOptions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentgatewayoption);
        // Kept open until the payment-option request in onStart either succeeds or fails, since
        // both callbacks dismiss it.
        pd = ProgressHUD.show(PaymentActivity.this, "Processing...", true, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        mfonts = new Fonts(getApplicationContext());
        Buynow = findViewById(R.id.Buynow);
        intent = getIntent();
        // The cart items passed in by the previous screen. SendData reads this list and may raise
        // the quantities of its entries while merging duplicates.
        arr_Addtocartdatalist_modal_array1 = intent.getParcelableArrayListExtra("Parcelvalue");
        // mfonts must be created before this call order runs. setUpUi also has to run before
        // SetFont, because SetFont styles text views that setUpUi looks up.
        setUpTitle();
        setUpUi();
        SetFont();
        checkUserActive();

        arr_Addtocartdatalist_modal = new ArrayList<>();
        // Starts empty on purpose. SendData fills it only while it is still empty, so the
        // duplicate merge happens once per activity instance.
        arr_Addtocartdatalist_modal_array2 = new ArrayList<>();

        iv_menu = findViewById(R.id.iv_menu);
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIntent();
                Intent intent = new Intent(PaymentActivity.this, MainActivity.class);
                startActivity(intent);

            }
        });

        Buynow.setTypeface(mfonts.gotham_medium());
        Buynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Server ids by selection: card sends "3", cash on delivery "1", KNET "2", CashU
                // "5" and PayPal "4". These match the ids that setUpPaymentMethods uses to reveal
                // each row.
                if (chekPaymentMethod()) {
                    switch (paymentMode) {
                        case payment_card:
                            try {
                                SendData("3");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case payment_cod:
                            try {
                                SendData("1");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case payment_knet:
                            try {
                                SendData("2");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case payment_cashu:
                            try {
                                SendData("5");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case payment_paypal:
                            try {
                                SendData("4");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }

            }


            // Builds the order payload from the Intent extras, the computed total and the merged
            // cart, then posts it to saveTransaction. The reply decides which screen opens next.
            public void SendData(final String paytype) throws
                    JSONException {
                // A second HUD separate from pd, dismissed in both the success and the failure
                // callback of this request.
                newdialog = ProgressHUD.show(PaymentActivity.this, "Processing...", true, true);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("CityId", "1");

                // Needs the launching Intent to carry "ShippingType", "shippingamount" and "id"
                // extras, because getExtras() is dereferenced directly here and below.
                jsonObject.put("ShippingType", getIntent().getExtras().getString("ShippingType"));

                // Takes the address id from a static field on RevieworderActivity, so it reflects
                // whatever that screen last stored.
                jsonObject.put("AddressId", RevieworderActivity.ID);
                jsonObject.put("ShippingCharge", getIntent().getExtras().getString("shippingamount"));
                // Grand total from setUpUi, meaning the amount to pay plus shipping, sent as a
                // number and not as formatted text.
                jsonObject.put("TotalPrice", (total));
                jsonObject.put("CouponCode", "");
                jsonObject.put("CouponPrice", "");
                jsonObject.put("DeviceType", "3");
                jsonObject.put("PayType", paytype);
                // Every order is posted with the result code "INCOMPLETE", whatever method was
                // chosen.
                jsonObject.put("ResultCode", "INCOMPLETE");
                Log.e("", getIntent().getExtras().getString("ShippingType") + "");

                jsonObject.put("UserId", getIntent().getExtras().getString("id"));

                // Merge duplicate cart entries into one item with a higher quantity. The merge
                // raises the quantities of the received entries themselves, so it runs once; a
                // later Buy now reuses its result.
                if (arr_Addtocartdatalist_modal_array2.isEmpty())
                for (int i = 0; i < arr_Addtocartdatalist_modal_array1.size(); i++) {

                    if (arr_Addtocartdatalist_modal_array2.contains(arr_Addtocartdatalist_modal_array1.get(i))) {
                        arr_Addtocartdatalist_modal_array2.get(arr_Addtocartdatalist_modal_array2.indexOf(arr_Addtocartdatalist_modal_array1.get(i))).setQty(arr_Addtocartdatalist_modal_array2.get(
                                arr_Addtocartdatalist_modal_array2.indexOf(arr_Addtocartdatalist_modal_array1.get(i))).getQty() + 1);

                    } else {
                        arr_Addtocartdatalist_modal_array2.add(arr_Addtocartdatalist_modal_array1.get(i));
                    }
                }
                JSONArray jsonarray_Product = new JSONArray();

                // Builds one product object per merged entry. After the merge, repeated items
                // appear once with a combined quantity.
                for (int i = 0; i < arr_Addtocartdatalist_modal_array2.size(); i++) {
                    JSONObject jsonObject_single = new JSONObject();

                    jsonObject_single.put("ColorId", arr_Addtocartdatalist_modal_array2.get(i).getColorId());
                    jsonObject_single.put("ProductColor", arr_Addtocartdatalist_modal_array2.get(i).getColorCode());

                    jsonObject_single.put("ProductId", arr_Addtocartdatalist_modal_array2.get(i).getId());

                    if (arr_Addtocartdatalist_modal_array2.get(i).getSize().equals(""))
                        jsonObject_single.put("ProductSize", "");
                    else
                        jsonObject_single.put("ProductSize", arr_Addtocartdatalist_modal_array2.get(i).getSize());

                    // A stored quantity of 0 is sent as 1, so each listed item orders at least one
                    // unit.
                    if (arr_Addtocartdatalist_modal_array2.get(i).getQty() == 0)
                        jsonObject_single.put("Qty", 1);
                    else
                        jsonObject_single.put("Qty", arr_Addtocartdatalist_modal_array2.get(i).getQty());

                    // An empty size id is replaced with "25" before sending.
                    if (arr_Addtocartdatalist_modal_array2.get(i).getSizeId().equals(""))
                        jsonObject_single.put("SizeId", "25");
                    else
                        jsonObject_single.put("SizeId", arr_Addtocartdatalist_modal_array2.get(i).getSizeId());

                    // If reading the size type throws, the product is still sent, with "US" as its
                    // size type.
                    try {
                        jsonObject_single.put("SizeType", arr_Addtocartdatalist_modal_array2.get(i).getSizeType());
                    } catch (Exception e) {
                        jsonObject_single.put("SizeType", "US");
                    }

                    jsonarray_Product.put(jsonObject_single);
                }
                jsonObject.put("Product", jsonarray_Product);
                Log.e("jsonObject", jsonObject.toString());
                final List<NameValuePair> mNewsItemTypes = new ArrayList<>();

                // The server receives the whole order as one form field named "orderdetails" that
                // holds the JSON string.
                mNewsItemTypes.add(new BasicNameValuePair("orderdetails", jsonObject.toString()));
                new AsyncPostDataFragment(PaymentActivity.this, new PostDataExecute() {
                    @Override
                    public void onPostRequestSuccess(int nRequestCode, String strResult) {
                        newdialog.dismiss();
                        try {
                            Log.e("resp", strResult);
                            JSONObject jsonObject = new JSONObject(strResult);
                            // Status 2 means the server refused the order. Its message is shown,
                            // and the user stays here and can choose again.
                            if (jsonObject.getInt("status") == 2) {
                                Toast.makeText(getApplicationContext(), jsonObject.getString("response_messege"), Toast.LENGTH_LONG).show();
                            } else {
                                // PayType "1" (cash on delivery) goes straight to verification and
                                // finishes this screen. Any id other than "1" or "2" goes to
                                // OrdersuccessActivity.
                                if (paytype.equals("1")) {
                                    Intent f = new Intent(PaymentActivity.this, Ordersuccessfullverify.class);
                                    f.putExtra("resp", strResult);
                                    startActivity(f);
                                    finish();
                                } else if (paytype.equals("2")) {
                                    // KNET opens the gateway URL returned in "response", along
                                    // with the amount and order id. This activity is not finished,
                                    // so back returns here.
                                    Intent fs = new Intent(PaymentActivity.this, Knet.class);
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("response");
                                    fs.putExtra("url", jsonObject1.getString("url"));
                                    fs.putExtra("Amount", jsonObject1.getString("Amount"));
                                    fs.putExtra("OrderId", jsonObject1.getString("OrderId"));
                                    startActivity(fs);
                                } else {
                                    Intent fs = new Intent(PaymentActivity.this, OrdersuccessActivity.class);
                                    fs.putExtra("resp", strResult);
                                    fs.putExtra("Id", Id);
                                    startActivity(fs);
                                    finish();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPostRequestFailed(int nRequestCode, String strResult) {
                        // On failure the HUD is closed without a message, and the selection is
                        // kept so the user can retry.
                        newdialog.dismiss();
                    }
                }, 4, mNewsItemTypes,
                        getResources().getString(R.string.base_url) + "saveTransaction");


            }

        });

    }

    /**
     * Guards Buy now. It shows a toast and returns false when no method has been picked.
     */
    private boolean chekPaymentMethod() {
        if (paymentMode == -1) {
            Toast.makeText(getApplicationContext(), "Please Select a payment method", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * array1 holds the raw cart from the Intent. array2 is its merged copy, in which equal
     * entries, as judged by Addtocartdatalist_modal's equals, become one entry with a higher
     * quantity.
     */
    ArrayList<Addtocartdatalist_modal> arr_Addtocartdatalist_modal_array1;
    ArrayList<Addtocartdatalist_modal> arr_Addtocartdatalist_modal_array2;


    private void setUpUi() {
        radiobuton_checkcod = findViewById(R.id.radiobuton_checkcod);
        radiobuton_checkknet = findViewById(R.id.radiobuton_checkpaypal);
        radiobuton_checkccdd = findViewById(R.id.radiobuton_checkccdd);
        radiobuton_checkcashu = findViewById(R.id.radiobuton_checkcashu);
        radiobuton_checkpaypalnew = findViewById(R.id.radiobuton_checkpaypalnew);

        rl_cashondelivery = findViewById(R.id.ll_cashondelivery);
        rl_cardpayment = findViewById(R.id.rl_cardpayment);
        ll_knet = findViewById(R.id.ll_knet);
        ll_paypal = findViewById(R.id.ll_paypal);
        ll_cashu = findViewById(R.id.ll_cashu);
        // All five payment rows start hidden. Only ids listed by the server in setUpPaymentMethods
        // make a row visible.
        rl_cashondelivery.setVisibility(View.GONE);
        rl_cardpayment.setVisibility(View.GONE);
        ll_knet.setVisibility(View.GONE);
        ll_paypal.setVisibility(View.GONE);
        ll_cashu.setVisibility(View.GONE);
        view1 = findViewById(R.id.view1);
        view1.setVisibility(View.GONE);
        view2 = findViewById(R.id.view2);
        view2.setVisibility(View.GONE);
        Tv_TotalProduct = findViewById(R.id.Tv_TotalProduct);
        Tv_TotalProduct.setTypeface(mfonts.gotham_book());
        Tv_TotalShipping_title = findViewById(R.id.Tv_TotalShipping_title);
        Tv_TotalShipping_title.setVisibility(View.VISIBLE);
        Tv_TotalShipping_title.setTypeface(mfonts.gotham_book());
        Tv_TotalShipping = findViewById(R.id.Tv_TotalShipping);
        Tv_TotalShipping.setVisibility(View.VISIBLE);
        Tv_TotalShipping.setText(getIntent().getExtras().getString("shippingamount"));
        Tv_TotalShipping.setTypeface(mfonts.gotham_book());

        Tv_TotalVouchers_cast = findViewById(R.id.Tv_TotalVouchers_cast);
        Tv_TotalVouchers_cast.setTypeface(mfonts.gotham_book());
        Tv_TotalVouchers_cast.setVisibility(View.GONE);
        Tv_TotalVouchers = findViewById(R.id.Tv_TotalVouchers);
        Tv_TotalVouchers.setVisibility(View.GONE);
        Tv_TotalVouchers.setTypeface(mfonts.gotham_book());
        Tv_TotalVouchers.setVisibility(View.GONE);
        Tv_Total = findViewById(R.id.Tv_Total);
        Tv_Total.setTypeface(mfonts.gotham_medium());
        // Each row listener checks its own radio button and clears the other four by hand, which
        // keeps exactly one selected across separate layouts.
        rl_cashondelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radiobuton_checkcod.setChecked(true);
                radiobuton_checkknet.setChecked(false);
                radiobuton_checkccdd.setChecked(false);
                radiobuton_checkpaypalnew.setChecked(false);
                radiobuton_checkcashu.setChecked(false);
                paymentMode = payment_cod;
            }
        });

        rl_cardpayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radiobuton_checkcod.setChecked(false);
                radiobuton_checkknet.setChecked(false);
                radiobuton_checkccdd.setChecked(true);
                radiobuton_checkpaypalnew.setChecked(false);
                radiobuton_checkcashu.setChecked(false);

                paymentMode = payment_card;
            }
        });

        ll_knet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radiobuton_checkcod.setChecked(false);
                radiobuton_checkknet.setChecked(true);
                radiobuton_checkccdd.setChecked(false);
                radiobuton_checkpaypalnew.setChecked(false);
                radiobuton_checkcashu.setChecked(false);
                paymentMode = payment_knet;
            }
        });

        ll_paypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radiobuton_checkcod.setChecked(false);
                radiobuton_checkknet.setChecked(false);
                radiobuton_checkccdd.setChecked(false);
                radiobuton_checkpaypalnew.setChecked(true);
                radiobuton_checkcashu.setChecked(false);
                paymentMode = payment_paypal;
            }
        });
        ll_cashu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radiobuton_checkcod.setChecked(false);
                radiobuton_checkknet.setChecked(false);
                radiobuton_checkccdd.setChecked(false);
                radiobuton_checkpaypalnew.setChecked(false);
                radiobuton_checkcashu.setChecked(true);
                paymentMode = payment_cashu;
            }
        });
        TextView tv_total_bold = findViewById(R.id.tv_total_bold);
        tv_total_bold.setTypeface(mfonts.gotham_medium());
        // Strips "KD" and thousands separators before parsing. For example, "KD 1,250.500" plus
        // "KD 2.000" shipping gives 1252.5. A value without a number here throws
        // NumberFormatException.
        total = Double.parseDouble(getIntent().getExtras().getString("amount_to_pay").replace("KD", "").replace(",", "").trim());
        total = total + Double.parseDouble(getIntent().getExtras().getString("shippingamount").replace("KD", "").replace(",", "").trim());
        StringBuilder builder = new StringBuilder();
        builder.append(Utils.convertToFormate(total + ""));
        tv_total_bold.setText(builder);
        TextView tv_total_plain = findViewById(R.id.tv_total_plain);
        tv_total_plain.setTypeface(mfonts.gotham_book());
        // The plain total shows the amount to pay as received, without shipping, while the bold
        // total includes it.
        tv_total_plain.setText(getIntent().getExtras().getString("amount_to_pay"));

        tv_selcetitem = findViewById(R.id.tv_selcetitem);
        tv_selcetaddres = findViewById(R.id.tv_selcetaddres);
        tv_selceshipment = findViewById(R.id.tv_selceshipment);
        tv_selcetpayment = findViewById(R.id.tv_selcetpayment);

    }

    /**
     * Set in setUpUi and later sent as TotalPrice. It stays 0.0 until setUpUi runs.
     */
    double total;

    /**
     * Must run after setUpUi, which assigns these four text views.
     */
    public void SetFont() {
        tv_selcetitem.setTypeface(mfonts.gotham_book());
        tv_selcetaddres.setTypeface(mfonts.gotham_book());
        tv_selceshipment.setTypeface(mfonts.gotham_book());
        tv_selcetpayment.setTypeface(mfonts.gotham_book());
    }

    /**
     * To set title
     */
    private void setUpTitle() {
        TextView title_bar = findViewById(R.id.title_main);
        title_bar.setTypeface(new Fonts(getApplicationContext()).gotham_medium());
        title_bar.setTextColor(getResources().getColor(R.color.color_header));
    }

    @Override
    public void onPostRequestSuccess(int nRequestCode, String strResult) {
        // Code 50 is the one checkUserActive gives ExecuteBackground, so only the user-status
        // reply reaches CheckUserResponce.
        if (nRequestCode == 50) {
            CheckUserResponce(strResult);
        }
    }

    @Override
    public void onPostRequestFailed(int nRequestCode, String strResult) {

    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * Posts an empty "orderdetails" field to checkitemquantity and reads the "PaymentMethod" array
     * from the reply to decide which payment rows to show.
     */
    private void getEnablePaymentOptions() {
        final List<NameValuePair> mNewsItemTypes = new ArrayList<>();

        mNewsItemTypes.add(new BasicNameValuePair("orderdetails", ""));
        new AsyncPostDataFragment(this, new PostDataExecute() {
            @Override
            public void onPostRequestSuccess(int nRequestCode, String strResult) {
                try {
                    JSONObject jsonObject = new JSONObject(strResult);
                    final JSONArray jsonArray = jsonObject.getJSONArray("PaymentMethod");
                    // The view changes and the HUD dismissal are pushed onto the UI thread,
                    // because the callback may arrive on another thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                           pd.dismiss();
                            setUpPaymentMethods(jsonArray);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPostRequestFailed(int nRequestCode, String strResult) {
                pd.dismiss();
                Toast.makeText(getApplicationContext(),strResult,Toast.LENGTH_LONG).show();
            }
        }, 4, mNewsItemTypes,
                getResources().getString(R.string.base_url) + "checkitemquantity");
    }

    /**
     * Reveals one row for each known "Id" in the array. Unknown ids are ignored, and a bad entry
     * is skipped without stopping the loop.
     */
    private void setUpPaymentMethods(JSONArray jsonArray) {

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                switch (jsonArray.getJSONObject(i).getString("Id")) {
                    case "1":
                        rl_cashondelivery.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        ll_knet.setVisibility(View.VISIBLE);
                        break;
                    case "3":
                        rl_cardpayment.setVisibility(View.VISIBLE);
                        break;
                    case "4":
                        ll_paypal.setVisibility(View.VISIBLE);
                        break;
                    case "5":
                        ll_cashu.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the checkUser reply. A "response" of "Blocked" opens login, resets the stored user
     * id to "0" and logs the user out. Any other value does nothing.
     */
    public void CheckUserResponce(String resp) {
        try {
            JSONObject jsonObject = new JSONObject(resp);
            String profile = jsonObject.getString("response");
            if (!jsonObject.equals("") && profile.equals("Blocked")) {
                Toast.makeText(getApplicationContext(), "You are  a Blocked User", Toast.LENGTH_LONG).show();
                startActivity(new Intent(PaymentActivity.this, LoginActivity.class));
                PrefUtils.saveUserId(getApplicationContext(), "0");
                PrefUtils.logout(getApplicationContext());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A stored user id of "0" means no logged-in user, so the status check is skipped.
     */
    public void checkUserActive() {
        if (!PrefUtils.getUserId(getApplicationContext()).equals("0")) {
            new ExecuteBackground(this, 50).execute(getResources().getString(R.string.base_url) + "checkUser/" + PrefUtils.getUserId(getApplicationContext()), "");
        }
    }
}
