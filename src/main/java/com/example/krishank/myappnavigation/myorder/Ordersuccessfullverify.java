/*
 * Confirms a placed order with a verification code. The order's JSON comes in the launching
 * intent's "resp" extra, and both the verify and resend requests read the order Id from its
 * "response" object to build a query URL. Requests run through ExecuteBackground with a request id
 * (2 for verify, 3 for resend), and the outcome returns through the PostDataExecute callbacks,
 * which branch on that id. A ProgressHUD is stored in newdialog before each request and dismissed
 * in either callback, so it must be set before any request is sent.
 */
package com.example.krishank.myappnavigation.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.DataBase_MyCardt;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;

import org.json.JSONException;
import org.json.JSONObject;

public class Ordersuccessfullverify extends AppCompatActivity implements
PostDataExecute{

    Fonts mfonts;
    TextView Header_1,text_bottom,varificatio_code,text_code,
            resend_code,bottom,bottom_b;
    Button Veify;
    ImageView iv_menu;
    Intent  intent;
    /**
     * Parsed copy of the "resp" extra set by initResponse, or null when the extra is not valid
     * JSON; the request methods parse the extra again instead of reading this field.
     */
    JSONObject jsonObject;
    ProgressHUD newdialog;
    /**
     * Taken from the "Id" extra and only logged here; the requests take the Id from the "resp"
     * JSON instead.
     */
    String OrderID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordersuccess_verify);

intent =getIntent();
getIntent().getStringExtra("resp");
OrderID=getIntent().getStringExtra("Id");
Log.e("Responce",""+ OrderID);

       mfonts=new Fonts(this);

        // The title is styled once here, while the remaining views are bound later in onStart.
        setUpTitle();
    }


    /**
     * Must run after setUpUi, because it dereferences the view fields that method assigns.
     */
    private void setUpCLick() {
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // onStart sets a new listener on this same button right after setUpCLick returns, and that
        // listener replaces this one.
        Veify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Ordersuccessfullverify.this,OrdersuccessActivity.class);
                startActivity(intent);
            }
        });

        resend_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
    }

    private void sendCode() {
        // The dialog is dismissed by a callback, or in the catch below when the extra can't be
        // parsed or has no "response" object or "Id" field.
        newdialog = ProgressHUD.show(this, "Processing...", true, true);
        try {
            JSONObject jObj = new JSONObject(getIntent().getExtras().getString("resp"));
            // Request id 3 marks the resend call, so onPostRequestSuccess answers it with only a
            // "Success" toast.
            ExecuteBackground executeBackground = new ExecuteBackground(this,3);

            executeBackground.execute(
                    new String[]{
                            getResources().getString(R.string.base_url)
                                    +"Resendverificationcode"+
                                    "?OrderId="+jObj.getJSONObject("response").getString("Id"),""});


        } catch (JSONException e) {
            e.printStackTrace();
            newdialog.dismiss();
        }
    }

    /**
     * Requires setUpUi to have assigned the views first; text_code is bound but gets no typeface
     * here.
     */
    public void setFont() {
        Header_1.setTypeface(mfonts.gotham_medium());
        text_bottom.setTypeface(mfonts.gotham_book());
        varificatio_code.setTypeface(mfonts.gotham_book());
        resend_code.setTypeface(mfonts.gotham_medium());
       bottom.setTypeface(mfonts.gotham_book());
        bottom_b.setTypeface(mfonts.gotham_book());
        Veify.setTypeface(mfonts.gotham_medium());
    }

    private void setUpUi() {
        Header_1=findViewById(R.id.Header_1);
        text_bottom=findViewById(R.id.text_bottom);
        varificatio_code=findViewById(R.id.varificatio_code);
        text_code=findViewById(R.id.text_code);
        resend_code=findViewById(R.id.resend_code);
        bottom=findViewById(R.id.bottom);
        bottom_b=findViewById(R.id.bottom_b);
        Veify=findViewById(R.id.Veify);
        iv_menu=findViewById(R.id.iv_menu);
        setFont();
    }

    /**
     * Views, fonts and listeners are bound here rather than in onCreate, so they are set again
     * each time the activity becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setUpUi();
        setUpCLick();
        initResponse();

        final EditText ed_verifycode=findViewById(R.id.ed_verifycode);
        Button  Veify=findViewById(R.id.Veify);
        Veify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Codes of three characters or fewer are rejected locally: "123" shows the toast
                // and "1234" is sent. Spaces count toward the length.
                if(ed_verifycode.getText().toString().length()<=3){
                    Toast.makeText(getApplicationContext(),"Enter Confirmation Code",Toast.LENGTH_LONG).show();
                }else{
                    hitService(ed_verifycode.getText().toString());
                }

            }

        });


    }


    private void initResponse() {
        try {
            jsonObject = new JSONObject(getIntent().getExtras().getString("resp"));
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject =null;
        }
    }

    private void setUpTitle() {
        TextView textView=findViewById(R.id.title_main);
        textView.setTypeface(new Fonts(getApplicationContext()).title());
        textView.setTextColor(getResources().getColor(R.color.title_color));
    }



    private void hitService(String verification_code) {
        newdialog = ProgressHUD.show(this, "Processing...", true, true);
        try {
            // For an Id of 57 and code 1234 the request URL is base_url +
            // "verifycode?orderid=57&verificationcode=1234".
            JSONObject jObj = new JSONObject(getIntent().getExtras().getString("resp"));
            ExecuteBackground executeBackground = new ExecuteBackground(this,2);
            executeBackground.execute(
                    new String[]{
                            getResources().getString(R.string.base_url) + "verifycode" +
                                    "?orderid=" + jObj.getJSONObject("response").getString("Id") +
                                    "&verificationcode=" + verification_code, ""});
        } catch (JSONException e) {
            e.printStackTrace();
            newdialog.dismiss();
        }
    }

    private void getDataFromUrl1() {
         newdialog.show();
        ExecuteBackground executeBackground = new ExecuteBackground(this,2);
        executeBackground.execute(
                new String[]{
                getResources().getString(R.string.base_url) + "getCategories", ""});
    }


    @Override
    public void onPostRequestSuccess(int id, String response) {
        newdialog.dismiss();
        Log.e("resp", response);

        // Only a "status" of exactly the string "0" counts as a wrong code; any other value clears
        // the cart and moves on. A response with no "status" throws and is only logged.
        if(id==2) {
            try {
                JSONObject jsonObject=new JSONObject(response);
                if (jsonObject.getString("status").equals("0")){
                    Toast.makeText(getApplicationContext(),"Verification code is wrong",Toast.LENGTH_LONG).show();
                }else {
                    // The cart is emptied before OrdersuccessActivity opens, the original "resp"
                    // extra is passed on unchanged, and finish removes this screen from the back
                    // stack.
                    DataBase_MyCardt myCardt = new DataBase_MyCardt();
                    myCardt.getInstance(getApplicationContext()).deleteAllProducts();
                    Intent intent = new Intent(this, OrdersuccessActivity.class);
                    intent.putExtra("resp", getIntent().getExtras().getString("resp"));
                    startActivity(intent);
                    finish();
                }


            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        else if(id==3){
            Toast.makeText(getApplicationContext(),"Success",Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onPostRequestFailed(int id, final String resp) {
        // The toast is posted to the UI thread. It shows the "response_messege" field when resp is
        // JSON containing it, and otherwise the raw resp text.
        newdialog.dismiss();
        Log.e("resp", resp);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(getApplicationContext(),new JSONObject(resp).getString("response_messege"),Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),resp,Toast.LENGTH_LONG).show();
                }
            }
        });

    }
}
