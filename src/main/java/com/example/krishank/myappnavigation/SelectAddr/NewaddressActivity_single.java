/*
 * Collects a new delivery address, saves it with a GET request, and then opens order review.
 * onCreate shows the ll_wrap section and picks the id to send: the stored guest id when the stored
 * user id is "0". It then starts the user-status check (code 50, signed-in users only) and the
 * city-list request (code 0). A ProgressHUD stays up until the first response arrives. Responses
 * are dispatched by request code in onPostRequestSuccess and onPostRequestFailed, and the city
 * list fills the parallel city_array and ID arrays that the spinner and the save request share. A
 * successful save (code 1) copies the address into RevieworderActivity's static fields, starts
 * RevieworderActivity with the id as "guest_id", and then checks the same response for a blocked
 * user.
 */
package com.example.krishank.myappnavigation.SelectAddr;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class NewaddressActivity_single extends AppCompatActivity implements View.OnClickListener, PostDataExecute {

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
     * Parallel arrays filled by addDataToList. Index 0 is the "Select City" placeholder with id
     * "0", and each later index pairs a city name with its server id.
     */
    String[] city_array, ID;
    String Id, CityName;
    boolean isGuest = false;
    /**
     * HUD created in setDataOnList. Both response callbacks dismiss it, whichever request answers
     * first.
     */
    ProgressHUD newdialog;
    int i;
    /**
     * Sent unchanged as the country parameter of every save request.
     */
    String s_city = "114";

    /**
     * Set by a "navigation" extra, which only changes the save button to "Continue" on this
     * screen.
     */
    boolean isFromPayment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addnewadderess);
        LinearLayout ll_wrap_review = findViewById(R.id.ll_wrap);
        ll_wrap_review.setVisibility(View.VISIBLE);
        pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        // A stored user id of "0" marks a guest session, so the guest id saved under "GuestId" is
        // sent instead.
        if (PrefUtils.getUserId(getApplicationContext()).equals("0")) {
            isGuest = true;
            userid = PrefUtils.getFromPrefs(getApplicationContext(), "GuestId");
        } else {
            isGuest = false;
            userid = PrefUtils.getUserId(getApplicationContext());
        }
        setUpTitle();

        // initUi runs after isGuest is known, because it hides the checkbox for guests. It also
        // runs before the intent handling below, which sets btn_add_save's text.
        initUi();
        checkUserActive();
        // setDataOnList creates newdialog. Both callbacks call dismiss on it without a null check.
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

    private void setUpTitle() {
        TextView tv_title = findViewById(R.id.title_main);
        tv_title.setTypeface(new Fonts(getApplicationContext()).title());
        tv_title.setTextColor(getResources().getColor(R.color.title_color));

    }


    /**
     * Handles the code-50 body, and on this screen the save response as well. A JSON "response" of
     * "Blocked" opens LoginActivity for a result and clears the session. A save reply whose
     * "response" is anything else does nothing here. Bodies that aren't JSON, or that lack
     * "response", are logged and ignored.
     */
    public void CheckUserResponce(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String str_response = jsonObject.getString("response");
            if (!jsonObject.equals("")) {

                if (str_response.equals("Blocked")) {
                    Toast.makeText(getApplicationContext(), "You are  a Blocked User", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(NewaddressActivity_single.this, LoginActivity.class);
                    intent.putExtra("root", LoginHelper.login_from_productdetails);

                    startActivityForResult(intent, Result_login_check);
                    PrefUtils.saveUserId(getApplicationContext(), "0");
                    PrefUtils.logout(getApplicationContext());
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the server for the signed-in user's status. The reply comes back as request code 50,
     * and guests (id "0") skip the call.
     */
    public void checkUserActive() {
        if (!PrefUtils.getUserId(getApplicationContext()).equals("0")) {
            new ExecuteBackground(this, 50).execute(getResources().getString(R.string.base_url) + "checkUser/" + PrefUtils.getUserId(getApplicationContext())
                    + "&?SystemKey=0", "");
        }

    }

    private void initUi() {
        scroll = findViewById(R.id.scroll);
        ed_name = findViewById(R.id.ed_name);
        ed_mobile = findViewById(R.id.ed_mobile);
        ed_address = findViewById(R.id.ed_address);
        ed_pincode = findViewById(R.id.ed_pincode);
        chechbox_default_add = findViewById(R.id.chechbox_default_add);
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
                    // The scroll is posted so it runs after the focus change has been handled. An
                    // offset of the ScrollView's bottom plus 80 reaches the end of the form.
                    scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            scroll.smoothScrollBy(0, scroll.getBottom() + 80);
                        }
                    });


                }
            }
        });

        // Left empty because the chosen position is read straight from the spinner when saving.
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
        switch (v.getId()) {
            case R.id.btn_add_save:
                // Name, mobile (at least 8 characters) and address share one toast. Example: a
                // 7-character mobile shows "Please Enter all fields". The pincode is not checked.
                if (ed_name.getText().toString().length() < 1 || ed_mobile.getText().toString().length() < 8
                        || ed_address.getText().toString().length() < 1

                        ) {
                    Toast.makeText(getApplicationContext(), "Please Enter all fields", Toast.LENGTH_LONG).show();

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
        // The HUD is shown before the request starts, so it is up by the time any response
        // callback runs.
        newdialog = ProgressHUD.show(this, "Processing...", true, true);

        new ExecuteBackground(NewaddressActivity_single.this, 0).execute(getResources().getString(R.string.base_url) + "CityList", "");
    }

    // Encodes a user-entered value for use as a query parameter.
    private String encodeParam(String value) {
        try {
            // Form encoding turns spaces into "+". Swapping that for "%20" keeps them spaces.
            // Example: " Flat 4B " becomes "Flat%204B".
            return URLEncoder.encode(value.trim(), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // This fallback encodes only spaces; other characters pass through unchanged.
            return value.trim().replace(" ", "%20");
        }
    }

    private void hitService() {


        pd.show();


        // The city is sent as the server id at the spinner position, so ID must already be filled.
        // isdefault is "1" only when the checkbox is ticked, which guests cannot do.
        String url = getResources().getString(R.string.base_url) + "saveuseraddress?userid=" + userid + "&name=" + encodeParam(ed_name.getText().toString()) + "&mobile=" +
                encodeParam(ed_mobile.getText().toString()) + "&address=" + encodeParam(ed_address.getText().toString()) + "&city="
                + ID[spinner.getSelectedItemPosition()] + "&country=" + s_city + "&zipcode=" + encodeParam(ed_pincode.getText().toString()) + "&isdefault=" + (chechbox_default_add.isChecked() ? "1" : "0");

        new ExecuteBackground(NewaddressActivity_single.this, 1).execute(url, "");

    }

    @Override
    public void onPostRequestSuccess(int requestCode, String response) {
        // Runs for every request code, so the HUD closes on whichever response comes first.
        newdialog.dismiss();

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
                    JSONObject jsonObject = new JSONObject(response);
                    // The new address id comes from "response_data". The city name and city id are
                    // read from the same spinner position, and Landmark is always blanked.
                    RevieworderActivity.ID = jsonObject.getString("response_data");
                    RevieworderActivity.MobileNo = ed_mobile.getText().toString().trim();
                    RevieworderActivity.Address = ed_address.getText().toString().trim();
                    RevieworderActivity.Name = ed_name.getText().toString();
                    RevieworderActivity.City = city_array[spinner.getSelectedItemPosition()];
                    RevieworderActivity.Landmark = "";
                    RevieworderActivity.ZipCode = ed_pincode.getText().toString().trim();
                    RevieworderActivity.City_id = ID[spinner.getSelectedItemPosition()];
                    // This screen stays open after review is launched. It finishes only when
                    // parsing the save response throws.
                    Intent i = new Intent(NewaddressActivity_single.this, RevieworderActivity.class);
                    i.putExtra("guest_id", userid);
                    startActivity(i);


                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
                // falls through: the save response is also checked for a blocked user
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
     * adapter is not replaced.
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
            MyCustomAdapter adapter = new MyCustomAdapter(NewaddressActivity_single.this, R.layout.profile_spinner_gender, city_array);
            spinner.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * No toast is shown on failure here; only the progress indicators close. A code-50 error body
     * is still checked for "Blocked".
     */
    @Override
    public void onPostRequestFailed(int requestCode, String response) {
        newdialog.dismiss();
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }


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
