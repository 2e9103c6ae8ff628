/*
 * Shows a confirmation after an order is placed. onCreate binds and styles the views, parses the
 * order JSON in the "resp" extra to fill the order number, date, price and status labels, and
 * empties the local cart table. It then asks the server whether the user is still active through
 * checkUser with code 50. Both callbacks for code 50 pass the reply to CheckUserResponce. When the
 * "response" value is "Blocked", that method sends the user to LoginActivity and clears the saved
 * login. Continue Shopping and Back both return to MainActivity.
 */
package com.example.krishank.myappnavigation.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.LabsiniPagerActivity.LoginHelper;
import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.DataBase_MyCardt;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.dashboard.MainActivity;
import com.example.krishank.myappnavigation.login.LoginActivity;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;

import org.json.JSONException;
import org.json.JSONObject;

public class OrdersuccessActivity extends AppCompatActivity implements PostDataExecute{
    public static final int Result_login_check = 22;
    /**
     * Set by setDataontextview from the "resp" extra before showData reads them.
     */
    String response_messege,trans_id,OrderNo,CreatedOn,Price;
    TextView delverytime,delevery_time1,trans_detail,tv_transaction_date_text,tv_transaction_ID,tv_transaction_id,
                tv_transaction_date,total_amt,tv_tota_amount,status,tv_status,bottom,bottom_b,order_Number,tv_order2;
    Button continueShp_bt;
    ImageView iv_menu;
    Fonts mFonts;
    TextView tv_header;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordersuccess_tran);
        mFonts = new Fonts(this);
        setUpUi();

        // Empty the cart once the order is placed

        DataBase_MyCardt obj=DataBase_MyCardt.getInstance(getApplicationContext());

        // Runs on every onCreate, whether or not the order data parsed and before the user check
        // replies.
        obj.deleteAllProducts();
        continueShp_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(OrdersuccessActivity.this,MainActivity.class);
                // CLEAR_TOP removes the activities stacked above MainActivity, this one included,
                // so this screen leaves the back stack.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        setUpTitle();
        checkUserActive();
    }
    private void setUpTitle()
    {
        TextView title_main = findViewById(R.id.title_main);
        Fonts mFonts = new Fonts(getApplicationContext());
        title_main.setTypeface(mFonts.gotham_medium());
        title_main.setTextColor(getResources().getColor(R.color.color_header));

    }


   public void CheckUserResponce(String response)
    {
        try {
            // The reply must be a JSON object with a string "response". Otherwise JSONException is
            // caught and printed, and nothing else happens.
            JSONObject ob = new JSONObject(response);

            String resp = ob.getString("response");

            if (!ob.equals("") ) {
                // Only the exact value "Blocked" triggers the logout; any other value leaves the
                // user signed in.
                if (resp.equals("Blocked"))
                {
                    Toast.makeText(getApplicationContext(),"You are  a Blocked User",Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(OrdersuccessActivity.this, LoginActivity.class);
                    intent.putExtra("root", LoginHelper.login_from_productdetails);
                    // Login is started for result with code 22 and the "root" extra from
                    // LoginHelper. The stored user id is then reset to "0" and logout is called,
                    // while this activity stays open.
                    startActivityForResult(intent, Result_login_check);
                    PrefUtils.saveUserId(getApplicationContext(),"0");
                    PrefUtils.logout(getApplicationContext());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void checkUserActive()
    {
        String baseUrl = getResources().getString(R.string.base_url);
        // Example: a base_url of "X/" with user id 12 gives "X/checkUser/12".
        String url=baseUrl+"checkUser/"+PrefUtils.getUserId(getApplicationContext());

        new ExecuteBackground(OrdersuccessActivity.this,50).execute(url,"");
    }

    /**
     * Needs every view already bound, so it is called at the end of setUpUi.
     */
    public void setfont()
    {
        delverytime.setTypeface(mFonts.gotham_medium());

        delevery_time1.setTypeface(mFonts.gotham_book());

        trans_detail.setTypeface(mFonts.gotham_medium());

        tv_transaction_date_text.setTypeface(mFonts.gotham_book());

        tv_transaction_ID.setTypeface(mFonts.gotham_book());

        status.setTypeface(mFonts.gotham_book());

        total_amt.setTypeface(mFonts.gotham_book());

        bottom.setTypeface(mFonts.gotham_book());

        bottom_b.setTypeface(mFonts.gotham_book());

        tv_order2.setTypeface(mFonts.gotham_book());

        continueShp_bt.setTypeface(mFonts.gotham_medium());

        tv_header.setTypeface(mFonts.gotham_medium());

        tv_transaction_id.setTypeface(mFonts.gotham_book());

        tv_transaction_date.setTypeface(mFonts.gotham_book());

        tv_tota_amount.setTypeface(mFonts.gotham_book());

        tv_status.setTypeface(mFonts.gotham_medium());

    }
    private void setUpUi() {

        delverytime= findViewById(R.id.delverytime);

        delevery_time1= findViewById(R.id.delevery_time1);

        trans_detail = findViewById(R.id.trans_detail);

        tv_transaction_date_text = findViewById(R.id.tv_transaction_date_text);

        tv_transaction_ID= findViewById(R.id.tv_transaction_ID);

        total_amt  = findViewById(R.id.total_amt);

        status   = findViewById(R.id.status);

        bottom   = findViewById(R.id.bottom);

        bottom   = findViewById(R.id.bottom);

        bottom_b= findViewById(R.id.bottom_b);

        tv_order2  = findViewById(R.id.tv_order2);

        continueShp_bt= findViewById(R.id.continueShp_bt);

        tv_header=findViewById(R.id.tv_header);

        tv_transaction_id=findViewById(R.id.tv_transaction_id);

        tv_transaction_date=findViewById(R.id.tv_transaction_date);

        tv_tota_amount=findViewById(R.id.tv_tota_amount);

        tv_status=findViewById(R.id.tv_status);


        try
        {
            // A JSONException from malformed order data is caught, which leaves the labels as laid
            // out, and setfont still runs afterwards.
            setDataontextview(getIntent().getExtras().getString("resp"));

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        setfont();

    }
    public void showData()
    {
        // Example: OrderNo "A1" and Price "5" show ": A1" and ": 5 KD", and the message line reads
        // "Dear Customer,Your order number:A1 successfully received."
        tv_transaction_id.setText(": "+OrderNo);
        tv_order2.setText("Dear Customer,Your order number:"+ OrderNo+" successfully received.");
        tv_transaction_date.setText(": "+CreatedOn);
        tv_tota_amount.setText(": "+Price+" KD");
        tv_status.setText(": "+response_messege);
    }
    /**
     * Expects a top-level "response_messege" and a "response" object holding Id, OrderNo,
     * CreatedOn and Price. A missing key throws before showData, so no label is filled.
     */
    private void setDataontextview(String response) throws JSONException {

        JSONObject obj = new JSONObject(response);
        response_messege = obj.getString("response_messege");



        JSONObject resp_Obj=obj.getJSONObject("response");

          trans_id              =   resp_Obj.getString("Id");

          OrderNo               =   resp_Obj.getString("OrderNo");

          CreatedOn             =   resp_Obj.getString("CreatedOn");

          Price                 =   resp_Obj.getString("Price");

        showData();



    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first. MainActivity is then brought forward
        // with REORDER_TO_FRONT, which reuses an existing instance if the task already has one.
        super.onBackPressed();
        Intent i=new Intent(OrdersuccessActivity.this,MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
    }

    @Override
    public void onPostRequestSuccess(int method, String response) {
        // Only request code 50 is handled; any other code is ignored.
        switch (method)
        {
            case 50:
                CheckUserResponce(response);
                break;
        }

    }

    @Override
    public void onPostRequestFailed(int method, String response) {
        // The failure path parses the reply as well, so a failed request whose body carries
        // "Blocked" logs the user out the same way.
        switch (method)
        {
            case 50:
                CheckUserResponce(response);
                break;
        }
    }
}
