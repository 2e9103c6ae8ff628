/*
 * Shows one designer's products page by page and opens the product detail screen when a row is
 * tapped. onCreate binds the views and sends the first page request. Each successful response goes
 * through addDataToList, then setText fills the header. The scroll listener asks for the next page
 * when every row fits on screen, no load is flagged as in progress and at least five products are
 * held. p_page moves forward inside setDataOnList, so each page request goes through that method.
 */
package com.example.krishank.myappnavigation.designer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.example.krishank.myappnavigation.Utils.ConnectionDetector;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists products for the designer id passed as "ID", with "title" as the header text. Pages are
 * fetched with request code 1 and appended to otherProduct_modal.
 */
public class OtherProductActivity extends AppCompatActivity implements PostDataExecute {
    String Title, NewPrice, OldPrice, DesignerImage, DesignerName, DesignerId, totalreviews, rating, SKU, Id, discount, response_messege, Name, ID;
    ListView lv_products;
    ArrayList<OtherProductModel> otherProduct_modal;
    TextView Text_View, Designername;
    OtherProductAdapter mAdapter = null;
    ImageView iv_menu;
    ProgressDialog pd;
    Boolean isInternetPresent = false;
    boolean loadingMore = false;
    ProgressHUD newdialog;
    public static final int Result_login_check = 22;

    /**
     * The offset sent as p_page on the next request: 0 for the first page, then 50, then 100, and
     * so on.
     */
    int p_page = 0;
    boolean isHitService = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otherproduct);
        pd = new ProgressDialog(this);
        // The HUD covers the first load. onPostRequestSuccess dismisses it, while
        // onPostRequestFailed leaves it showing.
        newdialog = ProgressHUD.show(this, "Processing...", true, true);
        newdialog.show();
        otherProduct_modal = new ArrayList<OtherProductModel>();
        // getExtras() is dereferenced directly, so the caller must supply extras.
        // Designers_new_Activity passes both "ID" and "title".
        ID = getIntent().getExtras().getString("ID");
        Name = getIntent().getExtras().getString("title");
        Log.e("ID", "" + ID);
        // setUpUi must run before setDataOnList, because the response handler writes to
        // lv_products and Text_View, which are looked up there.
        setUpUi();
        setUpTitle();
        setDataOnList();
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        new ConnectionDetector(getApplicationContext());

    }

    private void setUpUi() {
        Text_View = findViewById(R.id.Text_View);

        Fonts font = new Fonts(getApplicationContext());
        Text_View.setTypeface(font.gotham_medium());

        iv_menu = findViewById(R.id.iv_menu);
        Designername = findViewById(R.id.title_main);


        lv_products = findViewById(R.id.categaryImage_list);
        lv_products.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isHitService) {

                    // Paging is asked for only when every row is visible at once and the list is
                    // not empty. For example, 6 products all on screen send a request with p_page
                    // 50. loadingMore is set before the size check, so with fewer than 5 products
                    // the flag is raised and no request is sent.
                    if (visibleItemCount == totalItemCount && !loadingMore && visibleItemCount != 0) {
                        loadingMore = true;

                        if (otherProduct_modal.size() >= 5)

                        {
                            setDataOnList();
                        }
                    }

                }
            }
        });


    }

    /**
     * Builds and shows an alert with the given title and message. Its OK button only closes it.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();

    }

    private void setDataOnList() {


        // Asks for at most 50 products (p_count=50) from offset p_page, then moves p_page on to the
        // next 50.
        new ExecuteBackground(OtherProductActivity.this, 1).execute(getResources().getString(R.string.base_url) + "getDesignerProductList?designerid=" + ID + "&p_page=" + p_page + "&p_count=50", "");
        p_page += 50;
    }

    /**
     * Styles the same title_main view that setUpUi stores as Designername and that setText later
     * fills with the "title" extra.
     */
    private void setUpTitle() {
        TextView Title_main = findViewById(R.id.title_main);
        Fonts font = new Fonts(getApplicationContext());
        Title_main.setTypeface(font.gotham_medium());
        Title_main.setTextColor(getResources().getColor(R.color.color_header));

    }


    /**
     * Only request code 1 is handled. A JSON error thrown from addDataToList is printed and skips
     * setText. pd is set in onCreate, so both dialogs are dismissed after every successful
     * response.
     */
    @Override
    public void onPostRequestSuccess(int method, String responce) {
        Log.e("Responce@@@@", "" + responce);


        switch (method) {

            case 1:

                try {
                    addDataToList(responce);
                    setText();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
        if (pd != null) {
            pd.dismiss();
            newdialog.dismiss();
        }
    }

    /**
     * Appends every entry of response.Products to otherProduct_modal, which keeps earlier pages,
     * then builds a new adapter over that same list.
     */
    private void addDataToList(String responce) throws JSONException {
        // This parse sits outside the inner try, so a malformed reply throws to
        // onPostRequestSuccess and leaves the list and adapter unchanged.
        JSONObject jsonObject = new JSONObject(responce);
        try {
            JSONObject jsonObject_response = jsonObject.getJSONObject("response");
            for (int i = 0; i < jsonObject_response.getJSONArray("Products").length(); i++) {
                JSONObject jsondata = jsonObject_response.getJSONArray("Products").getJSONObject(i);
                Title = jsondata.getString("Title");
                NewPrice = jsondata.getString("NewPrice");
                OldPrice = jsondata.getString("OldPrice");
                DesignerImage = jsondata.getString("DesignerImage");
                DesignerName = jsondata.getString("DesignerName");
                DesignerId = jsondata.getString("DesignerId");
                totalreviews = jsondata.getString("totalreviews");
                rating = jsondata.getString("rating");
                SKU = jsondata.getString("SKU");
                Id = jsondata.getString("Id");
                discount = jsondata.getString("discount");
                String ProductImage = jsondata.getString("ProductImage");
                OtherProductModel modal = new OtherProductModel();

                modal.setTitle(Title);
                modal.setNew_price(NewPrice);
                modal.setOld_price(OldPrice);
                modal.setDesignerImage(DesignerImage);
                modal.setDesignerName(DesignerName);
                modal.setDesignerId(DesignerId);
                modal.setTotalreviews(totalreviews);
                modal.setRating(rating);
                modal.setSKU(SKU);
                modal.setId(Id);
                modal.setDiscount(discount);
                modal.setProductImage(ProductImage);
                otherProduct_modal.add(modal);

            }
            // Text_View is shown only when the list is still empty after this page, which means
            // the first page had no products. Nothing in this class hides it again.
            if (otherProduct_modal.size() == 0) {

                Text_View.setVisibility(View.VISIBLE);
            }
            mAdapter = new OtherProductAdapter(getApplicationContext(), otherProduct_modal);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // If parsing throws partway through a page, the entries already appended stay in the list,
        // and the previous adapter (null on the first page) is set again.
        lv_products.setAdapter(mAdapter);
        lv_products.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i_eventDetail = new Intent(OtherProductActivity.this, ProductDetailActivity.class);
                // position indexes otherProduct_modal directly, which is the list the adapter
                // shows.
                i_eventDetail.putExtra("pid", otherProduct_modal.get(position).getId());
                i_eventDetail.putExtra("sku", otherProduct_modal.get(position).getSKU());

                startActivity(i_eventDetail);

            }
        });

    }

    /**
     * A failed page request changes nothing here. p_page has already moved on in setDataOnList, so
     * that offset is not requested again.
     */
    @Override
    public void onPostRequestFailed(int method, String responce) {

    }

    public void setText() {

        Designername.setText(Name);


    }


}
