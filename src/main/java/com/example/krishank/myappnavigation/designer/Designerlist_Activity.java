/*
 * Loads the designer list from the server and lets the user like or unlike a designer, open its
 * reviews, or see its other products. Each onResume sends a fresh list request. The JSON reply
 * fills a model list that backs the adapter, plus parallel string arrays indexed by row position.
 * Row actions come back through onItemclick. Like toggles send another request whose reply is
 * matched to the tapped row through click_position_row. All replies arrive in
 * onPostRequestSuccess, which dispatches on the request id: 1 for the list, 2 for unlike, 3 for
 * like.
 */
package com.example.krishank.myappnavigation.designer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.LabsiniPagerActivity.LoginHelper;
import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.UserReview.UserRevie_New;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.Utils.onListItemSelectListener;
import com.example.krishank.myappnavigation.adapters.DesignerlistAdapter;
import com.example.krishank.myappnavigation.login.LoginActivity;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.Designerlist_Modal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Designerlist_Activity extends AppCompatActivity implements PostDataExecute,onListItemSelectListener {
    ListView lv_Designer;
    DesignerlistAdapter mAdapter;
    ArrayList<Designerlist_Modal> arr_model_designer;
    ImageView iv_menu;
    String UID;
    /**
     * Filled in step with arr_model_designer, so Id[p] and Title[p] belong to the row the adapter
     * shows at position p.
     */
    String[] Id,Title;
    String str_like1,str_like2;
    String ID,title,aboutus, contactus, image,totalReview,totallike;

    String[] Contactus, Aboutus, Image;
    boolean is_logged_in=false;

    /**
     * Request code for a login started from elsewhere; Result_login_like is the one used when a
     * like needs a login.
     */
    public static final int Result_login_check = 22;
    public static final int Result_login_like = 1;
    ProgressHUD newdialog;

    /**
     * Holds the row of the last adapter action, so the like and unlike reply handlers know which
     * model to update; -1 until a row is tapped.
     */
    int click_position_row=-1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.designerlist);
        // The progress dialog stays up until the first request completes, because both success and
        // failure dismiss it.
        newdialog=ProgressHUD.show(Designerlist_Activity.this, "Processing...", true, true);
        newdialog.show();
        lv_Designer =findViewById(R.id.designer_list);
        setUpUi();
        // A user id of "0" is the logged-out value that getDataFromUrl and onItemclick check for.
        UID=PrefUtils.getUserId(getApplicationContext().getApplicationContext());
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setUpTitle();
        lv_Designer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(Designerlist_Activity.this, DesignersMainActivity.class);
                // Before the first list reply Id is still null, so the catch lets the details
                // screen open without an ID extra instead of crashing.
                try {
                    intent.putExtra("ID", Id[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });

    }
    /**
     * Re-reading the user id here means a login made in another screen changes the next request.
     * Refetching on every resume keeps like flags and counts current.
     */
    @Override
    public void onResume() {
        super.onResume();
        UID=PrefUtils.getUserId(getApplicationContext());
        getDataFromUrl();
        setListViewAdapter();
        mAdapter.notifyDataSetChanged();
    }
    private void setUpUi() {

        iv_menu =findViewById(R.id.iv_menu);
        arr_model_designer=new ArrayList<Designerlist_Modal>();
        mAdapter =new DesignerlistAdapter(Designerlist_Activity.this, arr_model_designer, this);
        mAdapter.notifyDataSetChanged();
        lv_Designer.setAdapter(mAdapter);
    }
    private void setListViewAdapter() {

        lv_Designer.setAdapter(mAdapter);


    }
    /**
     * Sends request id 1. The userid parameter is added only when logged in, e.g. UID "42" gives
     * base_url + "designerlist?userid=42", while "0" sends the bare URL.
     */
    private void getDataFromUrl() {
        if (UID.equals("0")) {
            new ExecuteBackground(Designerlist_Activity.this, 1).execute(getResources().getString(R.string.base_url) + "designerlist", "");
        } else {
            new ExecuteBackground(Designerlist_Activity.this, 1).execute(getResources().getString(R.string.base_url) + "designerlist" + "?userid=" + UID, "");

        }
    }

    /**
     * Dismissing first means the dialog is hidden even when parsing fails. A JSONException is only
     * printed, so the list and rows keep their previous contents.
     */
    @Override
    public void onPostRequestSuccess(int id, String result) {
        newdialog.dismiss();
        switch(id){
            case 1:

                try {
                    addDataondesignerlist(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                try {
                    addDataToDislike(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    addDataToLike(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }

    }
    /**
     * Builds and shows a one-button dialog; OK only closes it, and status does not change what is
     * shown.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);


        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }
    /**
     * Expects a root object with "cmd", "status" and a "response" array. Any missing key throws
     * and ends parsing partway, leaving the rows added so far.
     */
    private void addDataondesignerlist(String result) throws JSONException {


        JSONObject jsonObjectRoot = new JSONObject(result);

        JSONArray array = jsonObjectRoot.getJSONArray("response");
        // Arrays are sized to this reply, so indices from the rebuilt list stay in range.
        Image = new String [array.length()];
        Aboutus = new String [array.length()];
        Contactus =new String [array.length()];
        Id = new String[array.length()];
        Title = new String[array.length()];

        // Clearing first keeps repeated resumes from appending duplicate rows to the shared list.
        arr_model_designer.clear();

        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObjectData = array.getJSONObject(i);

             // These fields and the ones below are overwritten on each pass, so after the loop
             // they hold the last row's values.
             totallike=jsonObjectData.getString("totalLike");
            totalReview=jsonObjectData.getString("totalReviews");

            // The root's cmd and status are copied into every row model alongside that row's
            // fields.
            Designerlist_Modal designerlist_modal = new Designerlist_Modal(
                    jsonObjectRoot.getString("cmd"),
                    jsonObjectRoot.getString("status"),
                    jsonObjectData.getString("Id"),
                    jsonObjectData.getString("Title"),
                    jsonObjectData.getString("AboutUs"),
                    jsonObjectData.getString("ContactUs"),
                    jsonObjectData.getString("UserType"),
                    jsonObjectData.getString("Image"),
                    jsonObjectData.getString("islike"),
                    jsonObjectData.getString("totalLike"),
                    jsonObjectData.getString("totalReviews")
            );
            arr_model_designer.add(designerlist_modal);


            ID=jsonObjectData.getString("Id");
            aboutus=jsonObjectData.getString("AboutUs");
            contactus=jsonObjectData.getString("ContactUs");
            image=jsonObjectData.getString("Image");
            title=jsonObjectData.getString("Title");

            Image[i]=image;
            Aboutus[i]=aboutus;
            Contactus[i]=contactus;
            Title[i]=title;
            Id[i]=ID;


            // The adapter is rebuilt over the same list each pass. With an empty array the loop
            // never runs, and the earlier adapter stays attached to the now-cleared list.
            mAdapter=new DesignerlistAdapter(Designerlist_Activity.this, arr_model_designer,this);
            lv_Designer.setAdapter(mAdapter);
        }
    }
    /**
     * Action 1 toggles the like, 4 opens reviews and 5 opens other products; any other action only
     * records the position.
     */
    @Override
    public void onItemclick(int action,int position) {
        click_position_row=position;
        if (action == 1) {
            // Login is checked against preferences at tap time, but the request uses the UID field
            // read at the last resume.
            if (PrefUtils.getUserId(getApplicationContext()).equals("0")) {
                is_logged_in = false;
            } else {
                is_logged_in = true;
            }
            if (is_logged_in) {
                newdialog.show();
                // A row already liked ("1") sends key=0 as request 2; otherwise key=1 as request
                // 3. For example, UID "7" tapping a liked row 2 sends
                // dovendorlike?userid=7&vendorid=Id[2]&key=0.
                if (arr_model_designer.get(position).getIslike().equals("1")) {
                     new ExecuteBackground(Designerlist_Activity.this, 2).execute(getResources().getString(R.string.base_url) + "dovendorlike" + "?userid=" + UID + "&vendorid=" + Id[position] + "&key=0", "");
                } else {
                     new ExecuteBackground(Designerlist_Activity.this, 3).execute(getResources().getString(R.string.base_url) + "dovendorlike" + "?userid=" + UID + "&vendorid=" + Id[position] + "&key=1", "");

                }
            } else {
                Toast.makeText(getApplicationContext(), "Please Login", Toast.LENGTH_LONG).show();
                Intent intent_login = new Intent(Designerlist_Activity.this, LoginActivity.class);
                intent_login.putExtra("root", LoginHelper.login_from_productdetails);

                // The user returns to this screen after login, where onResume refetches the list
                // with the new user id.
                startActivityForResult(intent_login, Result_login_like);
            }
        }else if (action==4){
            Log.e("position",""+position);
            Intent intent_reviews = new Intent(Designerlist_Activity.this,UserRevie_New.class);

            Bundle bun = new Bundle();
            bun.putString("title",Title[position]);
            bun.putString("ID",Id[position]);

            intent_reviews.putExtras(bun);
            startActivity(intent_reviews);
        }else if(action==5){
            Intent intent_products = new Intent(Designerlist_Activity.this,OtherProductActivity.class);

            Bundle bun = new Bundle();
            bun.putString("title",Title[position]);
            bun.putString("ID",Id[position]);
            intent_products.putExtras(bun);
            startActivity(intent_products);
        }
    }

    /**
     * On failure only the dialog closes; rows and like flags stay as they were.
     */
    @Override
    public void onPostRequestFailed(int id, String result) {
    newdialog.dismiss();

    }
    private void setUpTitle() {
        TextView title = findViewById(R.id.title_main);
        Fonts fonts = new Fonts(getApplicationContext());
        title.setTypeface(fonts.gotham_medium());
        title.setTextColor(getResources().getColor(R.color.color_header));
    }
    /**
     * Reading cmd and status makes a reply without them throw before any row changes. The server's
     * totalLike then replaces the tapped row's count and marks it liked, and notifyDataSetChanged
     * redraws it.
     */
    private void addDataToLike(String result) throws JSONException{

        JSONObject jsonObjectRoot = new JSONObject(result);
        String cmd = jsonObjectRoot.getString("cmd");
        String status = jsonObjectRoot.getString("status");
         str_like1 =jsonObjectRoot.getString("totalLike");
        arr_model_designer.get(click_position_row).setTotalLike(""+str_like1);
        arr_model_designer.get(click_position_row).setIslike("1");
        mAdapter.notifyDataSetChanged();

    }
    /**
     * Mirrors addDataToLike for request 2: it takes the server's count and sets islike to "0" on
     * the row saved in click_position_row.
     */
    private void addDataToDislike(String result) throws JSONException{
        JSONObject jsonObjectRoot = new JSONObject(result);
        String cmd = jsonObjectRoot.getString("cmd");
        String status = jsonObjectRoot.getString("status");
         str_like2 =jsonObjectRoot.getString("totalLike");
        arr_model_designer.get(click_position_row).setTotalLike(str_like2);
        arr_model_designer.get(click_position_row).setIslike("0");


        mAdapter.notifyDataSetChanged();
    }


}
