/*
 * Lists the signed-in user's orders. onCreate checks connectivity first, which either shows a
 * progress HUD or opens NoInternet. It then requests "myOrder?userid=" under base_url through
 * ExecuteBackground with code 1. The PostDataExecute callbacks dismiss the HUD and, on success,
 * parse the JSON "response" array into model_myorder rows that MyorderAdapter shows. setUpUi runs
 * before the request so the list view and backing array exist when a callback fires. Tapping a row
 * opens MyInvoice with that order's Id as the "id" extra.
 */
package com.example.krishank.myappnavigation.myorder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.OrderDetail.MyInvoice;
import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.adapters.MyorderAdapter;
import com.example.krishank.myappnavigation.login.NoInternet;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.model_myorder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrder extends AppCompatActivity implements PostDataExecute{
    ListView lv_myOrder;
    ArrayList<model_myorder> arr_model_myorder;
    MyorderAdapter mAdapter;
    public static final int Result_login_check = 22;
    /**
     * Created only when the network check passes, which is why both callbacks check it for null
     * before dismissing.
     */
    ProgressHUD pd;
    Fonts mFonts;
    LinearLayout ll_heading;
    TextView tv_empty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_orders);
        // Runs before setUpUi. When offline it starts NoInternet, but onCreate carries on and
        // still sends the request.
        internetConnection();
        mFonts = new Fonts(getApplicationContext());
        setUpUi();
        setUpTitle();
        getDataFromUrl();


        // The position indexes the adapter built during parsing, and each row's stored Id becomes
        // the "id" extra.
        lv_myOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent invoiceIntent = new Intent(MyOrder.this,MyInvoice.class);
                invoiceIntent.putExtra("id", ((model_myorder) mAdapter.getItem(position)).getId());
                startActivity(invoiceIntent);
            }
        });

    }
    private void setUpTitle()
    {
        TextView title_main = findViewById(R.id.title_main);
        Fonts mFonts = new Fonts(getApplicationContext());
        title_main.setTypeface(mFonts.gotham_medium());
        title_main.setTextColor(getResources().getColor(R.color.color_header));

    }
    private void setUpUi() {

        ImageView Iv_menu = findViewById(R.id.iv_menu);
        Iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        lv_myOrder= findViewById(R.id.order_list);
        // The backing list is created here, so setUpUi must come before any callback that adds
        // rows to it.
        arr_model_myorder=new ArrayList<model_myorder>();
        ll_heading=findViewById(R.id.ll_heading);
        tv_empty=findViewById(R.id.tv_empty);
        tv_empty.setTypeface(mFonts.gotham_book());
        TextView product_tv=findViewById(R.id.product_tv);
        product_tv.setTypeface(mFonts.gotham_medium());
        TextView amount_tv=findViewById(R.id.amount_tv);
        amount_tv.setTypeface(mFonts.gotham_medium());
        TextView status=findViewById(R.id.status);
        status.setTypeface(mFonts.gotham_medium());

    }

    /**
     * Shows the list and the column heading only when the adapter holds at least one order.
     * Otherwise only tv_empty is registered as the empty view, which ListView displays while it
     * has no items.
     */
    private void setListViewAdapter() {
        if (mAdapter != null && mAdapter.getCount() > 0) {
            lv_myOrder.setAdapter(mAdapter);
            lv_myOrder.setVisibility(View.VISIBLE);
            lv_myOrder.setEmptyView(findViewById(R.id.tv_empty));
            ll_heading.setVisibility(View.VISIBLE);

        } else {
            lv_myOrder.setEmptyView(findViewById(R.id.tv_empty));
        }
    }



    private void getDataFromUrl() {

        String base_url = getResources().getString(R.string.base_url);
        // Example: a base_url of "X/" and user id 7 give "X/myOrder?userid=7". The second execute
        // argument is an empty string.
        new ExecuteBackground(MyOrder.this, 1).execute(base_url+"myOrder?"+"userid="+ PrefUtils.getUserId(getApplicationContext()),"");


    }

    @Override
    public void onPostRequestSuccess(int method, String response) {

        Log.e("method",""+method);
        // The HUD exists only if the connectivity check passed in onCreate.
        if(pd!=null){
            pd.dismiss();
            lv_myOrder.setEmptyView(findViewById(R.id.tv_empty));
        }
        try {
            // A JSON parse error is printed and leaves the list as it was.
            addDataToList(response);
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * response_messege is read first with getString, so a reply without that key throws before any
     * rows are added. Each element of "response" needs string fields OrderNo, OrderDate, Price,
     * orderstatus and DeliveryDate, plus an int Id. A missing field throws mid-loop, and rows
     * parsed before that point stay in the array and in any adapter already attached.
     */
    private void addDataToList(String response) throws JSONException {
        JSONObject obj = new JSONObject(response);
        String response_messege = obj.getString("response_messege");
        for(int i=0;i<obj.getJSONArray("response").length();i++){
            String OrderNo=obj.getJSONArray("response").getJSONObject(i).getString("OrderNo");
            String OrderDate=obj.getJSONArray("response").getJSONObject(i).getString("OrderDate");
            String Price=obj.getJSONArray("response").getJSONObject(i).getString("Price");
            String orderstatus=obj.getJSONArray("response").getJSONObject(i).getString("orderstatus");
            String DeliveryDate = obj.getJSONArray("response").getJSONObject(i).getString("DeliveryDate");
            int id = obj.getJSONArray("response").getJSONObject(i).getInt("Id");
            model_myorder model=new model_myorder(OrderNo,OrderDate,Price,orderstatus,DeliveryDate,id);
            arr_model_myorder.add(model);
            // A new adapter over the same growing list is built and attached on every iteration.
            // After the loop, the last one covers all rows.
            mAdapter = new MyorderAdapter(getApplicationContext(), arr_model_myorder);
            lv_myOrder.setEmptyView(findViewById(R.id.tv_empty));
            if (mAdapter != null && mAdapter.getCount() > 0) {
                lv_myOrder.setAdapter(mAdapter);
                lv_myOrder.setEmptyView(findViewById(R.id.tv_empty));


            }
            int size_arr=arr_model_myorder.size();
            if(response_messege.equals("Record not exist")){


            }
        }
        // With an empty "response" array the loop body never runs. mAdapter keeps its earlier
        // value (null on first load), so only the empty view is set.
        setListViewAdapter();
    }

    @Override
    public void onPostRequestFailed(int method, String response) {
        if(pd!=null){
            pd.dismiss();
            lv_myOrder.setEmptyView(findViewById(R.id.tv_empty));
        }
    }

    /**
     * Returns true only when a ConnectivityManager exists and its active network is both connected
     * and available. A null at any step yields false.
     */
    public static boolean isNetworkStatusAvailable(Context applicationContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext
                .getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfos = connectivityManager.getActiveNetworkInfo();
            if (networkInfos != null) {
                if (networkInfos.isConnected()) {
                    if (networkInfos.isAvailable()) {

                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void internetConnection() {

        if (isNetworkStatusAvailable(getApplicationContext())) {


            // The HUD's cancel listener does nothing, and its "Processing..." text is replaced
            // with "Loading..." straight away.
            pd = ProgressHUD.show(MyOrder.this, "Processing...", true, true,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });

            pd.setMessage("Loading...");

        }
        else
        {
            // The toast is shown after NoInternet is started. This activity is not finished and
            // stays beneath it.
            startActivity(new Intent(MyOrder.this, NoInternet.class));

            Toast.makeText(getApplicationContext(),"Turn on Internet Connection",Toast.LENGTH_SHORT).show();
        }
    }
}
