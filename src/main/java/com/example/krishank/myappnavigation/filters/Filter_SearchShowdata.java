/*
 * Shows a paged list of filtered products fetched from the server's getProductList endpoint, using
 * a filter query passed in the launching intent under "uri". onCreate requests the first page, and
 * the list's scroll listener requests each later page once the user nears the bottom; replies come
 * back through onPostRequestSuccess or onPostRequestFailed. The page offset p_page and the
 * loadingMore flag are shared by the scroll listener, the request method and both callbacks.
 * Parsed products accumulate in otherProduct_modal, which a single adapter wraps, and tapping a
 * row opens the product detail screen with that product's id and SKU. Header icons go back, to the
 * cart or to the main screen, and onResume refreshes the cart count badge.
 */
package com.example.krishank.myappnavigation.filters;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.krishank.myappnavigation.LabsiniPagerActivity.ProductDetailActivity;
import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.DataBase_MyCardt;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.Utils.TextViewCircular;
import com.example.krishank.myappnavigation.adapters.FilterListAdpter;
import com.example.krishank.myappnavigation.addtocart.AddtocartActivity;
import com.example.krishank.myappnavigation.dashboard.MainActivity;
import com.example.krishank.myappnavigation.designer.OtherProductModel;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Filter_SearchShowdata extends AppCompatActivity implements PostDataExecute{
    ImageView iv_menu;
    ListView lv_addtocart;
    FilterListAdpter mAdapter = null;
    ProgressDialog pd;
    Boolean isInternetPresent = false;
    ImageView iv_cart, iv_cart1;
    String Uri;
    /**
     * Scratch fields overwritten for each product in addDataToList, so after a parse they hold the
     * last product's values.
     */
    String Title, NewPrice, OldPrice, DesignerImage, DesignerName, DesignerId, totalreviews, rating, SKU, Id, discount;
    ArrayList<OtherProductModel> otherProduct_modal;
    /**
     * Set by the scroll listener before it asks for a page and cleared by both callbacks, so
     * scroll events that arrive while a page is pending do not send more requests.
     */
    boolean loadingMore = false;
    /**
     * Starts one step below zero because setDataOnList adds 10 before each request, so the first
     * request asks for offset 0, the second for 10, the third for 20.
     */
    int p_page = -10;
    int p_count = 0;
    public static final int Result_login_check = 22;
    ProgressHUD newdialog;
    TextViewCircular target_view;
    TextView Designername;
    TextView Text_View;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filte_otherproduct_new);
        pd = new ProgressDialog(this);
        otherProduct_modal = new ArrayList<>();
        iv_cart = findViewById(R.id.iv_cart);
        target_view = findViewById(R.id.target_view);
        // getExtras() is called without a null check, so the launching intent must carry extras;
        // "uri" holds the filter parameters that are appended to the request URL.
        Uri = getIntent().getExtras().getString("uri");
        Log.e("url@@@@@",""+Uri);
        setUpUi();
        setUpTitle();

        // Requests the first page; the list stays empty until onPostRequestSuccess parses the
        // reply.
        setDataOnList();
    }
    private void setUpUi() {

        iv_cart1 = findViewById(R.id.iv_cart1);
        Text_View = findViewById(R.id.Text_View);
        Text_View.setTypeface(new Fonts(getApplicationContext()).gotham_medium());

         iv_menu = findViewById(R.id.iv_menu);
         iv_menu.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 finish();
             }
         });

        Designername = findViewById(R.id.title_main);
        lv_addtocart = findViewById(R.id.categaryImage_list);
        lv_addtocart.setOnScrollListener(new AbsListView.OnScrollListener() {


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // True when the first visible row lies within two screens of the end. Example: 30
                // rows, 6 visible, first at 24 gives 24 >= 30 - 12 = 18.
                boolean loadMore =
                        firstVisibleItem >= totalItemCount-visibleItemCount*2;

                // Also requires the last row to be on screen (24 + 6 == 30 in the example) and no
                // page request pending.
                if(visibleItemCount + firstVisibleItem == totalItemCount && !loadingMore && loadMore){
                    // An empty list, or a first page with fewer than 10 products, never starts a
                    // further page request from scrolling.
                    if (otherProduct_modal.size() >= 10) {
                        loadingMore = true;

                        setDataOnList();

                    }

                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });

        iv_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Filter_SearchShowdata.this, AddtocartActivity.class);
                startActivity(i);
                finish();
            }
        });


        iv_cart1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Filter_SearchShowdata.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });


    }

    /**
     * Each call advances the page offset by 10; a failed request takes it back.
     */
    private void setDataOnList() {

        // A progress HUD is shown for each page request; both callbacks dismiss it.
        newdialog = ProgressHUD.show(this, "Processing...", true, true);
        newdialog.show();

        p_page +=10;
        // The page size equals the step added to p_page, so consecutive requests cover adjacent
        // ranges of products.
        p_count = 10;

        if (Uri!=null&&!Uri.equals(null)&&!Uri.equals("0")&&!Uri.equals("null")) {

            // Uri is appended as is after p_count with no separator added, so any separator has to
            // come from the extra itself. Request id 1 is the id onPostRequestSuccess checks
            // before parsing.
            new ExecuteBackground(Filter_SearchShowdata.this, 1).execute(getResources().getString(R.string.base_url) + "getProductList?appfilter=1&p_page="+p_page+"&p_count="+p_count+""+Uri, "");
        }else {

            new ExecuteBackground(Filter_SearchShowdata.this, 1).execute(getResources().getString(R.string.base_url) + "getProductList?appfilter=1&p_page="+p_page+"&p_count="+p_count+""+Uri, "");
        }

    }

    public void setText(){


    }

    private void setUpTitle() {
        TextView title_main = findViewById(R.id.title_main);
        Typeface myTypeface = new Fonts(getApplicationContext()).gotham_medium();
        title_main.setTypeface(myTypeface);
        title_main.setTextColor(getResources().getColor(R.color.color_header));
    }
    @Override
    public void onPostRequestSuccess(int requestId, String responseJson) {
        // setDataOnList creates newdialog before each request, so it is set by the time a reply
        // arrives.
        newdialog.dismiss();
        Log.e("Responce@@@@",""+responseJson);
        if (pd != null) {
            pd.dismiss();
        }
        // Cleared before parsing, so a reply that fails to parse does not block later scroll
        // loads.
        loadingMore = false;
        if (requestId == 1) {
            try {
                // A reply that is not a JSON object throws from addDataToList's first line and is
                // caught below, leaving the list unchanged while p_page keeps its advanced value.
                addDataToList(responseJson);
                setText();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onPostRequestFailed(int requestId, String responseJson) {
        // Clearing the flag and taking the offset back lets the next scroll to the bottom retry the
        // same page. The empty text appears only when nothing was ever loaded.
        loadingMore = false;
        p_page -= 10;
        if(otherProduct_modal == null || otherProduct_modal.size() == 0){

            Text_View.setVisibility(View.VISIBLE);
            lv_addtocart.setVisibility(View.GONE);

        }

        if (newdialog!=null){
            newdialog.dismiss();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        DataBase_MyCardt dataBase_myCardt = DataBase_MyCardt.getInstance(getApplication());
        // The count is re-read from the cart database on each resume, so changes made on the cart
        // screen show on return; INVISIBLE hides the badge but keeps its space in the layout.
        if (dataBase_myCardt.getProfilesCount() == 0) {
            target_view.setVisibility(View.INVISIBLE);
        } else {
            target_view.setVisibility(View.VISIBLE);
            target_view.setText("" + dataBase_myCardt.getProfilesCount());
        }
    }
    /**
     * Appends the products of one page to otherProduct_modal. Earlier pages are kept, so the list
     * grows with each page.
     */
    private void addDataToList(String responseJson) throws JSONException {

        JSONObject jsonObject = new JSONObject(responseJson);
        Log.e("filterResponce@@@@",""+jsonObject);


        try {
            JSONObject responseObject = jsonObject.getJSONObject("response");
            JSONArray products = responseObject.getJSONArray("Products");

            // Every key is read with getString, so one missing field ends the loop with a
            // JSONException. Products parsed before it stay in the list and are shown below.
            try {
                for (int j = 0; j < products.length(); j++) {
                    JSONObject product = products.getJSONObject(j);

                    Title = product.getString("Title");
                    NewPrice = product.getString("NewPrice");
                    OldPrice = product.getString("OldPrice");
                    DesignerImage = product.getString("DesignerImage");
                    DesignerName = product.getString("DesignerName");
                    DesignerId = product.getString("DesignerId");
                    totalreviews = product.getString("totalreviews");
                    rating = product.getString("rating");
                    SKU = product.getString("SKU");
                    Id = product.getString("Id");
                    discount = product.getString("discount");
                    String productimagebt = product.getString("ProductImage");

                    OtherProductModel otherProductModel = new OtherProductModel();

                    otherProductModel.setTitle(Title);
                    otherProductModel.setNew_price(NewPrice);
                    otherProductModel.setOld_price(OldPrice);
                    otherProductModel.setDesignerImage(DesignerImage);
                    otherProductModel.setDesignerName(DesignerName);
                    otherProductModel.setDesignerId(DesignerId);
                    otherProductModel.setTotalreviews(totalreviews);
                    otherProductModel.setRating(rating);
                    otherProductModel.setSKU(SKU);
                    otherProductModel.setId(Id);
                    otherProductModel.setDiscount(discount);
                    otherProductModel.setProductImage(productimagebt);
                    otherProduct_modal.add(otherProductModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Covers a first reply that held no products, or whose first product was missing a
            // field.
            if(otherProduct_modal == null || otherProduct_modal.size() == 0){

                Text_View.setVisibility(View.VISIBLE);
                lv_addtocart.setVisibility(View.GONE);


            }

            // Created once around the same list object, so pages appended later only need
            // notifyDataSetChanged.
            if (mAdapter == null) {
                mAdapter = new
                        FilterListAdpter(getApplicationContext(), otherProduct_modal, 1);
            }
            if (mAdapter != null && mAdapter.getCount() > 0) {
                lv_addtocart.setVisibility(View.VISIBLE);
                Text_View.setVisibility(View.GONE);
                // The first page with products attaches the adapter; later pages refresh the one
                // already attached.
                if (lv_addtocart.getAdapter() == null) {
                    lv_addtocart.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }

                loadingMore = false;

                // The position indexes otherProduct_modal directly, so the adapter rows must stay
                // in the same order as that list.
                lv_addtocart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent rt = new Intent(Filter_SearchShowdata.this, ProductDetailActivity.class);
                        rt.putExtra("pid", otherProduct_modal.get(position).getId());
                        rt.putExtra("sku", otherProduct_modal.get(position).getSKU());
                        startActivity(rt);

                    }
                });


            } else {
                lv_addtocart.setVisibility(View.GONE);
                Text_View.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if(otherProduct_modal == null || otherProduct_modal.size() == 0){

                Text_View.setVisibility(View.VISIBLE);
                lv_addtocart.setVisibility(View.GONE);


            }
        }


    }


}
