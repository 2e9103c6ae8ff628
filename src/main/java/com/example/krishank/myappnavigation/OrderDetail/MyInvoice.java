/*
 * Shows the details of one order, whose id arrives as the int extra "id". onCreate binds and
 * styles the views, then getDataFromUrl shows a progress dialog and starts a background request
 * with request code 1. The result comes back through the PostDataExecute callbacks. On success,
 * addDataoninvoice parses the JSON into one model_invoice per product row, rebuilds the
 * InvoiceAdapter and calls showData. showData fills the header, address and totals from
 * order-level values that parsing stores in activity fields, so it only works after those fields
 * are set. On failure a toast is shown and the activity closes.
 */
package com.example.krishank.myappnavigation.OrderDetail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.Utils.Utils;
import com.example.krishank.myappnavigation.adapters.InvoiceAdapter;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.model_invoice;
import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInvoice extends AppCompatActivity implements PostDataExecute {
    /**
     * Stays null until the first product row is parsed.
     */
    InvoiceAdapter mAdapter;
    ExpandableHeightListView lv_myInvoice;
    public static final int Result_login_check = 22;
    Fonts mFonts;
    ProgressHUD newdialog;
    TextView tv_orderid, tv_orderdate1, tv_order1_name, tv_ordername_mobileno, tv_address1,
            grandtotal_tv, orderprice_tv, shippingamount_tv, orderStatus, orderStatus1,
            tv_payment_method, product1_tv, amount1_tv, ordertotal_tv, shippingc_tv, gtamount_tv;
    TextView tv_orderidb, tv_orderdate1b, tv_shipping_add, tv_payment_methodb;
    String OrderStatus, OrderTotal, OrderNo, order1_name;
    String order, payment_method,
            deliverydate, ordername_mobileno, shippingcharge, address, OperationName, color, city, zipcode, size;
    JSONObject obj, object;
    ImageView iv_menu;
    LinearLayout LinearParent;
    String orderdate1;
    double d_total = 0.0d;
    /**
     * Grows by one entry per product row and backs every adapter created in addDataoninvoice.
     */
    ArrayList<model_invoice> arr_model_invoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice);
        // Must exist before the request starts, because the response handler appends to it.
        arr_model_invoice = new ArrayList<model_invoice>();
        setUpTitle();
        // setUpUi applies typefaces from mFonts to each label, so mFonts must be created first.
        mFonts = new Fonts(MyInvoice.this);
        setUpUi();
        // mAdapter is still null here, so the list starts with no adapter; a real one is attached
        // once data arrives.
        setListViewAdapter();
        getDataFromUrl();
        iv_menu = findViewById(R.id.iv_menu);
        // The menu icon acts as a back button and closes the screen.
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    private void setUpTitle() {
        TextView title_header = findViewById(R.id.title_main);
        // Builds its own Fonts from the application context because mFonts is not created until
        // after this call.
        title_header.setTypeface(new Fonts(getApplicationContext()).gotham_medium());
        title_header.setTextColor(getResources().getColor(R.color.color_header));
    }

    private void setUpUi() {
        orderStatus = findViewById(R.id.orderStatus);
        orderStatus1 = findViewById(R.id.orderStatus1);
        LinearParent = findViewById(R.id.LinearParent);
        lv_myInvoice = findViewById(R.id.expandable_listview);
        // Makes the list lay out all invoice rows at full height instead of scrolling inside
        // itself.
        lv_myInvoice.setExpanded(true);
        tv_orderid = findViewById(R.id.tv_orderid);
        tv_orderid.setTypeface(mFonts.gotham_book());
        tv_payment_method = findViewById(R.id.tv_payment_method);
        tv_payment_method.setTypeface(mFonts.gotham_book());
        tv_orderdate1 = findViewById(R.id.tv_orderdate1);
        tv_orderdate1.setTypeface(mFonts.gotham_book());
        tv_order1_name = findViewById(R.id.tv_order1_name);
        tv_order1_name.setTypeface(mFonts.gotham_book());
        tv_ordername_mobileno = findViewById(R.id.tv_ordername_mobileno);
        tv_ordername_mobileno.setTypeface(mFonts.gotham_book());
        tv_address1 = findViewById(R.id.tv_address1);
        tv_address1.setTypeface(mFonts.gotham_book());
        gtamount_tv = findViewById(R.id.gtamount_tv);
        gtamount_tv.setTypeface(mFonts.gotham_book());
        orderprice_tv = findViewById(R.id.orderprice_tv);
        orderprice_tv.setTypeface(mFonts.gotham_book());
        shippingamount_tv = findViewById(R.id.shippingamount_tv);
        shippingamount_tv.setTypeface(mFonts.gotham_book());
        product1_tv = findViewById(R.id.product1_tv);
        product1_tv.setTypeface(mFonts.gotham_book());
        amount1_tv = findViewById(R.id.amount1_tv);
        amount1_tv.setTypeface(mFonts.gotham_book());
        tv_orderidb = findViewById(R.id.tv_orderidb);
        tv_orderidb.setTypeface(mFonts.gotham_medium());
        tv_payment_methodb = findViewById(R.id.tv_payment_methodb);
        tv_payment_methodb.setTypeface(mFonts.gotham_medium());
        tv_orderdate1b = findViewById(R.id.tv_orderdate1b);
        orderStatus.setTypeface(mFonts.gotham_medium());
        tv_orderdate1b.setTypeface(mFonts.gotham_medium());
        tv_shipping_add = findViewById(R.id.tv_shipping_add);
        tv_shipping_add.setTypeface(mFonts.gotham_medium());
        ordertotal_tv = findViewById(R.id.ordertotal_tv);
        ordertotal_tv.setTypeface(mFonts.gotham_medium());
        shippingc_tv = findViewById(R.id.shippingc_tv);
        shippingc_tv.setTypeface(mFonts.gotham_medium());
        grandtotal_tv = findViewById(R.id.grandtotal_tv);
        grandtotal_tv.setTypeface(mFonts.gotham_medium());
    }

    private void setListViewAdapter() {
        lv_myInvoice.setAdapter(mAdapter);
    }

    private void getDataFromUrl() {
        newdialog = ProgressHUD.show(MyInvoice.this, "Processing...", true, true);
        // The code 1 is what onPostRequestSuccess matches on. For id 57 the URL is base_url
        // followed by "orderdetails?orderid=57"; a missing "id" key makes getInt return 0.
        new ExecuteBackground(
                MyInvoice.this,
                1).execute(getResources().getString(R.string.base_url) + "orderdetails?orderid=" + getIntent().getExtras().getInt("id"), "");

    }

    @Override
    public void onPostRequestSuccess(int requestCode, String response) {
        newdialog.dismiss();
        // Responses with any other request code are dropped once the dialog is closed.
        switch (requestCode) {
            case 1:
                try {
                    addDataoninvoice(response);
                } catch (JSONException e) {
                    // A JSON error is only logged. Rows added before the bad key stay on screen,
                    // and parsing stops there.
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Expects {"response":{"orderdata":{...},"productdetails":[...]}}. Order-level values are read
     * again on every iteration, while per-row values come from productdetails[i]. If
     * productdetails is empty, showData never runs and LinearParent is never made visible.
     */
    private void addDataoninvoice(String response) throws JSONException {
        JSONObject object = new JSONObject(response);
        JSONObject data = object.getJSONObject("response");
        // The OrderStatus field holds orderdata's ResultCode, not its OrderStatus; showData tests
        // this value for "CAPTURED".
        OrderStatus = data.getJSONObject("orderdata").getString("ResultCode");
        OrderTotal = data.getJSONObject("orderdata").getString("Price");
        address = data.getJSONObject("orderdata").getJSONObject("ShippingAddress").getString("Address");
        city = data.getJSONObject("orderdata").getJSONObject("ShippingAddress").getString("city");
        zipcode = data.getJSONObject("orderdata").getJSONObject("ShippingAddress").getString("zipcode");
        for (int i = 0; i < data.getJSONArray("productdetails").length(); i++) {
            String ProductName = data.getJSONArray("productdetails").getJSONObject(i).getString("ProductName");
            // The chained assignment fills both the local passed to the model and the orderdate1
            // field that showData prints.
            String OrderDate = orderdate1 = data.getJSONObject("orderdata").getString("OrderDate");
            String TotalPrice = data.getJSONArray("productdetails").getJSONObject(i).getString("Price");
            int OrderId = data.getJSONArray("productdetails").getJSONObject(i).getInt("Id");
            // The image URL carries a "PROID" placeholder for the product id
            String Image = data.getJSONArray("productdetails").getJSONObject(i).getString("Image").replace("PROID", data.getJSONArray("productdetails").getJSONObject(i).getString("ProductId"));
            // These locals shadow fields of the same names. The chained assignments keep the
            // fields current for showData and also feed the model constructor.
            String OrderNo = this.OrderNo = data.getJSONObject("orderdata").getString("OrderNo");
            String payment_method = this.payment_method = data.getJSONObject("orderdata").getString("payType");
            String deliverydate = this.deliverydate = data.getJSONObject("orderdata").getString("DeliveryDate");
            String order1_name = MyInvoice.this.order1_name = data.getJSONObject("orderdata").getString("Name");
            String ordername_mobileno = MyInvoice.this.ordername_mobileno = data.getJSONObject("orderdata").getString("MobileNo");
            String order = MyInvoice.this.order = data.getJSONObject("orderdata").getString("OrderStatus");
            String shippingcharge = MyInvoice.this.shippingcharge = data.getJSONObject("orderdata").getString("ShippingCharge");
            String OperationName = MyInvoice.this.OperationName = data.getJSONArray("productdetails").getJSONObject(i).getString("OperationName");
            String OperationStatus = data.getJSONArray("productdetails").getJSONObject(i).getString("OperationStatus");
            String PICKEDDATE = data.getJSONArray("productdetails").getJSONObject(i).getString("PICKEDDATE");
            String PREPAREDDATE = data.getJSONArray("productdetails").getJSONObject(i).getString("PREPAREDDATE");
            String DISPATCHEDDATE = data.getJSONArray("productdetails").getJSONObject(i).getString("DISPATCHEDDATE");
            String DELIVEREDDATE = data.getJSONArray("productdetails").getJSONObject(i).getString("DELIVEREDDATE");
            String ResultCode = data.getJSONObject("orderdata").getString("ResultCode");
            model_invoice model_invoice = new model_invoice(ProductName, OrderDate, TotalPrice, OrderId,
                    Image, OrderNo, payment_method, deliverydate, order1_name, ordername_mobileno, order, shippingcharge, OperationName, OperationStatus, PICKEDDATE, PREPAREDDATE, DISPATCHEDDATE, DELIVEREDDATE, ResultCode);
            // Color and size are not constructor arguments, so they are set separately on each
            // model.
            model_invoice.setColor(data.getJSONArray("productdetails").getJSONObject(i).getString("Color"));
            model_invoice.setSize(data.getJSONArray("productdetails").getJSONObject(i).getString("Size"));
            Log.e("ID", OrderNo + "");
            arr_model_invoice.add(model_invoice);
            LinearParent.setVisibility(View.VISIBLE);
            // A new adapter over the growing list is built on each iteration. With three products,
            // three adapters are created and the last one shows all three rows.
            mAdapter = new InvoiceAdapter(getApplicationContext(), arr_model_invoice);
            lv_myInvoice.setAdapter(mAdapter);
            // Runs once per row. The header is rewritten each time with the same order-level
            // values.
            showData();

        }
    }

    @Override
    public void onPostRequestFailed(int requestCode, String response) {
        // The dialog is closed first so it does not outlive the activity, which finish then ends.
        newdialog.dismiss();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted through runOnUiThread because a Toast must be shown on the main thread.
                Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
            }
        });
        finish();
    }

    public void showData() {
        tv_orderdate1.setText(": " + orderdate1);
        // A ResultCode of "CAPTURED" shows a green "Success". Any other value shows "PENDING" in
        // the label's existing color.
        if (OrderStatus.equals("CAPTURED")) {
            orderStatus1.setText("  Success");
            orderStatus1.setTextColor(Color.GREEN);
        } else {
            orderStatus1.setText("  PENDING");
        }
        tv_orderid.setText(": " + OrderNo);
        tv_payment_method.setText(": " + payment_method);
        tv_order1_name.setText(order1_name);
        tv_ordername_mobileno.setText(ordername_mobileno);
        // Joins the parts with commas and no spaces, for example "Block 4,Salmiya,22000".
        tv_address1.setText(address + "," + city
                + "," + zipcode);
        gtamount_tv.setText(OrderTotal + " KD");

        // The subtotal is the grand total minus shipping: "12.500" and "1.000" give 11.5, passed
        // as "11.5" to Utils.convertToFormate. A non-numeric value makes parseDouble throw
        // NumberFormatException.
        orderprice_tv.setText(Utils.convertToFormate(Double.parseDouble(OrderTotal)-Double.parseDouble(shippingcharge) + ""));

        // Shipping is shown as the raw string from the response with " KD" appended, without the
        // formatting used for the subtotal.
        shippingamount_tv.setText(shippingcharge + " KD");

    }
}
