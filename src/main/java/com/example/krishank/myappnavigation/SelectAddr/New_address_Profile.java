/*
 * Builds a form that loads a city list from the server into a spinner, checks the entered name,
 * mobile, address and city, and posts them as a new address. onCreate starts the city request with
 * request id 0. Both replies come back through onPostRequestSuccess, which switches on that id: id
 * 0 fills the parallel city_array and ID arrays, and id 1 is the reply to the save sent by
 * hitService. When the "navigation" extra is "1", the saved address is copied into
 * RevieworderActivity's static fields before the activity finishes with RESULT_OK. Otherwise a
 * guest caller gets the raw reply, and a registered user's screen simply finishes.
 */
package com.example.krishank.myappnavigation.SelectAddr;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class New_address_Profile extends AppCompatActivity implements View.OnClickListener, PostDataExecute {


    /**
     * Scratch fields that addDataToList overwrites for each city entry; after a load they hold the
     * last entry.
     */
    String Id;
    String CityName;
    Button btn_add_save;
    EditText ed_name, ed_mobile, ed_address, ed_pincode;
    AppCompatCheckBox chechbox_default_add;
    ImageView iv_menu;
    Spinner spinner;
    String userid;

    boolean isGuest = false;
    /**
     * Sent unchanged as the country parameter of every save; nothing in this class assigns it
     * again.
     */
    String s_city = "114";
    ProgressDialog pd;
    /**
     * Created and shown by setDataOnList, shown again by hitService, and dismissed by both request
     * callbacks.
     */
    ProgressHUD newdialog;
    int ID_spinner;
    /**
     * Parallel arrays indexed by spinner position: city_array[i] is the label shown and ID[i] is
     * the id sent. Index 0 is the placeholder row.
     */
    String[] city_array, ID;
    int index;
    ScrollView scroll;
    /**
     * Copied from the intent extras of the same names in onCreate.
     */
    String Name, Landmark, City, ZipCode, Address, Mobile;
    /**
     * Set only from the "navigation" extra. It decides whether the save reply feeds
     * RevieworderActivity or just returns to the caller.
     */
    boolean isFromPayment = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addnewadderess);


        pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        setUpTitle();
        initUi();
        // Starts the city request before the intent extras are read. The spinner stays empty until
        // the reply reaches addDataToList.
        setDataOnList();
        Intent it = getIntent();
        Name = it.getStringExtra("Name");
        Landmark = it.getStringExtra("Landmark");
        City = it.getStringExtra("City");
        ZipCode = it.getStringExtra("ZipCode");
        Address = it.getStringExtra("Address");
        Mobile = it.getStringExtra("Mobile");


        try {

            if (getIntent().hasExtra("navigation")) {
                // Payment mode needs the extra to be exactly "1". Any other value, or no extra at
                // all, leaves the flag false; an exception here also leaves it false.
                if (getIntent().getExtras().getString("navigation").equals("1")) {
                    isFromPayment = true;
                    btn_add_save.setText("Continue");
                } else {
                    isFromPayment = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isFromPayment = false;

        }

        ID_spinner = spinner.getSelectedItemPosition();

    }


    private void setUpTitle() {
        TextView title = findViewById(R.id.title_main);
        title.setTypeface(new Fonts(getApplicationContext()).gotham_medium());
        title.setTextColor(getResources().getColor(R.color.color_header));

    }


    /**
     * Finds the views and chains focus through the form. Pressing next on the mobile field opens
     * the city spinner, choosing a city clicks the address field, and focusing the pincode scrolls
     * to the bottom.
     */
    private void initUi() {

        scroll = findViewById(R.id.scroll);
        ed_name = findViewById(R.id.ed_name);
        ed_name.setFocusableInTouchMode(true);

        ed_mobile = findViewById(R.id.ed_mobile);
        ed_address = findViewById(R.id.ed_address);
        ed_pincode = findViewById(R.id.ed_pincode);
        chechbox_default_add = findViewById(R.id.chechbox_default_add);

        btn_add_save = findViewById(R.id.btn_add_save);
        btn_add_save.setOnClickListener(this);
        iv_menu = findViewById(R.id.iv_menu);
        iv_menu.setOnClickListener(this);
        spinner = findViewById(R.id.spinner_country);


        ed_mobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the next action moves focus. Because true is returned for every action, the
                // editor treats all of them, including done, as handled.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    v.clearFocus();
                    spinner.requestFocus();
                    spinner.performClick();
                }
                return true;
            }
        });

        ed_pincode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            // ScrollView clamps the target to its scroll range, so overshooting by
                            // 80 lands at the bottom. post delays the scroll until the focus
                            // change has been laid out.
                            scroll.scrollTo(0, scroll.getBottom() + 80);
                        }
                    });

                }
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Runs on every selection, so after the first one the spinner is no longer
                // focusable and focus moves to the address field.
                spinner.setFocusable(false);
                ed_address.performClick();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_save:
                // Checks run in order and only the first failure is shown. Lengths are measured
                // before trimming, the mobile needs at least 8 characters, and the pincode is not
                // checked.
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

            // The back icon returns RESULT_CANCELED without saving.
            case R.id.iv_menu:
                Intent it = new Intent();
                setResult(RESULT_CANCELED, it);
                finish();

                break;
        }

    }

    private void setDataOnList() {
        newdialog = ProgressHUD.show(New_address_Profile.this, "Processing...", true, true);
        ExecuteBackground listExecute = new ExecuteBackground(this, 0);
        // Request id 0 sends this reply to the city branch of onPostRequestSuccess.
        listExecute.execute(new String[]{getResources().getString(R.string.base_url) + "CityList", ""});

    }

    private void hitService() {

        // Reuses the dialog that setDataOnList created in onCreate, so that call must already have
        // run.
        newdialog.show();

        // A guest save is recognized by the presence of an extras bundle, not by the content of
        // "guest_id".
        try {
            // Only a null extras bundle reaches the catch. A bundle without "guest_id" still sets
            // isGuest, with a null userid.
            userid = getIntent().getExtras().getString("guest_id");
            isGuest = true;
        } catch (Exception e) {
            userid = PrefUtils.getUserId(getApplicationContext());
            isGuest = false;
        }


        // Request id 1 sends the reply to the save branch of onPostRequestSuccess.
        ExecuteBackground listExecute = new ExecuteBackground(this, 1);
        // The userid parameter carries the userid field set above: the guest id, else the stored
        // id. City comes from ID at the selected position, which validation keeps above 0. City
        // and country are appended without encoding.
        listExecute.execute(new String[]{getResources().getString(R.string.base_url) + "saveuseraddress?" +
                "userid=" + userid
                + "&name=" + encodeParam(ed_name.getText().toString().trim())
                + "&mobile=" + encodeParam(ed_mobile.getText().toString().trim())
                + "&address=" + encodeParam(ed_address.getText().toString().trim())
                + "&city=" + ID[spinner.getSelectedItemPosition()]
                + "&country=" + s_city
                + "&zipcode=" + encodeParam(ed_pincode.getText().toString().trim())
                + "&isdefault=" + (chechbox_default_add.isChecked() ? "1" : "0"),

                ""});

    }

    /**
     * URLEncoder uses form encoding, which turns a space into '+'. Replacing '+' afterwards gives
     * %20, and a literal plus stays %2B. For example "12 Main St+1" becomes "12%20Main%20St%2B1".
     * A null value is encoded as the text "null". Java always supports UTF-8, so the wrapped
     * exception is not expected.
     */
    static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }


    @Override
    public void onPostRequestSuccess(int requestId, String responceString) {

        // Both indicators are closed before dispatch so that neither outlives a reply. pd is
        // checked because it is only dismissed when it is showing.
        newdialog.dismiss();
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }

        switch (requestId) {
            case 0:
                System.out.print("Set Data On List");

                try {

                    // A reply that is not a JSON object is caught here. Errors inside the
                    // "response" array are caught in addDataToList itself.
                    addDataToList(responceString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:


                try {

                    if (isFromPayment) {

                        // The new address id comes from "response_data". If that key is missing,
                        // the catch below finishes without setting a result, so the caller sees
                        // the default RESULT_CANCELED.
                        RevieworderActivity.ID = new JSONObject(responceString).getString("response_data");
                        RevieworderActivity.MobileNo = ed_mobile.getText().toString().trim();
                        RevieworderActivity.Address = ed_address.getText().toString().trim();
                        RevieworderActivity.Name = ed_name.getText().toString();
                        // The same spinner position indexes both arrays, which keeps the city name
                        // and city id paired.
                        RevieworderActivity.City = city_array[spinner.getSelectedItemPosition()];
                        // This form has no landmark field, so the landmark is cleared rather than
                        // left from an earlier selection.
                        RevieworderActivity.Landmark = "";
                        RevieworderActivity.ZipCode = ed_pincode.getText().toString().trim();
                        RevieworderActivity.City_id = ID[spinner.getSelectedItemPosition()];
                        Log.e("Tester@@@@@@@@@@@@", "" + ID[spinner.getSelectedItemPosition()]);
                        Intent it = new Intent();
                        setResult(RESULT_OK, it);
                        finish();
                    } else {


                        // A guest caller receives the whole reply string under "result".
                        if (isGuest) {

                            Intent it = new Intent();
                            it.putExtra("result", responceString);
                            setResult(RESULT_OK, it);
                            finish();

                        } else {
                            // A registered user's save finishes without setResult, so the caller
                            // sees RESULT_CANCELED.
                            finish();
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }


                break;
        }


    }

    /**
     * Turns the "response" array into spinner rows placed after the placeholder. For example
     * [{"Id":"7","Name":"A"},{"Id":"9","Name":"B"}] gives city_array ["Select City","A","B"] and
     * ID ["0","7","9"]. If the array or a key is missing, the exception is caught and the spinner
     * keeps its earlier adapter, or none on the first load.
     */
    private void addDataToList(String responceString) throws JSONException {

        JSONObject mobj = new JSONObject(responceString);

        try {

            JSONArray jArr = mobj.getJSONArray("response");
            city_array = new String[jArr.length() + 1];
            ID = new String[jArr.length() + 1];

            // Position 0 is the "Select City" placeholder
            city_array[0] = "Select City";
            ID[0] = "0";
            // The loop counter is the index field, so after the loop it holds the number of
            // cities.
            for (index = 0; index < jArr.length(); index++) {

                Id = jArr.getJSONObject(index).getString("Id");
                CityName = jArr.getJSONObject(index).getString("Name");
                city_array[index + 1] = CityName;
                ID[index + 1] = Id;
            }

            MyCustomAdapter adapter = new MyCustomAdapter(New_address_Profile.this, R.layout.profile_spinner_gender, city_array);
            spinner.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles both request ids in the same way. After a failed city load the spinner stays empty
     * and every save is stopped by the city check. After a failed save the form stays open so the
     * user can try again.
     */
    @Override
    public void onPostRequestFailed(int requestId, String responceString) {
        newdialog.dismiss();
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        Toast.makeText(getApplicationContext(), "Some Error Accoured", Toast.LENGTH_LONG).show();
    }

}
