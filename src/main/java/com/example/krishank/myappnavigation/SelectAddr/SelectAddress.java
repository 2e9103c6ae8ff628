/*
 * Lists the saved addresses of the signed-in user or of a guest, fetched from the server, and lets
 * the user add, edit, make default or delete one. onResume clears the list and requests it again
 * with request id 1. onPostRequestSuccess routes each reply by its request id: 1 fills the address
 * list the adapter draws, 22 reloads after a set-default update, and 50 checks whether the account
 * is blocked. A stored user id of "0" marks a guest, who is then identified by the launching
 * intent's "id" extra, so that extra must be present. Row actions come back from the adapter
 * through onItemclick.
 */
package com.example.krishank.myappnavigation.SelectAddr;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.LabsiniPagerActivity.LoginHelper;
import com.example.krishank.myappnavigation.R;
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

public class SelectAddress extends Activity implements  PostDataExecute,onListItemSelectListener {

    Customlist madapter;
    ListView lv;
    ProgressHUD pd;
    Fonts mFonts;
    Context context;
    JSONObject object;
    String  Name,Landmark,City,ZipCode,Address,Mobile,CityId,ID,isdefault;
    /**
     * Handed to the adapter at creation and afterwards only cleared and refilled in place, never
     * reassigned, so the list given to the adapter stays the one being updated.
     */
    ArrayList<AddressModel> arr_Address_modal;
    ImageView addnewAddr,iv_menu;
    private View view;
    int listRowClicked=-1;
    /**
     * Serves twice: as the request code when LoginActivity is started for a result, and as the
     * network request id of the set-default update, whose success reloads the list.
     */
    public static final int Result_login_check=22;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectaddress);
        setUpTitle();
        mFonts=new Fonts(getApplicationContext());
        context=this;
        // Shown at creation; any reply dismisses it.
        pd = ProgressHUD.show(this, "Processing...", true, false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        arr_Address_modal=new ArrayList<AddressModel>();
        lv=findViewById(R.id.list);
        lv.setItemsCanFocus(false);
        madapter=new Customlist(SelectAddress.this,arr_Address_modal,this);
        lv.setAdapter(madapter);
         iv_menu = findViewById(R.id.iv_menu);
        addnewAddr = findViewById(R.id.addnewAddr);
        view = findViewById(R.id.view);
        madapter.notifyDataSetChanged();
        lv.invalidateViews();

        addnewAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(SelectAddress.this, New_address_Profile.class);
                // For a guest the id comes from the launching intent's "id" extra and is forwarded
                // as "guest_id".
                if(PrefUtils.getUserId(context).equals("0"))
                {
                   in.putExtra("guest_id",getIntent().getExtras().getString("id"));
                    startActivity(in);
                }
                else {
                    startActivity(in);
                }
            }
        });

        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // Runs once per creation; for a guest (user id "0") no request is sent.
        checkUserActive();


    }
    private void setUpTitle() {
        TextView title = findViewById(R.id.title_main);
        title.setTypeface(new Fonts(getApplicationContext()).gotham_medium());
        title.setTextColor(getResources().getColor(R.color.color_header));
    }

    protected void onResume()
    {
        super.onResume();
        setUpTitle();

        // Reloads on every resume, so changes made in the add or edit screens show when the user
        // comes back.
        setDataOnList();

    }
    /**
     * Reads the "response" string of the reply, and only the value "Blocked" acts: LoginActivity
     * is started for result code 22, the stored user id is reset to "0" and the user is logged
     * out. A body that isn't JSON or lacks the key is only logged.
     */
    public void CheckUserResponce(String Response){

        try {
            JSONObject results=new JSONObject(Response);
            String status = results.getString("response");
            if(!results.equals("")) {
                if(status.equals("Blocked")) {
                    Toast.makeText(getApplicationContext(), "You are  a Blocked User", Toast.LENGTH_LONG).show();
                    Intent in = new Intent(SelectAddress.this, LoginActivity.class);
                    in.putExtra("root", LoginHelper.login_from_productdetails);
                    startActivityForResult(in, Result_login_check);
                    PrefUtils.saveUserId(getApplicationContext(),"0");
                    PrefUtils.logout(getApplicationContext());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void checkUserActive(){
        if(!PrefUtils.getUserId(getApplicationContext()).equals("0"))
        {
            // Request id 50 routes both success and failure replies to CheckUserResponce.
            new ExecuteBackground(this,50).execute(new String[]{getResources().getString(R.string.base_url)+"checkUser/"+PrefUtils.getUserId(getApplicationContext()),""});
        }
    }

    private void setDataOnList()
    {
      // Clears the visible rows before the request so stale addresses aren't shown while loading;
      // the reply with id 1 goes to addDataToList.
      pd.show();
        arr_Address_modal.clear();
        madapter.notifyDataSetChanged();
        if(PrefUtils.getUserId(context).equals("0"))
        {
            new ExecuteBackground(this,1).execute(new String[]{getResources().getString(R.string.base_url)+"useraddresslist?userid="+getIntent().getExtras().getString("id"),""});
        }
        else
        {
            new ExecuteBackground(this,1).execute(new String[]{getResources().getString(R.string.base_url)+"useraddresslist?userid="+PrefUtils.getUserId(context),""});
        }
    }

    @Override
    public void onPostRequestSuccess(int requestId, String response) {
        pd.dismiss();

        if (pd != null)
            pd.dismiss();

        // Request id 2, the delete, has no case here: its row was already removed locally in
        // onItemclick, so only the dialog is dismissed.
        switch (requestId)
        {
            case 1:
                try
                {
                    addDataToList(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // The set-default update uses this id, so once the server accepts it the whole list is
            // fetched again and the new default marker shows.
            case Result_login_check:
                setDataOnList();
                break;
            case 50:
                CheckUserResponce(response);
                break;
        }
    }

    @Override
    public void onPostRequestFailed(int requestId, String response) {
        pd.dismiss();

        // Besides the dialog, only the blocked check reacts to a failure, and it parses the body
        // as it would on success.
        switch (requestId)
        {
          case 50:

                CheckUserResponce(response);

                break;
        }
    }
    /**
     * Expects an object whose "response" key holds an array of address objects, each with the keys
     * Name, Landmark, City, ZipCode, Address, Mobile, IsDefault, Id and CityId. A body that isn't
     * an object throws to the caller. A missing key inside the loop is caught here: the loop
     * stops, earlier rows stay in the list and the adapter refresh is skipped. An empty array
     * leaves the list empty.
     */
    private void addDataToList(String response) throws JSONException
    {   JSONObject results=new JSONObject(response);
        try {

            arr_Address_modal.clear();
            JSONArray jarry = results.getJSONArray("response");

        for(int a=0;a<jarry.length();a++)
         {
             object= jarry.getJSONObject(a);

            Name=object.getString("Name");
            Landmark=object.getString("Landmark");
            City=object.getString("City");
            ZipCode=object.getString("ZipCode");
            Address=object.getString("Address");
            Mobile=object.getString("Mobile");
            isdefault=object.getString("IsDefault");
            ID=object.getString("Id");
            AddressModel mAddressmodal=new AddressModel();

            mAddressmodal.setAddress(Address);
            mAddressmodal.setCity(City);
            mAddressmodal.setLandmark(Landmark);
            mAddressmodal.setZipCode(ZipCode);
            mAddressmodal.setName(Name);
            mAddressmodal.setMobile(Mobile);
            mAddressmodal.setDefault(isdefault);
            mAddressmodal.setAddressId(ID);
            mAddressmodal.setCityId(object.getString("CityId"));
            CityId=object.getString("CityId");

            arr_Address_modal.add(mAddressmodal);
        }
        madapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    public void fireIntent(int pos)
    {
Log.e("position",""+pos);
        // pos must be a current index into the address list.
        Intent in=new Intent(context.getApplicationContext(),Edit_Address_Profile.class);
        in.putExtra("Name",arr_Address_modal.get(pos).getName());
        in.putExtra("Landmark",arr_Address_modal.get(pos).getLandmark());
        in.putExtra("City",arr_Address_modal.get(pos).getCity());
        in.putExtra("ZipCode",arr_Address_modal.get(pos).getZipCode());
        in.putExtra("Address",arr_Address_modal.get(pos).getAddress());
        in.putExtra("Mobile",arr_Address_modal.get(pos).getMobile());
        in.putExtra("IsDefault",arr_Address_modal.get(pos).getDefault());
        in.putExtra("AddressId",arr_Address_modal.get(pos).getAddressId());
        startActivity(in);
    }

    /**
     * action is the code (2585 set default, 4 delete) and row the row index. The codes must match
     * those the list adapter sends.
     */
    @Override
    public void onItemclick(int action, int row) {

        if (action==2585)
        {
            listRowClicked=row;
            // Sends every field of the row again with isdefault=1, text values passed through
            // encodeParam and the city as its id rather than its name.
            new ExecuteBackground(this,Result_login_check).execute(new String[]{getResources().getString(R.string.base_url)+"updateuseraddress?addressid="+arr_Address_modal.get(row).getAddressId()+"&userid="+PrefUtils.getUserId(context)+"&name="+New_address_Profile.encodeParam(arr_Address_modal.get(row).getName())+"&mobile="+New_address_Profile.encodeParam(arr_Address_modal.get(row).getMobile())+"&address="+New_address_Profile.encodeParam(arr_Address_modal.get(row).getAddress())+"&city="+arr_Address_modal.get(row).getCityId()+"&zipcode="+New_address_Profile.encodeParam(arr_Address_modal.get(row).getZipCode())+"&isdefault=1&Landmark="+New_address_Profile.encodeParam(arr_Address_modal.get(row).getLandmark()),""});

        }
        else if(action==4)
        {
            // Replaces the shared dialog with a cancelable one, which the next reply dismisses.
            pd=ProgressHUD.show(this, "Processing...", true, true);
            new ExecuteBackground(this,2).execute(new String[]{getResources().getString(R.string.base_url)+"deleteuseraddress?addressid="+arr_Address_modal.get(row).getAddressId(),""});
            // The address id was read above, before this removal. The row disappears before the
            // server answers, and if the delete fails it stays hidden until the next reload.
            arr_Address_modal.remove(row);
            madapter.notifyDataSetChanged();
        }

    }

}
