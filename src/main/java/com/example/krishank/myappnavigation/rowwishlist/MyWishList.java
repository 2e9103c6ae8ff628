/*
 * Lists the signed-in user's wishlist from the server, lets the user open a product or remove it,
 * and shows the local cart count as a badge. onCreate builds the views, which starts the wishlist
 * fetch (request code 1), and then sends a user-status check (code 50); ExecuteBackground delivers
 * both replies to onPostRequestSuccess or onPostRequestFailed. Removing an item sends code 2 and
 * drops the row locally without waiting for the reply. The progress dialog pd is shared by every
 * callback and is created only by internetConnection when a network is present.
 */
package com.example.krishank.myappnavigation.rowwishlist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.LabsiniPagerActivity.LoginHelper;
import com.example.krishank.myappnavigation.LabsiniPagerActivity.ProductDetailActivity;
import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.DataBase_MyCardt;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.Utils.TextViewCircular;
import com.example.krishank.myappnavigation.Utils.onListItemSelectListener;
import com.example.krishank.myappnavigation.adapters.WishListAdapter;
import com.example.krishank.myappnavigation.addtocart.AddtocartActivity;
import com.example.krishank.myappnavigation.login.LoginActivity;
import com.example.krishank.myappnavigation.login.NoInternet;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWishList extends AppCompatActivity implements PostDataExecute, onListItemSelectListener {

    /**
     * This is the adapter's backing list, so row positions from clicks and from onItemclick index
     * straight into it and must stay in step with the adapter.
     */
    ArrayList<Modal_Wishlist> arr_Modal_Wishlist;
    Fonts mfonts;

    ImageView iv_menu, iv_cart;
    /**
     * This stays null until internetConnection finds a network, which is why every callback checks
     * it before use.
     */
    ProgressHUD pd;
    /**
     * Badge showing the number of rows in the local cart database.
     */
    TextViewCircular target_view;
    Button bt_gotoProd;

    ListView lv_Rowwishlist;
    WishListAdapter mAdapter;
    TextView text_NoProduct;
    /**
     * Overwritten with each parsed product id, so after a parse it holds the last product's id.
     */
    String ID;
    /**
     * Request code passed to startActivityForResult when a blocked user is sent to the login
     * screen.
     */
    public static final int Result_login_check = 22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_wishlist_ui);
        mfonts = new Fonts(this);

        arr_Modal_Wishlist = new ArrayList<Modal_Wishlist>();
        setUpTitle();
        // setUpUi must run before the listeners are attached because it assigns iv_menu and
        // iv_cart, and it also starts the wishlist fetch.
        setUpUi();

        iv_menu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               finish();
            }
        });
        iv_cart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent in = new Intent(MyWishList.this, AddtocartActivity.class);
                startActivity(in);
            }
        });

        // The status check goes out after the wishlist fetch, but the two replies can come back in
        // either order.
        checkUserActive();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is recomputed on every resume, so it reflects cart changes made on the cart
        // screen.
        DataBase_MyCardt db = DataBase_MyCardt.getInstance(getApplication());
        int cartCount = db.getProfilesCount();
        if (cartCount == 0) {
            // INVISIBLE hides a zero count while keeping the badge's space in the layout.
            target_view.setVisibility(View.INVISIBLE);
        } else {
            target_view.setVisibility(View.VISIBLE);
            target_view.setText(cartCount + "");
        }
    }

    private void setUpTitle() {
        Fonts fonts = new Fonts(getApplicationContext());
        TextView title_main;
        title_main = findViewById(R.id.title_main);
        title_main.setTypeface(fonts.gotham_medium());
        title_main.setTextColor(getResources().getColor(R.color.color_header));

    }

    private void setUpUi() {
        bt_gotoProd= findViewById(R.id.gotoProd);
        target_view = findViewById(R.id.target_view);
        text_NoProduct= findViewById(R.id.text_NoProduct);
        text_NoProduct.setTypeface(mfonts.gotham_book());
        lv_Rowwishlist = findViewById(R.id.wishlist_list);
        iv_menu = findViewById(R.id.iv_menu);
        iv_cart = findViewById(R.id.iv_cart);
        // Views are assigned before the fetch starts, so lv_Rowwishlist exists by the time the
        // reply arrives.
        setDataOnList();

    }

    private void setDataOnList() {
        // This either shows pd or opens the NoInternet screen, but the request below is sent in
        // both cases.
        internetConnection();
        // Asks for a fixed page, p_page=0 with p_count=300, for the stored user id.
        String url = getResources().getString(R.string.base_url) + "getwishlist?userid=" + PrefUtils
                .getUserId(getApplicationContext()) + "&p_page=0&p_count=300";
        ExecuteBackground executeBackground = new ExecuteBackground(this, 1);
        executeBackground.execute(url, "");

    }

    @Override
    public void onPostRequestSuccess(int requestCode, String responce) {
        Log.e("Responce@@@@", "" + responce);
        if (pd != null) {
            pd.dismiss();
            // The empty-state text is attached only when pd existed, that is, when a network was
            // found at fetch time.
            lv_Rowwishlist.setEmptyView(findViewById(R.id.text_NoProduct));
        }
        try {

            // Every successful reply is passed to the wishlist parser, whatever its request code.
            addDataToList(responce);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A code-50 reply is also read as a user-status result.
        if (requestCode == 50) {
            CheckUserResponce(responce);
        }
    }

    /**
     * Expects {"response":{"Products":[...]}} and appends to arr_Modal_Wishlist instead of
     * replacing it. A reply that is not a JSON object throws to the caller. A missing key inside
     * ends the loop, keeping the rows already added, and the adapter is still set below.
     */
    private void addDataToList(String result) throws JSONException {
        Modal_Wishlist mModal_Wishlist;

        JSONObject mainJsonObj = new JSONObject(result);

        try {
            JSONObject jsonObj = mainJsonObj.getJSONObject("response");
            int count = jsonObj.getJSONArray("Products").length();
            for (int i = 0; i < count; i++) {
                // Besides building the item, this stores its "Id" into the ID field inline.
                mModal_Wishlist =
                        new Modal_Wishlist(jsonObj.getJSONArray("Products").getJSONObject(i).getString("" +
                                "Title"),
                                jsonObj.getJSONArray("Products").getJSONObject(i).getString("OldPrice"),
                                jsonObj.getJSONArray("Products").getJSONObject(i).getString("NewPrice"),
                                jsonObj.getJSONArray("Products").getJSONObject(i).getString("discount"),
                                jsonObj.getJSONArray("Products").getJSONObject(i).getString("ProductImage"),
                                ID = jsonObj.getJSONArray("Products").getJSONObject(i).getString("Id"),jsonObj.getJSONArray("Products").getJSONObject(i).getString("Qty"));

                mModal_Wishlist.setSku(jsonObj.getJSONArray("Products").getJSONObject(i).getString("SKU"));

                arr_Modal_Wishlist.add(mModal_Wishlist);
            }

            // Passing this as the listener routes the adapter's delete taps to onItemclick.
            mAdapter = new WishListAdapter(getApplicationContext(), arr_Modal_Wishlist, this);


        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Runs even after a caught parse error, when mAdapter may still be the one from an earlier
        // call.
        lv_Rowwishlist.setAdapter(mAdapter);

        lv_Rowwishlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the exact string "0" counts as out of stock; for example "3" opens the
                // detail screen.
                String Qty=arr_Modal_Wishlist.get(position).getQty();
                if (Qty.equals("0"))
                {
                    Toast.makeText(getApplicationContext(), "This Item Is Out Of Stock", Toast.LENGTH_LONG).show();
                }
                else {
                    Intent in = new Intent(MyWishList.this, ProductDetailActivity.class);
                    // ProductDetailActivity receives the product under the extra keys "pid" and
                    // "sku".
                    in.putExtra("pid", arr_Modal_Wishlist.get(position).getId());
                    in.putExtra("sku", arr_Modal_Wishlist.get(position).getSku());
                    startActivity(in);
                }
            }
        });
    }

    /**
     * Shows a simple message dialog whose OK button only closes it.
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

    /**
     * The delete URL is built from the item before it is removed, because removing first would
     * shift positions and delete the wrong product.
     */
    @Override
    public void onItemclick(int requestType, int position) {
        if (pd != null) pd.show();
        String url = getResources().getString(R.string.base_url) + "deletewishlist?productId=" + arr_Modal_Wishlist.get
                (position).getId() + "&userId=" + PrefUtils.getUserId(getApplicationContext());
        ExecuteBackground executeBackground = new ExecuteBackground(this, 2);
        executeBackground.execute(url, "");

        // The row is removed at once and the adapter refreshed without waiting for the server's
        // reply.
        arr_Modal_Wishlist.remove(arr_Modal_Wishlist.get(position));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPostRequestFailed(int requestCode, String responce) {
        // Failures are handled only when pd exists, and a failed code-50 body is still checked for
        // a blocked status.
        if (pd != null) {
            pd.dismiss();
            if (requestCode == 50) {
                CheckUserResponce(responce);
            }
        }
    }

    /**
     * Reads the top-level "response" string, and only the value "Blocked" triggers an action: a
     * toast, then the login screen opened for a result. Unparseable JSON is caught and ignored.
     */
    public void CheckUserResponce(String responce) {
        try {
            JSONObject jsonObject = new JSONObject(responce);
            String result = jsonObject.getString("response");

            if (jsonObject.equals("")) {

            } else {
                if (result.equals("Blocked")) {
                    Toast.makeText(getApplicationContext(), "You are  a Blocked User", Toast.LENGTH_LONG).show();
                    Intent in = new Intent(this, LoginActivity.class);
                    in.putExtra("root", LoginHelper.login_from_productdetails);
                    startActivityForResult(in, Result_login_check);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void checkUserActive() {
        int requestType = 50;
        // Example: base_url followed by "checkUser/" and the stored user id, sent with request
        // code 50.
        String url = getResources().getString(R.string.base_url) + "checkUser/" + PrefUtils.getUserId(getApplicationContext());
        ExecuteBackground executeBackground = new ExecuteBackground(this, requestType);
        executeBackground.execute(url, "");
    }

    /**
     * Returns true only when a ConnectivityManager exists and the active network is both connected
     * and available; it is static, so any context can call it.
     */
    public static boolean isNetworkStatusAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfos = connectivityManager.getActiveNetworkInfo();
            if (netInfos != null && netInfos.isConnected() && netInfos.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    public void internetConnection() {
        if (isNetworkStatusAvailable(getApplicationContext())) {
            // The cancel listener is empty, so cancelling the dialog hides it without stopping the
            // request.
            pd = ProgressHUD.show(this, "Processing...", true, true,
                    new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
            pd.setMessage("Loading...");
        } else {
            // Without a network, this opens the NoInternet screen and shows a toast, leaving pd as
            // it was (null on first launch).
            Intent net = new Intent(this, NoInternet.class);
            startActivity(net);
            Toast.makeText(getApplicationContext(), "Turn on Internet Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
