/*
 * Shows the user's saved addresses during checkout, lets them pick, make default, edit or delete
 * one, and hands the checked address to the order review screen. Each time the screen resumes,
 * setDataOnList sends request code 1, and onPostRequestSuccess passes the reply to addDataToList,
 * which rebuilds arr_Address_modal and refreshes the adapter. Row actions from the adapter arrive
 * in onItemclick. A default-address update uses code Result_login_check, and its success reloads
 * the list. When the stored user id is "0", every request and extra uses the "id" extra of the
 * launching intent in place of the stored id.
 */
package com.example.krishank.myappnavigation.SelectAddr;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.LabsiniPagerActivity.LoginHelper;
import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.ReviewOrder.RevieworderActivity;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.Utils.onListItemSelectListener;
import com.example.krishank.myappnavigation.login.LoginActivity;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.AddressModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAddressPayment extends Activity implements PostDataExecute, onListItemSelectListener {
    ListView lv;
    ImageView iv_menu;
    Fonts mFonts;
    Button procidtoPay;
    /**
     * The adapter is built on this same list instance, so clearing, adding or removing here and
     * then calling notifyDataSetChanged is how rows are refreshed.
     */
    ArrayList<AddressModel> arr_Address_modal;
    SelectAddressCustomeList madapter;
    TextView tv_selcetitem, tv_selcetaddres, tv_selceshipment, tv_selcetpayment;
    ProgressHUD pd;
    private View view;

    ImageView addnewAddr;
    int listRowClicked = -1;
    /**
     * Used both as the request code for the login screen and as the network request code for the
     * default-address update, whose success reloads the list.
     */
    public static final int Result_login_check = 22;


    Context context;
    /**
     * Scratch fields overwritten for every row in addDataToList; after a load they hold the values
     * of the last row parsed.
     */
    String ID, Name, Landmark, Address, City, ZipCode, Mobile, isdefault, cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_adress_list);
        mFonts = new Fonts(getApplicationContext());
        setUpTitle();

        context = this;
        // The HUD is created once here. setDataOnList shows it again before each load, and any
        // reply dismisses it.
        pd = ProgressHUD.show(this, "Processing...", true, false,
                new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                    }
                });

        // Request code 50 routes the reply, success or failure, to CheckUserResponce.
        checkUserActive();
        //Adapter
        arr_Address_modal = new ArrayList<>();
        lv = findViewById(R.id.list);
        lv.setItemsCanFocus(false);

        // Passing this activity as the listener makes the adapter's row actions call onItemclick.
        madapter = new SelectAddressCustomeList(this, arr_Address_modal, this);
        lv.setAdapter(madapter);
        iv_menu = findViewById(R.id.iv_menu);
        addnewAddr = findViewById(R.id.addnewAddr);
        view = findViewById(R.id.view);
        madapter.notifyDataSetChanged();
        lv.invalidateViews();


        addnewAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelectAddressPayment.this, New_address_Profile.class);
                // For a user id of "0" the new address screen gets the "id" extra as guest_id, so
                // getIntent().getExtras() must be non-null in that case.
                if (PrefUtils.getUserId(context).equals("0")) {
                    intent.putExtra("guest_id", getIntent().getExtras().getString("id"));
                }
                startActivity(intent);
                // The new address screen is not started for result; this screen closes, so no list
                // reload happens here on return.
                finish();
            }
        });

        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts as a back button. It returns RESULT_OK if at least one address is checked,
                // otherwise RESULT_CANCELED.
                boolean isOk = false;
                for (int j = 0; j < arr_Address_modal.size(); j++) {
                    if (arr_Address_modal.get(j).isChecked()) {
                        isOk = true;
                        break;
                    }
                }
                if (isOk) {
                    Intent data = new Intent();
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    Intent data = new Intent();
                    setResult(RESULT_CANCELED, data);
                    finish();
                }
            }
        });

    }

    /**
     * Setup the title toolbar
     */
    private void setUpTitle() {


        TextView tv_title_main = findViewById(R.id.title_main);
        tv_title_main.setTypeface(new Fonts(getApplicationContext()).gotham_medium());
        tv_title_main.setTextColor(getResources().getColor(R.color.color_header));
        tv_title_main.setText("Select Address");

        tv_selcetitem = findViewById(R.id.tv_selcetitem);
        tv_selcetitem.setTypeface(mFonts.gotham_book());

        tv_selcetaddres = findViewById(R.id.tv_selcetaddres);
        tv_selcetaddres.setTypeface(mFonts.gotham_book());


        tv_selceshipment = findViewById(R.id.tv_selceshipment);
        tv_selceshipment.setTypeface(mFonts.gotham_book());


        tv_selcetpayment = findViewById(R.id.tv_selcetpayment);
        tv_selcetpayment.setTypeface(mFonts.gotham_book());


        procidtoPay = findViewById(R.id.procidtoPay);
        procidtoPay.setTypeface(mFonts.gotham_medium());

        // setUpTitle runs again on every resume, so this listener is replaced each time rather
        // than stacked.
        procidtoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("Button ", "clicl");
                // Only the first checked row is used. Its fields go into RevieworderActivity's
                // static fields and its city id goes as the CityId extra. With three rows and none
                // checked, the toast fires at i = 2, the last index.
                for (int i = 0; i < arr_Address_modal.size(); i++) {
                    if (arr_Address_modal.get(i).isChecked()) {
                        RevieworderActivity.ID = arr_Address_modal.get(i).getAddressId();
                        RevieworderActivity.Name = arr_Address_modal.get(i).getName();
                        RevieworderActivity.Landmark = arr_Address_modal.get(i).getLandmark();
                        RevieworderActivity.Address = arr_Address_modal.get(i).getAddress();
                        RevieworderActivity.City = arr_Address_modal.get(i).getCity();
                        RevieworderActivity.ZipCode = arr_Address_modal.get(i).getZipCode();
                        RevieworderActivity.MobileNo = arr_Address_modal.get(i).getMobile();
                        Intent intent = new Intent(SelectAddressPayment.this, RevieworderActivity.class);
                        intent.putExtra("CityId", arr_Address_modal.get(i).getCityId());
                        startActivity(intent);
                        Log.e("Button ", "OK");
                        break;
                    } else if (i == arr_Address_modal.size() - 1) {
                        Toast.makeText(getApplicationContext(), "Please Select Address", Toast.LENGTH_LONG).show();
                    }
                }

                // With an empty list the loop above never runs, so neither the review screen nor
                // the toast appears, and the single new-address screen opens.
                if (arr_Address_modal.size() == 0) {
                    Intent intent = new Intent(SelectAddressPayment.this, NewaddressActivity_single.class);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The list reloads on every return to the foreground, for example after the edit
            // screen closes. A NullPointerException from either call is caught and ignored, so the
            // screen stays open.
            setUpTitle();
            setDataOnList();
        } catch (NullPointerException e) {

        }
    }

    /**
     * Reads the "response" key. Only the value "Blocked" acts: it shows a toast, opens login with
     * request code Result_login_check, resets the stored user id to "0" and logs out. A reply that
     * is not JSON, or that lacks the key, ends in a printed JSONException.
     */
    public void CheckUserResponce(String paramString) {
        try {
            JSONObject typeval = new JSONObject(paramString);
            String response = typeval.getString("response");
            if (typeval.equals("")) {
            } else if (response.equals("Blocked")) {
                Toast.makeText(getApplicationContext(), "You are  a Blocked User", Toast.LENGTH_LONG)
                        .show();
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("root", LoginHelper.login_from_productdetails);
                startActivityForResult(intent, Result_login_check);
                PrefUtils.saveUserId(getApplicationContext(), "0");
                PrefUtils.logout(getApplicationContext());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public void checkUserActive() {

        ExecuteBackground btask = new ExecuteBackground(this, 50);
        // The stored user id is appended as a path segment, and request code 50 selects
        // CheckUserResponce for the reply.
        String url = getResources().getString(R.string.base_url) + "/checkUser/" + PrefUtils.getUserId(getApplicationContext());
        btask.execute(url, "");

    }


    /**
     * set data on list
     */
    private void setDataOnList() {

        // The HUD is shown before each load and dismissed by whichever reply arrives first.
        pd.show();
        if (PrefUtils.getUserId(context).equals("0")) {
            // For a user id of "0" the list is fetched for the "id" extra of the launching intent,
            // not the stored id.
            String url = getResources().getString(R.string.base_url) + "useraddresslist?userid=" + getIntent().getExtras().getString("id");
            ExecuteBackground networkTask1 = new ExecuteBackground(SelectAddressPayment.this, 1);
            networkTask1.execute(url, "");
        } else {
            String url = getResources().getString(R.string.base_url) + "useraddresslist?userid=" + PrefUtils.getUserId(context);
            ExecuteBackground networkTask1 = new ExecuteBackground(SelectAddressPayment.this, 1);
            networkTask1.execute(url, "");
        }
    }

    @Override
    public void onPostRequestSuccess(int requestCode, String response) {

        // The HUD is dismissed before dispatch, so it closes for every request code, including
        // ones with no case below.
        if (pd != null) {
            pd.dismiss();

        }
        switch (requestCode) {
            // Code 1 is the address list reply from setDataOnList.
            case 1:

                try {
                    addDataToList(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Code 22 is the default-address update from onItemclick. Reloading fetches the list
            // again, so the row the server now marks IsDefault "1" comes back checked.
            case Result_login_check:
                setDataOnList();
                break;

            case 50:
                CheckUserResponce(response);
                break;
        }

    }

    @Override
    public void onPostRequestFailed(int requestCode, String response) {
        if (pd != null) {
            pd.dismiss();
        }
        // Only code 50 is handled on failure. Its error body also goes to CheckUserResponce, and
        // other failures just close the HUD.
        switch (requestCode) {
            case 50:
                CheckUserResponce(response);
                break;
        }

    }

    /**
     * Fills the address list from the response, or opens the new address screen when it is empty.
     *
     * @param json
     * @throws org.json.JSONException
     */
    private void addDataToList(String json) throws JSONException {
        // Parsed outside the inner try, so malformed JSON throws to onPostRequestSuccess, which
        // prints it.
        JSONObject object = new JSONObject(json);
        try {
            // Cleared before parsing so a reload replaces the rows instead of appending
            // duplicates.
            arr_Address_modal.clear();
            JSONArray data = object.getJSONArray("response");

            // An empty array means there is nothing to choose, so the single new-address screen
            // opens (with guest_id for user id "0") and this screen closes.
            if (data.length() == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SelectAddressPayment.this, NewaddressActivity_single.class);
                        if (PrefUtils.getUserId(context).equals("0")) {
                            intent.putExtra("guest_id", getIntent().getExtras().getString("id"));
                        }
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                for (int i = 0; i < data.length(); i++) {

                    JSONObject json_data = data.getJSONObject(i);

                    Name = json_data.getString("Name");
                    Landmark = json_data.getString("Landmark");
                    City = json_data.getString("City");
                    ZipCode = json_data.getString("ZipCode");
                    Address = json_data.getString("Address");
                    Mobile = json_data.getString("Mobile");
                    isdefault = json_data.getString("IsDefault");
                    ID = json_data.getString("Id");
                    AddressModel address = new AddressModel();
                    address.setAddress(Address);
                    address.setCity(City);
                    address.setLandmark(Landmark);
                    address.setZipCode(ZipCode);
                    address.setName(Name);
                    address.setMobile(Mobile);
                    address.setCityId(json_data.getString("CityId"));
                    address.setDefault(isdefault);
                    // Rows with IsDefault "1" start checked, so the default address is
                    // preselected. If several rows carry "1", several are checked and the pay
                    // button takes the first.
                    if (json_data.getString("IsDefault").equals("1")) {
                        address.setChecked(true);
                    } else {
                        address.setChecked(false);
                    }
                    cityId=json_data.getString("CityId");
                    address.setAddressId(ID);
                    this.arr_Address_modal.add(address);

                }

                // Called once after the loop, so the adapter redraws after all rows are added.
                madapter.notifyDataSetChanged();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // Change the activity:
    public void fireIntent(int position) {
        // Opens the edit screen with every field of the row at position, plus isFromPayment "1".
        // position must be a valid index into arr_Address_modal.
        Log.e("position", "" + position);
        Intent intent = new Intent(context.getApplicationContext(), Edit_Address_Profile.class);
        intent.putExtra("Name", arr_Address_modal.get(position).getName());
        intent.putExtra("Landmark", arr_Address_modal.get(position).getLandmark());
        intent.putExtra("City", arr_Address_modal.get(position).getCity());
        intent.putExtra("ZipCode", arr_Address_modal.get(position).getZipCode());
        intent.putExtra("Address", arr_Address_modal.get(position).getAddress());
        intent.putExtra("Mobile", arr_Address_modal.get(position).getMobile());
        intent.putExtra("IsDefault", arr_Address_modal.get(position).getDefault());
        intent.putExtra("AddressId", arr_Address_modal.get(position).getAddressId());
        intent.putExtra("CityId", arr_Address_modal.get(position).getCityId());
        intent.putExtra("isFromPayment", "1");
        // For a user id of "0" the edit screen gets the launching intent's "id" extra as userid.
        if (PrefUtils.getUserId(context).equals("0")) {
            intent.putExtra("userid", getIntent().getExtras().getString("id"));
        }
        startActivity(intent);
    }


    @Override
    public void onItemclick(int action, int position) {
        // Action 2585 resends the row's own values to the update endpoint. Because the request
        // uses code Result_login_check, its success reloads the list.
        if (action == 2585) {
            listRowClicked = position;
            if (PrefUtils.getUserId(context).equals("0")) {
                ExecuteBackground networkTask2 = new ExecuteBackground(SelectAddressPayment.this, Result_login_check);
                // The query string carries the row's values, URL-encoded, and isdefault is always 1.
                String postajax = getResources().getString(R.string.base_url) + "updateuseraddress?addressid=" + arr_Address_modal.get(position).getAddressId() + "&userid=" + getIntent().getExtras().getString("id") + "&name=" + New_address_Profile.encodeParam(arr_Address_modal.get(position).getName()) + "&mobile=" + New_address_Profile.encodeParam(arr_Address_modal.get(position).getMobile()) + "&address=" + New_address_Profile.encodeParam(arr_Address_modal.get(position).getAddress()) + "&city=" + arr_Address_modal.get(position).getCityId() + "&zipcode=" + New_address_Profile.encodeParam(arr_Address_modal.get(position).getZipCode()) + "&isdefault=1&Landmark=" + New_address_Profile.encodeParam(arr_Address_modal.get(position).getLandmark());
                networkTask2.execute(postajax, "");
            } else {
                // Same request as the branch above, but with the stored user id as userid.
                ExecuteBackground networkTask2 = new ExecuteBackground(SelectAddressPayment.this, Result_login_check);
                String postajax = getResources().getString(R.string.base_url) + "updateuseraddress?addressid=" + arr_Address_modal.get(position).getAddressId() + "&userid=" + PrefUtils.getUserId(context) + "&name=" + New_address_Profile.encodeParam(arr_Address_modal.get(position).getName()) + "&mobile=" + New_address_Profile.encodeParam(arr_Address_modal.get(position).getMobile()) + "&address=" + New_address_Profile.encodeParam(arr_Address_modal.get(position).getAddress()) + "&city=" + arr_Address_modal.get(position).getCityId() + "&zipcode=" + New_address_Profile.encodeParam(arr_Address_modal.get(position).getZipCode()) + "&isdefault=1&Landmark=" + New_address_Profile.encodeParam(arr_Address_modal.get(position).getLandmark());
                networkTask2.execute(postajax, "");
            }
        } else if (action == 4) {
            //DELETE ADDRESS//
            ExecuteBackground networkTask1 = new ExecuteBackground(SelectAddressPayment.this, 2);
            // Action 4 deletes the row. Request code 2 has no case in onPostRequestSuccess, so the
            // reply is not read.
            String postajax = getResources().getString(R.string.base_url) + "deleteuseraddress?addressid=" + arr_Address_modal.get(position).getAddressId();
            networkTask1.execute(postajax, "");
            // The row is removed locally right away, without waiting for the server's reply.
            // position must still be valid at this point.
            arr_Address_modal.remove(position);
            madapter.notifyDataSetChanged();

        }


    }

    /**
     * Shows the "Please Select Address" toast only when the list is empty, and does nothing
     * otherwise.
     */
    public void setUncheck() {
        if (arr_Address_modal.size() == 0) {
            Toast.makeText(getApplicationContext(), "Please Select Address", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request code of 500 that returns RESULT_OK passes RESULT_OK back to this screen's
        // caller and closes this screen. Other codes and results are ignored.
        if (requestCode == 500) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
