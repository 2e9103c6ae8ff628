/*
 * Collects a new delivery address (name, mobile, street address, pincode, city) and saves it to
 * the backend with a GET request built in hitService. onCreate picks the id to send, which is the
 * stored guest id when the stored user id is "0". It then starts two background requests: a
 * user-status check (code 50, signed-in users only) and the city list (code 0). Every response
 * returns through onPostRequestSuccess or onPostRequestFailed, which dispatch on the request code.
 * The city list fills the parallel city_array and ID arrays, which both the spinner and the save
 * request use. After a successful save (code 1), the address is copied into RevieworderActivity's
 * static fields when the screen was opened with a "navigation" extra or by a guest, and the
 * activity finishes.
 */
package com.example.krishank.myappnavigation.SelectAddr;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.View;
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
import com.example.krishank.myappnavigation.adapters.MyCustomAdapter;
import com.example.krishank.myappnavigation.login.LoginActivity;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NewaddressActivity extends AppCompatActivity implements View.OnClickListener, PostDataExecute {

    /**
     * Request code used with startActivityForResult when a blocked user is sent to the login
     * screen.
     */
    public static final int Result_login_check = 22;
    ImageView iv_menu;
    String userid, Name, Mobile, Address, City, Landmark, ZipCode;
    ProgressDialog pd;
    ScrollView scroll;
    EditText ed_name, ed_mobile, ed_address, ed_pincode;
    AppCompatCheckBox chechbox_default_add;
    Button btn_add_save;
    Spinner spinner;
    /**
     * Parallel arrays filled by addDataToList. Index 0 holds the "Select City" placeholder with id
     * "0", and index k+1 holds the k-th city from the server, so one spinner position indexes
     * both.
     */
    String[] city_array, ID;
    String Id, CityName;
    /**
     * True when the stored user id is "0". It decides which id goes into the save request and
     * whether the default-address checkbox is shown.
     */
    boolean isGuest = false;
    int i;
    /**
     * Sent unchanged as the country parameter of every save request.
     */
    String s_city = "114";

    /**
     * Set when the launching intent has a "navigation" extra. The save button then reads
     * "Continue", and a successful save hands the address back through RevieworderActivity with
     * RESULT_OK.
     */
    boolean isFromPayment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addnewadderess);
        pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        // A stored user id of "0" marks a guest session, so the guest id saved under "GuestId" is
        // sent instead.
        if (PrefUtils.getUserId(getApplicationContext()).equals("0")) {
            isGuest = true;
            userid = PrefUtils.getFromPrefs(getApplicationContext(), "GuestId");
            Log.e("userid@@@@@", "" + userid);
        } else {
            isGuest = false;
            userid = PrefUtils.getUserId(getApplicationContext());
        }
        setUpTitle();
        checkUserActive();
        // initUi has to run before the intent handling below, because that code changes
        // btn_add_save's text.
        initUi();
        setDataOnList();

        Intent intent = getIntent();
        Name = intent.getStringExtra("Name");

        Landmark = intent.getStringExtra("Landmark");
        City = intent.getStringExtra("City");
        ZipCode = intent.getStringExtra("ZipCode");

        Address = intent.getStringExtra("Address");

        Mobile = intent.getStringExtra("Mobile");

        try {
            if (getIntent().hasExtra("navigation")) {
                isFromPayment = true;
                btn_add_save.setText("Continue");
            }
        } catch (Exception e) {
            e.printStackTrace();
            isFromPayment = false;
        }


    }


    /**
     * Handles the code-50 body. A JSON object whose "response" is "Blocked" opens LoginActivity
     * for a result and clears the saved session; any other value does nothing. A body that isn't
     * JSON, or that lacks "response", is logged and ignored.
     */
    public void CheckUserResponce(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String str_response = jsonObject.getString("response");
            if (!jsonObject.equals("")) {

                if (str_response.equals("Blocked")) {
                    Toast.makeText(getApplicationContext(), "You are  a Blocked User", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(NewaddressActivity.this, LoginActivity.class);
                    intent.putExtra("root", LoginHelper.login_from_productdetails);

                    startActivityForResult(intent, Result_login_check);
                    // The stored id is reset to "0" after the login screen is launched, so later
                    // requests on this screen treat the user as signed out.
                    PrefUtils.saveUserId(getApplicationContext(), "0");
                    PrefUtils.logout(getApplicationContext());
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the server for the signed-in user's status at base_url + "checkUser/" + id. The reply
     * comes back as request code 50, and guests (id "0") skip the call.
     */
    public void checkUserActive() {
        if (!PrefUtils.getUserId(getApplicationContext()).equals("0")) {
            new ExecuteBackground(this, 50).execute(getResources().getString(R.string.base_url) + "checkUser/" + PrefUtils.getUserId(getApplicationContext())
                    , "");
        }

    }

    private void setUpTitle() {
        TextView tv_title = findViewById(R.id.title_main);
        tv_title.setTypeface(new Fonts(getApplicationContext()).gotham_medium());
        tv_title.setTextColor(getResources().getColor(R.color.color_header));

    }

    private void initUi() {
        scroll = findViewById(R.id.scroll);
        ed_name = findViewById(R.id.ed_name);
        ed_mobile = findViewById(R.id.ed_mobile);
        ed_address = findViewById(R.id.ed_address);
        ed_pincode = findViewById(R.id.ed_pincode);
        chechbox_default_add = findViewById(R.id.chechbox_default_add);
        // Guests cannot mark a default address. The checkbox and its label are hidden and
        // unchecked, so isdefault is always sent as "0". This relies on isGuest being set in
        // onCreate before initUi runs.
        if (isGuest) {
            chechbox_default_add.setChecked(false);
            chechbox_default_add.setVisibility(View.GONE);
            TextView tv_chk= findViewById(R.id.tv_chk);
            tv_chk.setVisibility(View.GONE);


        }


        btn_add_save = findViewById(R.id.btn_add_save);
        btn_add_save.setOnClickListener(this);
        iv_menu = findViewById(R.id.iv_menu);
        iv_menu.setOnClickListener(this);


        spinner = findViewById(R.id.spinner_country);
        ed_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Scrolls the form 100 pixels further whenever the address field gains focus.
                if (hasFocus)
                    scroll.smoothScrollBy(0, 100);

            }
        });
        ed_pincode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                if (hasFocus) {
                     // The scroll is posted to the view's message queue, so it runs after the
                     // focus change has been handled. An offset of the ScrollView's bottom plus 80
                     // is enough to reach the end of the form.
                     scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            scroll.smoothScrollBy(0, scroll.getBottom() + 80);
                        }
                    });


                }
            }
        });

        // Left empty because the selected position is read straight from the spinner when saving.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Validation stops at the first failing rule and shows one toast. The rules are: name not
        // empty, mobile at least 8 characters, address not empty, and a real city chosen. The
        // pincode is not checked. Example: a mobile of "1234567" (7 characters) shows "Please
        // Enter Mobile".
        switch (v.getId()) {
            case R.id.btn_add_save:
                if (ed_name.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please Enter Name", Toast.LENGTH_LONG).show();
                } else if (ed_mobile.getText().toString().length() < 8) {
                    Toast.makeText(getApplicationContext(), "Please Enter Mobile", Toast.LENGTH_LONG).show();
                } else if (ed_address.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please Enter Address", Toast.LENGTH_LONG).show();
                } else if (spinner.getSelectedItemPosition() <= 0) {
                    Toast.makeText(getApplicationContext(), "Please select city", Toast.LENGTH_LONG).show();
                } else {
                    hitService();
                }
                break;
            case R.id.iv_menu:
                // The menu icon reports RESULT_CANCELED so the caller knows no address was saved.
                setResult(RESULT_CANCELED, new Intent());
                finish();


                break;
            default:
                break;
        }
    }

    private void setDataOnList() {
        // Requests the city list. The reply arrives as request code 0 and is parsed by
        // addDataToList.
        new ExecuteBackground(NewaddressActivity.this, 0).execute(getResources().getString(R.string.base_url) + "CityList", "");
    }

    // Encodes a user-entered value for use as a query parameter.
    private String encodeParam(String value) {
        try {
            // URLEncoder uses form encoding, which turns a space into "+". Swapping that for "%20"
            // keeps the space a space when the query is decoded. Example: " Flat 4B " trims to
            // "Flat 4B", encodes to "Flat+4B", and becomes "Flat%204B".
            return URLEncoder.encode(value.trim(), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // This fallback encodes only spaces; every other character passes through unchanged.
            return value.trim().replace(" ", "%20");
        }
    }

    private void hitService() {
        pd.show();


        // The city is sent as the server id at the spinner position, so ID must already be filled.
        // The userid is appended without encoding. isdefault is "1" only when the checkbox is
        // ticked.
        String url = getResources().getString(R.string.base_url) + "saveuseraddress?userid=" + userid + "&name=" + encodeParam(ed_name.getText().toString()) + "&mobile=" +
                encodeParam(ed_mobile.getText().toString()) + "&address=" + encodeParam(ed_address.getText().toString()) + "&city="
                + ID[spinner.getSelectedItemPosition()] + "&country=" + s_city + "&zipcode=" + encodeParam(ed_pincode.getText().toString()) + "&isdefault=" + (chechbox_default_add.isChecked() ? "1" : "0");

        new ExecuteBackground(NewaddressActivity.this, 1).execute(url, "");

    }

    @Override
    public void onPostRequestSuccess(int requestCode, String response) {
        // Shared by every request code. Only hitService shows pd, so for the other requests the
        // isShowing check skips the dismiss.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        switch (requestCode) {
            case 0:
                System.out.print("Set Data On List");
                try {
                    addDataToList(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                try {
                    // On the payment path, the new address id comes from "response_data" and the
                    // form values are copied as entered. Landmark is always blanked.
                    if (isFromPayment) {
                        JSONObject jsonObject = new JSONObject(response);
                        RevieworderActivity.ID = jsonObject.getString("response_data");
                        RevieworderActivity.MobileNo = ed_mobile.getText().toString().trim();
                        RevieworderActivity.Address = ed_address.getText().toString().trim();
                        RevieworderActivity.Name = ed_name.getText().toString();
                        // The same spinner position gives the city name here and its id a few
                        // lines below.
                        RevieworderActivity.City = city_array[spinner.getSelectedItemPosition()];
                        RevieworderActivity.Landmark = "";
                        RevieworderActivity.ZipCode = ed_pincode.getText().toString().trim();
                        RevieworderActivity.City_id = ID[spinner.getSelectedItemPosition()];
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        // A signed-in user who did not come from payment just finishes, without
                        // setting a result.
                        if (isGuest) {
                            JSONObject jsonObject = new JSONObject(response);
                            RevieworderActivity.ID = jsonObject.getString("response_data");
                            RevieworderActivity.MobileNo = ed_mobile.getText().toString().trim();
                            RevieworderActivity.Address = ed_address.getText().toString().trim();
                            RevieworderActivity.Name = ed_name.getText().toString();
                            RevieworderActivity.City = city_array[spinner.getSelectedItemPosition()];
                            RevieworderActivity.Landmark = "";
                            RevieworderActivity.ZipCode = ed_pincode.getText().toString().trim();
                            RevieworderActivity.City_id = ID[spinner.getSelectedItemPosition()];
                            Intent i = new Intent();
                            // Guests also receive the raw server response in the "result" extra.
                            i.putExtra("result", response);
                            setResult(RESULT_OK, i);
                            finish();
                        } else
                            finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
                break;
            case 50:
                CheckUserResponce(response);
                break;

            default:
                break;
        }


    }

    /**
     * Rebuilds both arrays with one extra leading slot for the placeholder. Example:
     * [{"Id":"7","Name":"A"}] gives city_array ["Select City","A"] and ID ["0","7"]. A body that
     * isn't JSON throws to the caller. A missing "response" array or key is logged, and the
     * spinner's adapter is left as it was.
     */
    private void addDataToList(String response) throws JSONException {
        JSONObject jobj = new JSONObject(response);
        try {
            JSONArray jsonArray = jobj.getJSONArray("response");

            city_array = new String[jsonArray.length() + 1];
            ID = new String[jsonArray.length() + 1];
            city_array[0] = "Select City";
            ID[0] = "0";
            for (i = 0; i < jsonArray.length(); i++) {

                Id = jsonArray.getJSONObject(i).getString("Id");
                CityName = jsonArray.getJSONObject(i).getString("Name");
                city_array[i + 1] = CityName;
                ID[i + 1] = Id;
            }
            MyCustomAdapter adapter = new MyCustomAdapter(NewaddressActivity.this, R.layout.profile_spinner_gender, city_array);
            spinner.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every failure shows a generic toast. Only the user-status check (code 50) still parses the
     * body, so an error body saying "Blocked" still signs the user out.
     */
    @Override
    public void onPostRequestFailed(int requestCode, String response) {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        Toast.makeText(getApplicationContext(), "Some Error Accoured", Toast.LENGTH_LONG).show();

        switch (requestCode) {
            case 50:
                CheckUserResponce(response);
                break;

            default:
                break;
        }

    }

    /**
     * Pressing back reports RESULT_CANCELED, the same as the menu icon.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED, new Intent());
        finish();

    }
}
