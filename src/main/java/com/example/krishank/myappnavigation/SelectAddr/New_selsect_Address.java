/*
 * Lists the user's saved addresses and passes the one marked as checked back to the order review
 * through RevieworderActivity's static fields. Each onResume reloads the list with request id 1
 * into arr_Address_modal, which the SelectAddressCustomeList adapter shares and displays. Row
 * actions come back through onItemclick, which sends either an update request (id 22, whose reply
 * triggers a reload) or a delete request (id 2). Add and edit open other activities with request
 * code 500, and an OK result from either makes this screen finish with RESULT_OK as well. A stored
 * user id of "0" marks a guest, whose requests use a guest id instead.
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

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.ReviewOrder.RevieworderActivity;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.Utils.onListItemSelectListener;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.AddressModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class New_selsect_Address extends Activity implements PostDataExecute, onListItemSelectListener {

    /**
     * The adapter holds the same list object as arr_Address_modal, so changing the list and then
     * calling notifyDataSetChanged redraws the rows.
     */
    SelectAddressCustomeList madapter;
    ListView lv;
    ProgressHUD pd;
    /**
     * Each model's isChecked marks the selected row. On load it mirrors the server's IsDefault
     * value, and both the back icon and the proceed button read it.
     */
    ArrayList<AddressModel> arr_Address_modal;
    Context context;
    /**
     * Scratch fields that addDataToList overwrites for each row; after a load they hold the last
     * row.
     */
    String ID, Name, Landmark, City, ZipCode, Address, Mobile, City_id;
    String isdefault;
    ImageView iv_menu, addnewAddr;
    Fonts mFonts;
    TextView tv_selcetitem;
    TextView tv_selcetaddres;
    TextView tv_selceshipment;
    TextView tv_selcetpayment;
    Button procidtoPay;
    private View view;
    /**
     * Row of the latest make-default request; it is -1 until the first one.
     */
    int listRowClicked = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_adress_list);
        mFonts = new Fonts(getApplicationContext());
        setUpTitle();
        context = this;

        // The HUD is created once here, and setDataOnList shows it again before each reload. Its
        // cancel listener does nothing.
        pd = ProgressHUD.show(New_selsect_Address.this, "Processing...", true, false, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });


        arr_Address_modal = new ArrayList<>();
        lv = findViewById(R.id.list);
        lv.setItemsCanFocus(false);
        // Passing this as the listener routes the adapter's row events to onItemclick.
        madapter = new SelectAddressCustomeList(New_selsect_Address.this, arr_Address_modal, this);

        lv.setAdapter(madapter);

        iv_menu = findViewById(R.id.iv_menu);
        addnewAddr = findViewById(R.id.addnewAddr);
        view = findViewById(R.id.view);


        madapter.notifyDataSetChanged();
        lv.invalidateViews();
        addnewAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(New_selsect_Address.this, NewaddressActivity.class);
                // The "navigation" extra is "1", and guests also get this intent's "id" extra as
                // "guest_id". Request code 500 is handled in onActivityResult.
                i.putExtra("navigation", "1");

                if (PrefUtils.getUserId(context).equals("0")) {
                    i.putExtra("guest_id", getIntent().getExtras().getString("id"));
                    startActivityForResult(i, 500);
                } else {
                    startActivityForResult(i, 500);
                }
            }
        });

        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports RESULT_OK if any row is checked and RESULT_CANCELED otherwise, which
                // includes an empty list. The loop stops at the first checked row.
                boolean flagFound = false;
                for (int i = 0; i < arr_Address_modal.size(); i++) {

                    if (arr_Address_modal.get(i).isChecked()) {
                        flagFound = true;
                        break;

                    } else {
                        flagFound = false;
                    }
                }

                if (flagFound) {

                    Intent it = new Intent();

                    setResult(RESULT_OK, it);
                    finish();
                } else {

                    Intent it = new Intent();
                    setResult(RESULT_CANCELED, it);
                    finish();
                }


            }
        });

    }


    /**
     * Sets the fonts and also wires the proceed button. Because onResume calls this again, the
     * listener is replaced each time the screen resumes.
     */
    private void setUpTitle() {
        TextView title = findViewById(R.id.title_main);
        title.setTypeface(new Fonts(getApplicationContext()).gotham_medium());
        title.setTextColor(getResources().getColor(R.color.color_header));
        title.setText("Select Address");

        tv_selcetitem = findViewById(R.id.tv_selcetitem);
        tv_selcetitem.setTypeface(mFonts.gotham_book());

        tv_selcetaddres = findViewById(R.id.tv_selcetaddres);
        tv_selcetaddres.setTypeface(mFonts.gotham_book());

        tv_selceshipment = findViewById(R.id.tv_selceshipment);
        tv_selceshipment.setTypeface(mFonts.gotham_book());

        tv_selcetpayment = findViewById(R.id.tv_selcetpayment);
        tv_selcetpayment.setTypeface(mFonts.gotham_book());

        procidtoPay = findViewById(R.id.procidtoPay);

        procidtoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("Button ", "clicl");
                // Copies the first checked row into RevieworderActivity and returns RESULT_OK. If
                // no row is checked, the last pass returns RESULT_CANCELED; for example, with
                // three rows and none checked this happens at i = 2. With an empty list the loop
                // never runs and the screen stays open.
                for (int i = 0; i < arr_Address_modal.size(); i++) {

                    if (arr_Address_modal.get(i).isChecked()) {
                        RevieworderActivity.ID = arr_Address_modal.get(i).getAddressId();
                        RevieworderActivity.Name = arr_Address_modal.get(i).getName();
                        RevieworderActivity.Landmark = arr_Address_modal.get(i).getLandmark();
                        RevieworderActivity.Address = arr_Address_modal.get(i).getAddress();
                        RevieworderActivity.City = arr_Address_modal.get(i).getCity();
                        RevieworderActivity.ZipCode = arr_Address_modal.get(i).getZipCode();
                        RevieworderActivity.MobileNo = arr_Address_modal.get(i).getMobile();
                        RevieworderActivity.City_id = arr_Address_modal.get(i).getCityId();

                        Intent it = new Intent();
                        setResult(RESULT_OK, it);
                        finish();
                        Log.e("Button ", "OK");
                        break;
                    } else {
                        if (i == arr_Address_modal.size() - 1) {
                            Intent it = new Intent();
                            setResult(RESULT_CANCELED, it);
                            finish();
                            Log.e("Button ", "CANCEL");
                        }
                    }
                }

            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        setUpTitle();
        // Reloading on every resume refreshes the list after returning from the add or edit
        // screen.
        setDataOnList();

    }

    private void setDataOnList() {
        pd.show();
        // Clearing before the request means old rows disappear while the new list loads.
        arr_Address_modal.clear();
        madapter.notifyDataSetChanged();

        // For a guest the list request uses the stored "GuestId" preference, while add, edit and
        // make-default send the intent's "id" extra.
        if (PrefUtils.getUserId(context).equals("0")) {
            ExecuteBackground listExecute = new ExecuteBackground(this, 1);
            listExecute.execute(new String[]{getResources().getString(R.string.base_url)
                    + "useraddresslist?userid=" + PrefUtils.getFromPrefs(getApplicationContext(), "GuestId"), ""});
        } else {
            ExecuteBackground listExecute = new ExecuteBackground(this, 1);
            listExecute.execute(new String[]{getResources().getString(R.string.base_url) + "useraddresslist?userid="
                    + PrefUtils.getUserId(context), ""});
        }


    }


    @Override
    public void onPostRequestSuccess(int requestId, String responceString) {
        // The HUD is dismissed for every reply. The delete reply (id 2) has no case, so dismissing
        // is all that happens for it.
        if (pd != null) {
            pd.dismiss();
        }

        switch (requestId) {
            case 1:
                try {
                    addDataToList(responceString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 22:
                // Default address changed, reload the list
                setDataOnList();

                break;
        }
    }

    @Override
    public void onPostRequestFailed(int requestId, String responceString) {

        // A failure only closes the HUD and shows no message. After a failed reload the list stays
        // empty.
        pd.dismiss();

    }


    /**
     * Builds one AddressModel per entry in "response" and refreshes the adapter once at the end. A
     * missing key stops the loop: rows parsed before it stay in the list, and the JSONException is
     * caught below.
     */
    private void addDataToList(String responceString) throws JSONException {

        JSONObject mobj = new JSONObject(responceString);

        try {
            arr_Address_modal.clear();
            JSONArray jArr = mobj.getJSONArray("response");
            AddressModel model;
            for (int index = 0; index < jArr.length(); index++) {

                JSONObject innerObj = jArr.getJSONObject(index);
                Name = innerObj.getString("Name");
                Landmark = innerObj.getString("Landmark");
                City = innerObj.getString("City");
                ZipCode = innerObj.getString("ZipCode");
                Address = innerObj.getString("Address");
                Mobile = innerObj.getString("Mobile");
                isdefault = innerObj.getString("IsDefault");
                ID = innerObj.getString("Id");
                City_id = innerObj.getString("CityId");


                model = new AddressModel();
                model.setAddress(Address);
                model.setCity(City);
                model.setLandmark(Landmark);
                model.setZipCode(ZipCode);
                model.setName(Name);
                model.setMobile(Mobile);
                model.setCityId(innerObj.getString("CityId"));
                model.setDefault(isdefault);
                // A row is checked only when IsDefault is exactly "1". If several rows carry "1",
                // all of them start checked.
                if (innerObj.getString("IsDefault").equals("1")) {
                    model.setChecked(true);
                } else {
                    model.setChecked(false);
                }

                model.setAddressId(ID);

                arr_Address_modal.add(model);
            }
            madapter.notifyDataSetChanged();


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * position must be a current index into arr_Address_modal. Guests also pass the intent's
     * "id" extra as "userid".
     */
    public void fireIntent(int position) {

        Log.e("position", "" + position);
        // Every field of the row is sent under its own extra, with "isFromPayment" set to "1".
        // Request code 500 is the same as for adding, so onActivityResult treats the result of an
        // edit and an add alike.
        Intent i = new Intent(context.getApplicationContext(), EditAddress.class);
        i.putExtra("Name", arr_Address_modal.get(position).getName());
        i.putExtra("Landmark", arr_Address_modal.get(position).getLandmark());
        i.putExtra("City", arr_Address_modal.get(position).getCity());
        i.putExtra("ZipCode", arr_Address_modal.get(position).getZipCode());
        i.putExtra("Address", arr_Address_modal.get(position).getAddress());
        i.putExtra("Mobile", arr_Address_modal.get(position).getMobile());
        i.putExtra("IsDefault", arr_Address_modal.get(position).getDefault());
        i.putExtra("AddressId", arr_Address_modal.get(position).getAddressId());
        i.putExtra("CityId", arr_Address_modal.get(position).getCityId());
        i.putExtra("isFromPayment", "1");
        if (PrefUtils.getUserId(context).equals("0")) {
            i.putExtra("userid", getIntent().getExtras().getString("id"));
        }
        startActivityForResult(i, 500);
    }


    // event 2585 makes the row the default address, event 4 deletes it
    @Override
    public void onItemclick(int event, int row) {
        // Sends every field of the row again, landmark included, with isdefault=1. Reply 22
        // reloads the list, so the checked marks then follow the server's IsDefault values.
        if (event == 2585) {

            // The index is stored before the URL is built, and the URL is read from that stored
            // row.
            listRowClicked = row;

            // A guest sends the intent's "id" extra as userid; a registered user sends the stored
            // user id.
            if (PrefUtils.getUserId(context).equals("0")) {
                ExecuteBackground listExecute = new ExecuteBackground(this, 22);
                listExecute.execute(new String[]{getResources().
                        getString(R.string.base_url) + "updateuseraddress?"
                        + "addressid=" + arr_Address_modal.get(listRowClicked).getAddressId()
                        + "&userid=" + getIntent().getExtras().getString("id")
                        + "&name=" + encodeParam(arr_Address_modal.get(listRowClicked).getName())
                        + "&mobile=" + encodeParam(arr_Address_modal.get(listRowClicked).getMobile())
                        + "&address=" + encodeParam(arr_Address_modal.get(listRowClicked).getAddress())
                        + "&city=" + arr_Address_modal.get(listRowClicked).getCityId()
                        + "&zipcode=" + encodeParam(arr_Address_modal.get(listRowClicked).getZipCode()) + "&" +
                        "isdefault=1&Landmark=" + encodeParam(arr_Address_modal.get(listRowClicked).getLandmark()), ""});

            } else {
                ExecuteBackground listExecute = new ExecuteBackground(this, 22);
                listExecute.execute(new String[]{getResources().
                        getString(R.string.base_url) + "updateuseraddress?"
                        + "addressid=" + arr_Address_modal.get(listRowClicked).getAddressId()
                        + "&userid=" + PrefUtils.getUserId(context)
                        + "&name=" + encodeParam(arr_Address_modal.get(listRowClicked).getName())
                        + "&mobile=" + encodeParam(arr_Address_modal.get(listRowClicked).getMobile())
                        + "&address=" + encodeParam(arr_Address_modal.get(listRowClicked).getAddress())
                        + "&city=" + arr_Address_modal.get(listRowClicked).getCityId()
                        + "&zipcode=" + encodeParam(arr_Address_modal.get(listRowClicked).getZipCode()) + "&" +
                        "isdefault=1&Landmark=" + encodeParam(arr_Address_modal.get(listRowClicked).getLandmark()), ""});

            }

        } else if (event == 4) {

            // The URL is built before the row is removed, so it still carries that row's address
            // id.
            ExecuteBackground listExecute = new ExecuteBackground(this, 2);
            listExecute.execute(new String[]{getResources().
                    getString(R.string.base_url) + "deleteuseraddress?addressid=" + arr_Address_modal.get(row).getAddressId(), ""});

            // The row is removed from the list straight away rather than when the delete reply
            // arrives.
            arr_Address_modal.remove(row);

            madapter.notifyDataSetChanged();

        }

    }


    /**
     * Encodes spaces as %20 instead of '+', so "12 Main St" becomes "12%20Main%20St". A null value
     * is encoded as the text "null". Java always supports UTF-8, so the wrapped exception is not
     * expected.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }


    public void setUncheck() {
        for (int i = 0; i < arr_Address_modal.size(); i++) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the add or edit screen closes this screen with RESULT_OK too. Any
        // other result leaves it open, and onResume reloads the list.
        if (requestCode == 500) {
            if (resultCode == RESULT_OK) {

                Intent it = new Intent();
                setResult(RESULT_OK, it);
                finish();
            }

        }

    }
}
