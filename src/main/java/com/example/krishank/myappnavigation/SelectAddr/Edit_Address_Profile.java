/*
 * Edits an existing address for the profile: the form is prefilled from Intent extras, and the
 * server's city list is loaded with the address's current city preselected. onCreate first fires a
 * user-status check as task 50, then initUi wires the views and keyboard navigation, fills the
 * fields, sets the default checkbox from the "IsDefault" extra and requests the city list as task
 * 0. Saving validates the fields and sends the update as task 1. On success the values are copied
 * into RevieworderActivity's static fields, and the screen finishes with RESULT_OK. A "Blocked"
 * status response, whether the request succeeded or failed, clears the stored user and opens the
 * login screen.
 */
package com.example.krishank.myappnavigation.SelectAddr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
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

public class Edit_Address_Profile extends Activity implements View.OnClickListener, PostDataExecute {
    /**
     * Request code passed to startActivityForResult when a blocked user is sent to the login
     * screen.
     */
    public static final int Result_login_check = 22;
    EditText ed_name, ed_mobile, ed_pincode, ed_address;
    AppCompatCheckBox chechbox_default_add;
    Button btn_add_save, btn_add_cancle;

    ScrollView scroll;
    ImageView iv_menu;
    Spinner   spinner;
    /**
     * Fixed value sent as the country parameter on every update.
     */
    String s_city="114";

    String Name,Landmark,City,ZipCode,Address,Mobile,IsDefault,Id, CityName;
    /**
     * Parallel arrays with no placeholder row. Spinner position p is both city_array[p] for
     * display and ID[p] for the request.
     */
    String[]  city_array,ID;
    ProgressHUD newdialog;
    /**
     * Loop index kept as a field and reused by addDataToList.
     */
    int i;
    boolean isFromPayment = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editddress_activity);
        scroll = findViewById(R.id.scroll);
        spinner = findViewById(R.id.spinner_country);
        Intent f = getIntent();
        Name = f.getStringExtra("Name");
        Landmark = f.getStringExtra("Landmark");
        City = f.getStringExtra("City");
        ZipCode = f.getStringExtra("ZipCode");
        Address = f.getStringExtra("Address");
        Mobile = f.getStringExtra("Mobile");
        IsDefault = f.getStringExtra("IsDefault");
        // The status check starts before the views are initialised. Its answer only arrives later
        // through a callback, so the form is built either way.
        checkUserActive();


        try{
            isFromPayment = f.getStringExtra("isFromPayment").equals("1");
        }catch (Exception ex){
            isFromPayment = false;
        }

        setUpTitle();
        initUi();
        // Starts editing in the name field and takes focus away from the address field.
        ed_name.requestFocus();
        ed_address.clearFocus();

    }
    private void setUpTitle() {
        TextView title_main = findViewById(R.id.title_main);

        Fonts font=new Fonts(getApplicationContext());
        title_main.setTypeface(font.title());
        title_main.setTextColor(getResources().getColor(R.color.title_color));
    }
    private void initUi() {
        ed_name = findViewById(R.id.ed_name);
        ed_mobile = findViewById(R.id.ed_mobile);
        ed_address = findViewById(R.id.ed_address);

        ed_pincode = findViewById(R.id.ed_pincode);
        ed_pincode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                scroll.smoothScrollBy(0, (scroll.getBottom()+80));
            }
        });
        // Next from the mobile field closes the field, focuses the spinner and opens its dropdown.
        // Returning true for every action id means the default handling never runs for this field.
        ed_mobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    v.clearFocus();
                    spinner.requestFocus();
                    spinner.performClick();
                }
                return true;
            }
        });

        // Next from the address field moves focus to the pincode field. That change fires the
        // pincode focus listener, which scrolls the form down.
        ed_address.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    ed_address.clearFocus();
                    ed_pincode.requestFocus();
                    ed_pincode.performClick();
                }
                return true;
            }
        });


        // Each selection makes the spinner non-focusable and clicks the address field, moving the
        // user on from the city choice.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                spinner.setFocusable(false);
                ed_address.performClick();
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        chechbox_default_add = findViewById(R.id.chechbox_default_add);

        if (PrefUtils.getUserId(getApplicationContext()).equals("0")){
            chechbox_default_add.setVisibility(View.GONE);
            TextView tv_chekbox = findViewById(R.id.tv_chekbox);

            tv_chekbox.setVisibility(View.GONE);
        }

        btn_add_cancle = findViewById(R.id.btn_add_cancle);
        btn_add_cancle.setOnClickListener(this);
        btn_add_save = findViewById(R.id.btn_add_save);
        btn_add_save.setOnClickListener(this);

        iv_menu = findViewById(R.id.iv_menu);
        iv_menu.setOnClickListener(this);

        // Only the exact string "0" leaves the checkbox unchecked, and any other value checks it.
        // The checkbox may still be hidden above for user id "0".
        if (IsDefault.equals("0")){
            chechbox_default_add.setChecked(false);
        }else {
            chechbox_default_add.setChecked(true);
        }

        // Without the payment flag, the save button keeps its layout text.
        if(isFromPayment){
            btn_add_save.setText("Save & Continue");
        }


        // The fields are filled immediately, while the spinner stays empty until the task 0
        // callback runs addDataToList.
        setData();

        setDataOnList();

    }
    public void setData() {

        ed_name.setText(Name);
        ed_name.setSelection(ed_name.getText().length());

        ed_address.setText(Address);
        ed_address.setSelection(ed_address.getText().length());

        ed_pincode.setText(ZipCode);
        ed_pincode.setSelection(ed_pincode.getText().length());


        ed_mobile.setText(Mobile);
        ed_mobile.setSelection(ed_mobile.getText().length());




    }
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btn_add_cancle:
                finish();
                break;
            case R.id.btn_add_save:
                // Only the first failing check shows its toast. Mobile needs at least 8
                // characters.
                if (ed_name.getText().toString().length() <1){
                    Toast.makeText(getApplicationContext(),"Please Enter Name",Toast.LENGTH_LONG).show();
                }else if(ed_mobile.getText().toString().length() <8){
                    Toast.makeText(getApplicationContext(),"Please Enter Mobile",Toast.LENGTH_LONG).show();
                }
                else if(ed_address.getText().toString().length() <1){
                    Toast.makeText(getApplicationContext(),"Please Enter Address",Toast.LENGTH_LONG).show();
                }
                else if(spinner.getSelectedItemPosition()==-1){
                    Toast.makeText(getApplicationContext(),"Please select city",Toast.LENGTH_LONG).show();
                }

                else {
                    hitService();
                }

                break;
            case R.id.iv_menu:
                finish();
                break;



        }
    }
    private void setDataOnList() {
        newdialog = ProgressHUD.show(this,"Processing...", true,true);

        // The URL is base_url followed by "CityList", sent as task 0.
        String url = getResources().getString(R.string.base_url)+"CityList";
        new ExecuteBackground(this,0).execute(url,"");
    }
    /**
     * A result that is not a JSON object throws to the caller. Other parsing failures inside the
     * try are printed and leave the spinner without a new adapter.
     */
    private void addDataToList(String result) throws JSONException {
        JSONObject jsonobj = new JSONObject(result);
        try {
            JSONArray jsonArray = jsonobj.getJSONArray("response");


            // The arrays are sized exactly to the server list, so indexes match spinner positions
            // one to one.
            city_array = new String[jsonArray.length()];
            ID = new String[jsonArray.length()];

            // Preselect the city the address currently has
            int selectlist = 0;

            for (i = 0; i < jsonArray.length() ; i++) {

                Id = jsonArray.getJSONObject(i).getString("Id");
                CityName = jsonArray.getJSONObject(i).getString("Name");

                // The match is an exact, case-sensitive string comparison, and a later duplicate
                // overwrites an earlier match. For cities [A, B, C] with City "B", selectlist is
                // 1. With no match, the first city is preselected.
                if (CityName.equals(City)){
                    selectlist =i;
                }
                city_array[i] = CityName;
                ID[i] = Id;


            }

            MyCustomAdapter adapter = new MyCustomAdapter(this, R.layout.profile_spinner_gender, city_array);
            spinner.setAdapter(adapter);

            spinner.setSelection(selectlist);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Shows a progress dialog and sends the update as task 1. The address id comes from the
     * "AddressId" extra. For stored user id "0", the user id comes from the "userid" extra instead
     * of preferences. Landmark is the value received in the Intent.
     */
    private void hitService() {
        newdialog = ProgressHUD.show(this,"Processing...", true,true);
        String url;
        if (!PrefUtils.getUserId(getApplicationContext()).equals("0")) {
            url = getResources().getString(R.string.base_url) + "updateuseraddress?" +
                    "addressid=" +getIntent().getExtras().getString("AddressId")+
                    "&userid=" + PrefUtils.getUserId(getApplicationContext()) +
                    "&name=" + New_address_Profile.encodeParam(ed_name.getText().toString().trim()) +
                    "&mobile=" + New_address_Profile.encodeParam(ed_mobile.getText().toString().trim()) +
                    "&address=" + New_address_Profile.encodeParam(ed_address.getText().toString().trim()) +
                    "&city=" + ID[spinner.getSelectedItemPosition()] +
                    "&country=" + s_city +
                    "&zipcode=" + New_address_Profile.encodeParam(ed_pincode.getText().toString().trim()) +
                    "&isdefault=" + (chechbox_default_add.isChecked() ? "1" : "0") +
                    "&Landmark=" + New_address_Profile.encodeParam(Landmark);
            new ExecuteBackground(this,1).execute(url,"");

        } else {
            url = getResources().getString(R.string.base_url) + "updateuseraddress?" +
                    "addressid=" +getIntent().getExtras().getString("AddressId")+
                    "&userid=" + getIntent().getExtras().getString("userid") +
                    "&name=" + New_address_Profile.encodeParam(ed_name.getText().toString().trim()) +
                    "&mobile=" + New_address_Profile.encodeParam(ed_mobile.getText().toString().trim()) +
                    "&address=" + New_address_Profile.encodeParam(ed_address.getText().toString().trim()) +
                    "&city=" + ID[spinner.getSelectedItemPosition()] +
                    "&country=" + s_city +
                    "&zipcode=" + New_address_Profile.encodeParam(ed_pincode.getText().toString().trim()) +
                    "&isdefault=" + (chechbox_default_add.isChecked() ? "1" : "0") +
                    "&Landmark=" + New_address_Profile.encodeParam(Landmark);
            new ExecuteBackground(this,1).execute(url,"");
        }
    }
    /**
     * Reads the "response" string, and only the value "Blocked" causes any action: a toast, the
     * login screen opened for result with Result_login_check, the stored user id reset to "0", and
     * a logout. Other values are ignored. A body that is not JSON or has no "response" key is only
     * printed.
     */
    public void CheckUserResponce(String result){
        try {
            JSONObject jsonobj = new JSONObject(result);
            String response = jsonobj.getString("response");
            if (!jsonobj.equals("") ){
                if (response.equals("Blocked")){
                    Toast.makeText(getApplicationContext(), "You are  a Blocked User", Toast.LENGTH_LONG).show();
                    Intent mIntent = new Intent(Edit_Address_Profile.this, LoginActivity.class);
                    mIntent.putExtra("root", LoginHelper.login_from_productdetails);
                    startActivityForResult(mIntent, Result_login_check);
                    PrefUtils.saveUserId(getApplicationContext(), "0");
                    PrefUtils.logout(getApplicationContext());
                }}
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs only when a user id other than "0" is stored. The URL is base_url followed by
     * "checkUser/" and the id, sent as task 50.
     */
    public void checkUserActive() {
        if (!PrefUtils.getUserId(getApplicationContext()).equals("0")) {
            String url = getResources().getString(R.string.base_url) + "checkUser/" + PrefUtils.getUserId(getApplicationContext());
            new ExecuteBackground(this, 50).execute(url, "");
        }
    }

    @Override
    public void onPostRequestSuccess(int taskID, String result) {
        // The dialog is dismissed for every task, including the status check, which never showed
        // its own dialog.
        newdialog.dismiss();

        switch (taskID){
            case 0:
                System.out.print("Set Data On List");
                try {
                    addDataToList(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 1:

                RevieworderActivity.ID = getIntent().getExtras().getString("AddressId");
                RevieworderActivity.Name = ed_name.getText().toString();
                RevieworderActivity.Landmark = "";
                RevieworderActivity.Address = ed_address.getText().toString().trim();
                // City is the display name at the selected position. The id sent to the server was
                // ID at that same position.
                RevieworderActivity.City = city_array[spinner.getSelectedItemPosition()];
                RevieworderActivity.ZipCode = ed_pincode.getText().toString().trim();
                RevieworderActivity.MobileNo = ed_mobile.getText().toString().trim();

                // The caller receives RESULT_OK with an empty Intent. The saved values travel only
                // through RevieworderActivity's static fields.
                setResult(RESULT_OK, new Intent());
                finish();
                break;

            case 50:
                CheckUserResponce(result);
                break;
        }
    }
    @Override
    public void onPostRequestFailed(int taskID, String result) {
        // For task 50, the failure body is also passed to CheckUserResponce. A failed status check
        // whose body reports "Blocked" therefore logs the user out just as a successful one would.
        newdialog.dismiss();
        switch (taskID){
            case 50:
                CheckUserResponce(result);
                break;
        }

    }

}
