/*
 * Shows an address form prefilled from the launching Intent's extras, lets the user pick a city
 * from a server-supplied list, and sends the edited address to the server. onCreate reads the
 * extras, then initUi wires the views, fills the fields through setData and requests the city list
 * through setDataOnList. ExecuteBackground is started with task id 0 for the city list and 1 for
 * the update, and onPostRequestSuccess switches on that id: task 0 builds the spinner through
 * addDataToList, and task 1 copies the saved values into RevieworderActivity's static fields and
 * opens that screen. The city_array and ID arrays are shared between loading, sending and the
 * success handler.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.ReviewOrder.RevieworderActivity;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.adapters.MyCustomAdapter;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditAddressSingle extends Activity implements View.OnClickListener, PostDataExecute {
    EditText ed_name, ed_mobile, ed_pincode, ed_address;
    AppCompatCheckBox chechbox_default_add;
    Button btn_add_save, btn_add_cancle;

    ScrollView scroll;
    ImageView iv_menu;
    Spinner   spinner;
    /**
     * Fixed value sent as the country parameter of every update; nothing in this class changes it.
     */
    String s_city="114";

    String Id, CityName;
    String Name,Landmark,City,ZipCode,Address,Mobile;
    /**
     * Parallel arrays filled by addDataToList. One spinner position indexes both, giving the
     * display name in city_array and the id sent to the server in ID.
     */
    String[]  city_array,ID;
    /**
     * newdialog holds the most recently shown progress dialog. Each request overwrites it, and
     * each callback dismisses whatever it currently points to.
     */
    ProgressHUD newdialog,pdd;
    int i;
    boolean isFromPayment = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editddress_activity);
        LinearLayout ll_wrap = findViewById(R.id.ll_wrap);
        ll_wrap.setVisibility(View.VISIBLE);
        scroll = findViewById(R.id.scroll);
        spinner = findViewById(R.id.spinner_country);
        Intent f = getIntent();
        Name = f.getStringExtra("Name");
        Landmark = f.getStringExtra("Landmark");
        City = f.getStringExtra("City");
        ZipCode = f.getStringExtra("ZipCode");
        Address = f.getStringExtra("Address");
        Mobile = f.getStringExtra("Mobile");


        try{
            // When the extra is absent, getStringExtra returns null and equals throws, which the
            // catch turns into false. Only the exact string "1" sets the flag.
            isFromPayment = f.getStringExtra("isFromPayment").equals("1");
        }catch (Exception ex){
            isFromPayment = false;
        }


        setUpTitle();
        initUi();



    }
    private void setUpTitle() {
        TextView title_main = findViewById(R.id.title_main);

        Fonts font=new Fonts(getApplicationContext());
        title_main.setTypeface(font.gotham_medium());
        title_main.setTextColor(getResources().getColor(R.color.color_header));
    }

    private void initUi() {
        ed_name = findViewById(R.id.ed_name);
        ed_mobile = findViewById(R.id.ed_mobile);
        ed_address = findViewById(R.id.ed_address);
        ed_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on gaining and on losing focus, because hasFocus is not checked. It
                // animates the absolute scrollY to the ScrollView's bottom edge plus 80 pixels
                // over one second.
                ObjectAnimator anim = ObjectAnimator.ofInt(scroll, "scrollY", new int[]{scroll.getBottom()+80});
                anim.setDuration(1000).start();
            }
        });

        ed_pincode = findViewById(R.id.ed_pincode);
        ed_pincode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Unlike the address field, this scrolls relative to the current position, by the
                // bottom edge plus 80 pixels. It also fires on both gaining and losing focus.
                scroll.smoothScrollBy(0, (scroll.getBottom()+80));

            }
        });
        chechbox_default_add = findViewById(R.id.chechbox_default_add);

        // With a stored user id of "0", the default-address checkbox and its label are hidden.
        // hitService still reads the checkbox state, and it takes the user id from the Intent
        // instead.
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

        btn_add_save.setText("Save & Continue");

        // The fields are filled at once from the extras, while the city list arrives later through
        // the task 0 callback. Until then the spinner has no adapter.
        setData();

        setDataOnList();

    }
    public void setData() {

        ed_name.setText(Name);
        // setSelection with the text length puts the cursor after the prefilled text. A missing
        // extra gives empty text and a cursor at 0.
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
                // Only the first failing check shows its toast, in the order name, mobile,
                // address, pincode, city. Mobile needs at least 8 characters, so "1234567" is
                // rejected and "12345678" passes.
                if (ed_name.getText().toString().length() <1){
                    Toast.makeText(getApplicationContext(),"Please Enter Name",Toast.LENGTH_LONG).show();
                }else if(ed_mobile.getText().toString().length() <8){
                    Toast.makeText(getApplicationContext(),"Please Enter Mobile",Toast.LENGTH_LONG).show();
                }
                else if(ed_address.getText().toString().length() <1){
                    Toast.makeText(getApplicationContext(),"Please Enter Address",Toast.LENGTH_LONG).show();
                }
                else if(ed_pincode.getText().toString().length() <1){
                    Toast.makeText(getApplicationContext(),"Please Enter Pincode",Toast.LENGTH_LONG).show();
                }else if(spinner.getSelectedItemPosition()<=0){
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

        // The request URL is base_url followed by "CityList". Task id 0 routes the response to
        // addDataToList.
        String url = getResources().getString(R.string.base_url)+"CityList";
        new ExecuteBackground(this,0).execute(url,"");
    }
    /**
     * The JSONObject constructor's exception propagates to the caller for a non-object result.
     * Failures inside the try, such as a missing "response" array or an entry without "Id" or
     * "Name", are only printed, and the spinner then gets no new adapter.
     */
    private void addDataToList(String result) throws JSONException {
        JSONObject jsonobj = new JSONObject(result);
        try {
            JSONArray jsonArray = jsonobj.getJSONArray("response");


            // The arrays hold one more slot than the server list. For 3 cities the arrays hold 4
            // entries, and server city k lands at index k+1, so spinner position 2 sends ID[2],
            // the second server city.
            city_array = new String[jsonArray.length()+1];
            ID = new String[jsonArray.length()+1];

            // Entry 0 shows the current city and counts as "nothing selected"
            city_array[0] = City;
            ID[0] = "0";






            // The loop index is the class field i rather than a local, so its value remains after
            // the loop ends.
            for (i = 0; i < jsonArray.length() ; i++) {

                Id = jsonArray.getJSONObject(i).getString("Id");
                CityName = jsonArray.getJSONObject(i).getString("Name");

                city_array[i+1] = CityName;
                ID[i+1] = Id;


            }

            MyCustomAdapter adapter = new MyCustomAdapter(this, R.layout.profile_spinner_gender, city_array);
            spinner.setAdapter(adapter);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Shows a progress dialog and sends the update as task 1. The address id always comes from the
     * "AddressId" extra. Landmark is the value received in the Intent, since this form has no
     * field for it.
     */
    private void hitService() {
        newdialog = ProgressHUD.show(this,"Processing...", true,true);
        String url;
        // Both branches send the same query and differ only in where userid comes from. Typed
        // values and the landmark are URL-encoded. The city is sent as the ID at the spinner
        // position, and the country is always s_city.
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

    @Override
    public void onPostRequestSuccess(int taskID, String result) {
        // The dialog is dismissed before the switch, so it closes for either task.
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

                // The saved address reaches the review screen through its static fields. Landmark
                // is set to an empty string even though the stored landmark was sent, and City is
                // the display name at the chosen position, not its id.
                RevieworderActivity.ID = getIntent().getExtras().getString("AddressId");
                RevieworderActivity.Name = ed_name.getText().toString();
                RevieworderActivity.Landmark = "";
                RevieworderActivity.Address = ed_address.getText().toString().trim();
                RevieworderActivity.City = city_array[spinner.getSelectedItemPosition()];
                RevieworderActivity.ZipCode = ed_pincode.getText().toString().trim();
                RevieworderActivity.MobileNo = ed_mobile.getText().toString().trim();

                // finish is not called, so this form stays on the back stack beneath the review
                // screen.
                Intent intent = new Intent(this, RevieworderActivity.class);
                startActivity(intent);

                break;
        }
    }
    @Override
    public void onPostRequestFailed(int taskID, String result) {
        // A failed request of either task only closes the dialog. No message is shown, and the
        // form keeps its entered values.
        if (newdialog != null){
            newdialog.dismiss();
        }

    }
}
