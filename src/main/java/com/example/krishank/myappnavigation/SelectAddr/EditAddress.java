/*
 * Edits one saved address. onCreate reads the current values from intent extras and fills the
 * form, then asks the server for the city list (stage 0) to fill the spinner. It keeps city names
 * and ids in parallel arrays. Save checks the fields and sends an updateuseraddress request (stage
 * 1) as a query string. On success it copies the new values into RevieworderActivity's static
 * fields, returns RESULT_OK and closes. Responses come back through
 * onPostRequestSuccess/onPostRequestFailed keyed by stage, and stage 50 logs out a user reported
 * as blocked.
 */
package com.example.krishank.myappnavigation.SelectAddr;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.LabsiniPagerActivity.LoginHelper;
import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.ReviewOrder.RevieworderActivity;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.adapters.MyCustomAdapter;
import com.example.krishank.myappnavigation.login.LoginActivity;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EditAddress extends Activity implements View.OnClickListener,PostDataExecute {

    /**
     * Request code used when a blocked user is sent to LoginActivity.
     */
    public static final int Result_login_check=22;
    EditText ed_name,ed_mobile,ed_address,ed_pincode;
    Spinner spinner;
    Button btn_add_save,btn_add_cancle;

       ImageView iv_menu;
    /**
     * s_city is sent unchanged as the country parameter of every update.
     */
    String MobileNo,Name,Address,City,ZipCode,CityName,Id,s_city="114";
    AppCompatCheckBox chechbox_default_add;
    ProgressHUD pdd;
    /**
     * Loop counter used by addDataToList.
     */
    int i;
    /**
     * city_array and ID are parallel: spinner index k shows city_array[k], and the update sends
     * ID[k].
     */
    String[] city_array;
    String Landmark;

    String[] ID;

    /**
     * Progress dialog shown before the city-list and update requests, and dismissed at the start
     * of both callbacks.
     */
    ProgressHUD newdialog;
    boolean isFromPayment = false;
    ScrollView scroll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editddress_activity);
        scroll=findViewById(R.id.scroll);
        spinner=findViewById(R.id.spinner_country);
        Intent intent=getIntent();
        Name=intent.getStringExtra("Name");
        Landmark=intent.getStringExtra("Landmark");
        City=intent.getStringExtra("City");
        ZipCode=intent.getStringExtra("ZipCode");
        Address=intent.getStringExtra("Address");
        MobileNo=intent.getStringExtra("Mobile");

        // When the isFromPayment extra is missing, getStringExtra gives null and equals throws;
        // the catch turns that into false, so only "1" makes it true.
        try {
            isFromPayment = intent.getStringExtra("isFromPayment").equals("1");
        } catch (Exception e) {
            isFromPayment = false;
        }
        // Runs after the extras are read, because initUi calls setData, which puts those values
        // into the fields.
        setUpTitle();
        initUi();

    }

    private void setUpTitle() {
        TextView tv_title = findViewById(R.id.title_main);
        tv_title.setTypeface(new Fonts(getApplicationContext()).gotham_medium());
        tv_title.setTextColor(getResources().getColor(R.color.color_header));
    }

    /**
     * Only a "response" value of "Blocked" does anything: it shows a toast, opens the login screen
     * for a result, stores user id "0" and logs out. Unparseable JSON is only printed.
     */
    public void CheckUserResponce(String responce){
        JSONObject obj;
        String checkUser = null;
        try {
            obj=new JSONObject(responce);
            checkUser = obj.getString("response");
            if(!obj.equals("")){
                if(checkUser.equals("Blocked")){
                    Toast.makeText(getApplicationContext(),"You are  a Blocked User",Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(EditAddress.this, LoginActivity.class);
                    intent.putExtra("root", LoginHelper.login_from_productdetails);
                    startActivityForResult(intent, Result_login_check);
                    PrefUtils.saveUserId(getApplicationContext(),"0");
                    PrefUtils.logout(getApplicationContext());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stage 50 is handled the same way in both the success and failure callbacks.
     */
    public void checkUserActive() {
        new ExecuteBackground(EditAddress.this, 50).execute(getResources().getString(R.string.base_url)
                + "checkUser/" + PrefUtils.getUserId(getApplicationContext()), "");
    }
    private void initUi() {
        ed_name=findViewById(R.id.ed_name);
        ed_mobile=findViewById(R.id.ed_mobile);
        ed_address=findViewById(R.id.ed_address);
        ed_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Runs on both gaining and losing focus, since b is not checked. It animates
                // scrollY toward the scroll view's bottom plus 80 over one second.
                ObjectAnimator anim = ObjectAnimator.ofInt(scroll,
                        "scrollY", new int[]{scroll.getBottom()+80});
                anim.setDuration(1000).start();
            }
        });
        ed_pincode=findViewById(R.id.ed_pincode);
        ed_pincode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Scrolls by that offset from the current position, rather than to it as the
                // address field does.
                scroll.smoothScrollBy(0, scroll.getBottom()+80);
            }
        });
        chechbox_default_add=findViewById(R.id.chechbox_default_add);

        // Guests cannot set a default address
        if (PrefUtils.getUserId(getApplicationContext()).equals("0")) {
            chechbox_default_add.setVisibility(View.GONE);
            TextView tv_chekbox = findViewById(R.id.tv_chekbox);
            tv_chekbox.setVisibility(View.GONE);
        }

        btn_add_cancle=findViewById(R.id.btn_add_cancle);
        btn_add_cancle.setOnClickListener(this);
        btn_add_save=findViewById(R.id.btn_add_save);
        btn_add_save.setOnClickListener(this);
        iv_menu = findViewById(R.id.iv_menu);
        iv_menu.setOnClickListener(this);
        // Only the button label changes; saving behaves the same either way.
        if (isFromPayment) {
            btn_add_save.setText("Save & Continue");
        }

        // Fields are filled from the extras at once, but the spinner stays empty until the stage 0
        // response arrives.
        setData();
        setDataOnList();


    }

    public void setData(){
        ed_name.setText(Name);
        // Moves the cursor to the end of the filled-in text; the same is done for each field
        // below.
        ed_name.setSelection(ed_name.getText().length());
        ed_address.setText(Address);
        ed_address.setSelection(ed_address.getText().length());
        ed_pincode.setText(ZipCode);
        ed_pincode.setSelection(ed_pincode.getText().length());
        ed_mobile.setText(MobileNo);
        ed_mobile.setSelection(ed_mobile.getText().length());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_add_cancle:
                finish();
                break;

            case R.id.btn_add_save:
                // Checks run in order and only the first failure is shown. Mobile needs at least 8
                // characters. Spinner position 0 is rejected along with -1 (nothing selected or
                // list not yet loaded), so hitService never reads ID at -1 or before ID is filled.
                if(ed_name.getText().toString().length() < 1){
                    Toast.makeText(getApplicationContext(), "Please Enter Name", Toast.LENGTH_LONG).show();
                }
                else if(ed_mobile.getText().toString().length() < 8){
                    Toast.makeText(getApplicationContext(), "Please Enter Mobile", Toast.LENGTH_LONG).show();
                }
                else if(ed_address.getText().toString().length() < 1){
                    Toast.makeText(getApplicationContext(), "Please Enter Address", Toast.LENGTH_LONG).show();
                }
                else if(ed_pincode.getText().toString().length() < 1){
                    Toast.makeText(getApplicationContext(), "Please Enter Pincode", Toast.LENGTH_LONG).show();
                }
                else if (spinner.getSelectedItemPosition() <= 0) {
                    Toast.makeText(getApplicationContext(), "Please select city", Toast.LENGTH_LONG).show();
                }
                else
                {
                    hitService();
                }
                break;

            case R.id.iv_menu:
                finish();
                break;
        }

    }

    private void setDataOnList() {
        // The stage 0 response or failure dismisses this dialog.
        newdialog = ProgressHUD.show(this, "Processing...", true, true);
        new ExecuteBackground(EditAddress.this, 0).execute(
                getResources().getString(R.string.base_url) + "CityList", ""
        );
    }

    /**
     * Expects an object whose "response" array holds entries with "Id" and "Name". Bad top-level
     * JSON is thrown to onPostRequestSuccess. A bad array or entry is caught here, and the spinner
     * keeps its old adapter.
     */
    private void addDataToList(String responce) throws JSONException {
        JSONObject obj = new JSONObject(responce);
        try {
            JSONArray job = obj.getJSONArray("response");
            city_array = new String[job.length()];
            ID = new String[job.length()];
            for ( i = 0; i < job.length(); i++) {
                JSONObject entry = job.getJSONObject(i);
                Id = entry.getString("Id");
                CityName = entry.getString("Name");
                city_array[i] = CityName;
                ID[i] = Id;
            }
            MyCustomAdapter adapter = new MyCustomAdapter(this, R.layout.profile_spinner_gender, city_array);
            spinner.setAdapter(adapter);

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * String.valueOf turns a null value into the text "null". URLEncoder writes spaces as '+', so
     * they are replaced with %20, while a real '+' is already %2B: "a b&c" becomes "a%20b%26c".
     * UTF-8 is always supported, so the fallback does not run in practice.
     */
    private static String encodeParam(String value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * The two branches differ only in where userid comes from. The city id is sent without
     * encoding. The default flag is sent as "1" or "0". Landmark is sent as it came in the intent,
     * since this screen does not edit it.
     */
    private void hitService() {
        newdialog = ProgressHUD.show(this, "Processing...", true, true);
        if (!PrefUtils.getUserId(getApplicationContext()).equals("0")) {
            new ExecuteBackground(EditAddress.this, 1).execute(
                    getResources().getString(R.string.base_url) +
                            "updateuseraddress?" + "addressid=" + encodeParam(getIntent().getExtras().getString("AddressId")) + "&" +
                            "userid=" + encodeParam(PrefUtils.getUserId(getApplicationContext())) + "&" +
                            "name=" + encodeParam(ed_name.getText().toString().trim()) + "&" +
                            "mobile=" + encodeParam(ed_mobile.getText().toString().trim()) + "&" +
                            "address=" + encodeParam(ed_address.getText().toString().trim()) + "&" +
                            "city=" + ID[spinner.getSelectedItemPosition()] + "&" +
                            "country=" + s_city +"&"+
                            "zipcode=" + encodeParam(ed_pincode.getText().toString().trim()) + "&" +
                            "isdefault=" + (chechbox_default_add.isChecked() ? "1" : "0") + "&" +
                            "Landmark=" + encodeParam(Landmark),
                    "");
        }
        else {
            // Guests (stored user id "0") send the userid passed in the intent extras instead.
            new ExecuteBackground(EditAddress.this, 1).execute(
                    getResources().getString(R.string.base_url) +
                            "updateuseraddress?"+ "addressid=" + encodeParam(getIntent().getExtras().getString("AddressId")) + "&" +
                            "userid=" + encodeParam(getIntent().getExtras().getString("userid")) + "&" +
                            "name=" + encodeParam(ed_name.getText().toString().trim()) + "&" +
                            "mobile=" + encodeParam(ed_mobile.getText().toString().trim()) + "&" +
                            "address=" + encodeParam(ed_address.getText().toString().trim()) + "&" +
                            "city=" + ID[spinner.getSelectedItemPosition()] + "&" +
                            "country=" + s_city +"&"+
                            "zipcode=" + encodeParam(ed_pincode.getText().toString().trim()) + "&" +
                            "isdefault=" + (chechbox_default_add.isChecked() ? "1" : "0") + "&" +
                            "Landmark=" + encodeParam(Landmark),
                    "");
        }
    }

    @Override
    public void onPostRequestSuccess(int stageVariable, String responce) {
        // Dismissed before the stage is checked, so it runs for every response.
        newdialog.dismiss();
        if (stageVariable == 50) {
            CheckUserResponce(responce);
        }
        else {
            switch (stageVariable) {
                case 0:
                    System.out.print("Set Data On List");
                    try {
                        addDataToList(responce);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    // Hands the saved address to the review screen through its static fields. City
                    // is the name at the same spinner index whose id was sent, and Landmark is
                    // cleared.
                    RevieworderActivity.ID = getIntent().getExtras().getString("AddressId");
                    RevieworderActivity.Name = ed_name.getText().toString();
                    RevieworderActivity.Landmark = "";
                    RevieworderActivity.Address = ed_address.getText().toString().trim();
                    RevieworderActivity.City = city_array[spinner.getSelectedItemPosition()];
                    RevieworderActivity.ZipCode = ed_pincode.getText().toString().trim();
                    RevieworderActivity.MobileNo = ed_mobile.getText().toString().trim();
                    // RESULT_OK tells the calling activity the update went through before this
                    // screen closes.
                    setResult(RESULT_OK, new Intent());
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onPostRequestFailed(int stageVariable,String responce) {
        // A failed city-list or update request only closes the dialog and leaves the form as it
        // is, so the user can press save again.
        newdialog.dismiss();
        if (stageVariable == 50) {
            CheckUserResponce(responce);
        }
    }
}
