/*
 * Shows a scrolling list of products fetched from the getCategories endpoint and asks for the same
 * endpoint again whenever the user scrolls to the bottom. onCreate prepares a progress dialog,
 * wires the scroll listener and fires the first request with code 2. ExecuteBackground reports
 * back through onPostRequestSuccess with that code, and addDataToList appends the parsed products
 * to arr_category. The adapter wraps that same list. The first response creates the adapter, and
 * later ones only notify it. The loadingMore flag keeps the scroll listener from starting a second
 * request while one is still running.
 */
package com.example.krishank.myappnavigation.categary;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.adapters.MainListAdapter;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.Labesni_Modal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImagelistActivity extends AppCompatActivity implements PostDataExecute {
    ListView lv_Imagelist;
    JSONObject object;
    /**
     * The one backing list for the adapter: responses are appended here and it is never cleared.
     */
    private ArrayList<Labesni_Modal> arr_category;
    private MainListAdapter mAdapter;
    private static final String TAG = "ImagelistActivity";
    private int pageCount = 0;
    boolean loadingMore = false;
    public final static int Result_login_check = 22;
    ProgressDialog dialog;
    String str_title, str_oldprice, str_newprice, str_sku, str_designerimage, str_productimage, str_reviews, str_rating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listviewdemo);
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please Wait");
        setUpUi();
        setListViewAdapter();
        getDataFromUrl1();
    }

    private void setUpUi() {
        lv_Imagelist = findViewById(R.id.categaryImage_list);
        arr_category = new ArrayList<>();
        lv_Imagelist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int i) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with firstVisibleItem 12 and visibleItemCount 8 this is 20, so a list
                // whose totalItemCount is 20 has its last row on screen.
                int lastInScreen = firstVisibleItem + visibleItemCount;
                Log.e("lastInScreen", "lastInScreen" + lastInScreen);
                Log.e("totalItemCount", "totalItemCount" + totalItemCount);
                // Fires only when the last row is visible. The non-zero check stops an empty list,
                // where 0 equals 0, from triggering. The flag check stops repeated scroll events
                // from stacking requests.
                if ((lastInScreen == totalItemCount) && (lastInScreen != 0) && !(loadingMore)) {
                    // Set before the request is sent, because onScroll keeps firing while it runs;
                    // onPostRequestSuccess clears it.
                    loadingMore = true;
                    getDataFromUrl();
                }
            }
        });
    }

    private void setListViewAdapter() {
        lv_Imagelist.setAdapter(mAdapter);
    }

    // Request code 1: next page when the end of the list is reached
    private void getDataFromUrl() {
        dialog.show();
        new ExecuteBackground(this, 1).execute(getResources().getString(R.string.base_url) + "getCategories", "");
    }

    // Request code 2: first load, which creates the adapter
    private void getDataFromUrl1() {
        dialog.show();
        new ExecuteBackground(this, 2).execute(getResources().getString(R.string.base_url) + "getCategories", "");
    }

    @Override
    public void onPostRequestSuccess(int responseCode, String result) {
        try {
            addDataToList(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingMore = false;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (responseCode == 2) {
            // The adapter gets arr_category itself, so later appends become visible through
            // notifyDataSetChanged without a new adapter.
            mAdapter = new MainListAdapter(getApplicationContext(), arr_category, 1);
            lv_Imagelist.setAdapter(mAdapter);
        } else {
            // Counts each appended page after the first load.
            pageCount++;
            mAdapter.notifyDataSetChanged();
            loadingMore = false;
        }

    }

    @Override
    public void onPostRequestFailed(int responseCode, String result) {

    }

    /**
     * Expects {"response":{"FeaturedProducts":[{"products":[...]}]}} and flattens the products of
     * every group, in order, onto the end of arr_category. A missing key throws JSONException,
     * leaving the products parsed before it in the list.
     */
    private void addDataToList(String result) throws JSONException {
        JSONObject root = new JSONObject(result);
        JSONObject res = root.getJSONObject("response");
        JSONArray featured = res.getJSONArray("FeaturedProducts");
        for (int i = 0; i < featured.length(); i++) {
            JSONObject jsonObject = featured.getJSONObject(i);
            JSONArray jsonArray = jsonObject.getJSONArray("products");
            for (int j = 0; j < jsonArray.length(); j++) {
                String str_id = jsonArray.getJSONObject(j).getString("Id");
                JSONObject product = jsonArray.getJSONObject(j);
                str_title = product.getString("Title");
                str_oldprice = product.getString("OldPrice");
                str_newprice = product.getString("NewPrice");
                str_sku = product.getString("SKU");
                str_designerimage = product.getString("DesignerImage");
                str_productimage = product.getString("ProductImage");
                str_reviews = product.getString("reviews");
                // The rating is read with getInt, so it must be numeric; this local int takes the
                // place of the String field of the same name.
                int str_rating = product.getInt("rating");
                Labesni_Modal model = new Labesni_Modal(str_id, str_title, str_oldprice, str_newprice, str_sku, str_designerimage, str_productimage, str_reviews, str_rating);
                arr_category.add(model);
            }
        }
    }
}
