/*
 * Shows one product: it takes the product id from an intent extra or a deep-link path, requests
 * the product info, and fills the image pager, prices, colours, sizes, stock, like and wishlist
 * state from the JSON reply. Every network reply returns through onPostRequestSuccess or
 * onPostRequestFailed with the integer code given when the request started: 0 loads the product, 1
 * and 2 unlike and like, 3 and 4 save and delete the wishlist entry, and 50 runs the blocked-user
 * check. Add to bag either animates straight into the local cart database or first opens a
 * size-chart popup, whose taps fill the libbsy size fields that AddToCart later writes. Fields set
 * while parsing the reply (title, prices, id, colours, size chart) are read later by the click
 * handlers. The cart badge count is read again from the database in onResume and after each
 * successful insert.
 */
package com.example.krishank.myappnavigation.LabsiniPagerActivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.DataBase_MyCardt;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.UserReview.UserReview;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.adapters.ViewpagerAdapter;
import com.example.krishank.myappnavigation.addtocart.AddtocartActivity;
import com.example.krishank.myappnavigation.addtocart.EmptyCart;
import com.example.krishank.myappnavigation.designer.DesignersMainActivity;
import com.example.krishank.myappnavigation.helper.Color_helper;
import com.example.krishank.myappnavigation.login.LoginActivity;
import com.example.krishank.myappnavigation.requestmodal.AsyncPostDataFragment;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.Addtocartdatalist_modal;
import com.example.krishank.myappnavigation.responmodel.PagerItem;
import com.facebook.FacebookSdk;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailActivity extends AppCompatActivity implements View.OnClickListener, PostDataExecute {
    /**
     * Request codes for the login screen: onActivityResult matches the first two and repeats the
     * like or wishlist tap that needed a login.
     */
    public static final int Result_login_like = 1;
    public static final int Result_login_wishlist = 12;
    public static final int Result_login_check = 22;
    TextView vp_title, vp_oldprice, vp_newprice, tv_ratingi, tv_like,tv_info,target,target_view1;
    ViewPager viewPager;
    ViewpagerAdapter mAdapter;
    RelativeLayout rl_container;
    /**
     * Last top of the container's visible rect, so the parallax offset is set only when the scroll
     * position actually changes.
     */
    private int lastTopValue = 0;
    ScrollView scroll_container;
    ImageView iv_menu, ratingicon1, addtobag_menu6, addtobag_brandicon,dolike,wishlistsel,iv_cart;
    /**
     * Running index into the current size array while size buttons are built; it is reset to -1 on
     * each country tap so the buttons are numbered from 0.
     */
    int position = -1;
    Fonts mFonts;
    String Id_pro,SizeId, name, SizeType, quantity;
    private PopupWindow mpopup;
    /**
     * One button per size of the chosen country, indexed by that size's position, so a tap can
     * highlight one button and clear the rest.
     */
    Button[] buttons_array;
    Button addtobag_button;
    private View view;
    com.example.krishank.myappnavigation.Utils.ProgressHUD newdialog;
    Intent intent;
    ImageView image1;
    /**
     * Filled from the product reply in addDataToList and read later by SetText, showData,
     * AddToCart and the review screen intent.
     */
    String order_title, old_price, new_price, bigImg, thumbImg, PID, str_like, Count_item ,UID;
    DataBase_MyCardt mDataBase_MyCardt;
    int Count;
    /**
     * True when the product is on the user's wishlist; a wishlist tap sends delete (code 4) when
     * true and save (code 3) when false.
     */
    boolean wishlistsave = false;
    /**
     * True when the user has liked the product; a like tap sends code 1 when true and code 2 when
     * false.
     */
    boolean datalike;
    /**
     * Product "Id" from the reply, which is the first value written to the cart row.
     */
    int id;
    /**
     * Colours from Attributes.Color, appended in reply order; AddToCart uses only the first entry.
     */
    ArrayList<Color_helper> mColor_helper = new ArrayList<>();
    ArrayList<Addtocartdatalist_modal> arr_Addtocartdatalist_modal;
    ArrayList<PagerItem> arr_PagerItem;
    LinearLayout ll_tv_popup;
    boolean is_logged_in = false;
    /**
     * Stays null until setUpSizes finds a "SizeChart" object; add to bag opens the popup only when
     * it holds a non-empty "country" array.
     */
    JSONObject SizeChart_object = null;
    /**
     * Values written to the cart row: the size name and id come from a tap on a size button, and
     * the colour values come from the first colour in AddToCart.
     */
    String libbsy_color_code = "";
    String libbsy_color_id = "";
    String libbsy_color_name = "";
    String libbsy_size_name = "";
    String libbsy_size_id = "";
    /**
     * Set once a reply reports quantity count "0"; the add-to-bag handler then only shows a toast.
     */
    boolean isOutOfStock = false;



    /**
     * Views are looked up in setUpUi before registerListener attaches handlers to them, and
     * setDataOnList sends the product request whose reply fills everything else.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 for both resources turns off the window transition animation for this screen.
        overridePendingTransition(0, 0);
        setContentView(R.layout.productdetail_activity);
        setUpTitle();
        mFonts = new Fonts(getApplicationContext());
        // The progress dialog stays up until the first reply arrives, because onPostRequestSuccess
        // and onPostRequestFailed both dismiss it.
        newdialog = ProgressHUD.show(this, "Processing...", true, false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        newdialog.show();

        intent = getIntent();

        // deep links carry the product id in the URI path

        if (getIntent().getData() == null) {
            PID = intent.getStringExtra("pid");
        } else {
            // Only the fixed prefix is removed, so a path of /home/product_detail/123 gives the id
            // 123.
            PID = getIntent().getData().getPath().replace("/home/product_detail/", "");
        }
        Log.e("PID@#@@@@@@@@@@@", "" + PID);
        UID= PrefUtils.getUserId(getApplicationContext().getApplicationContext());
        iv_menu = findViewById(R.id.iv_menu);
        arr_PagerItem = new ArrayList<>();
        // Cart database shared across the app; it supplies the badge count and receives the
        // inserted cart rows.
        mDataBase_MyCardt = DataBase_MyCardt.getInstance(getApplication());
        FacebookSdk.sdkInitialize(getApplicationContext());
        setUpUi();
        registerListener();
        setDataOnList();
        // The cart snapshot is taken once at creation and onResume does not read it again; the
        // cart icon opens EmptyCart when it is null and the cart screen otherwise.
        arr_Addtocartdatalist_modal= mDataBase_MyCardt.getCart();
        iv_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(arr_Addtocartdatalist_modal==null){
                    Intent intent = new Intent(ProductDetailActivity.this, EmptyCart.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(ProductDetailActivity.this, AddtocartActivity.class);
                    startActivity(intent);
                    Log.e("Add to cart ", ""+arr_Addtocartdatalist_modal);
                }
            }
        });
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon just closes this screen, with no result set.
                finish();
            }
        });
    }

    /**
     * Handles replies to request code 50: a "response" of "Blocked" sets the saved user id to "0",
     * empties the cart, logs out, opens login and closes this screen. Any other value does
     * nothing, and a reply that is not JSON or has no "response" key is caught and logged.
     */
    public void CheckUserResponce(String data){
        try {
            JSONObject jb = new JSONObject(data);
            if(jb.getString("response").equals("Blocked")){
                Toast.makeText(getApplicationContext(),"You are  a Blocked User",Toast.LENGTH_LONG).show();
                PrefUtils.saveUserId(getApplicationContext(), "0");
                mDataBase_MyCardt.deleteAllProducts();
                PrefUtils.logout(getApplicationContext());
                Intent intent = new Intent(ProductDetailActivity.this, LoginActivity.class);
                intent.putExtra("root", LoginHelper.login_from_productdetails);
                startActivity(intent);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up and styles the views, sizes the image container from the screen height, and
     * attaches the parallax scroll effect and the add-to-bag handler.
     */
    private void setUpUi() {
        tv_ratingi = findViewById(R.id.tv_ratingi);
        tv_ratingi.setTypeface(mFonts.gotham_book());
        tv_info=findViewById(R.id.tv_info);
        target=findViewById(R.id.target_view);
        tv_info.setTypeface(mFonts.gotham_book());
        tv_info.setTypeface(mFonts.gotham_book());
        viewPager = findViewById(R.id.vp_jacket);


        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        final TypedValue styledAttributes = new TypedValue();
        // actionBarHeight stays 0 when the theme does not resolve the action bar size attribute.
        if (getTheme().resolveAttribute(R.attr.actionBarSize, styledAttributes, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(styledAttributes.data, getResources().getDisplayMetrics());
        }
        final int pixels = (int) (420 * getResources().getDisplayMetrics().density + 0.5f);
        Log.e("pixels", pixels + "");
        rl_container = findViewById(R.id.rl_container);
        scroll_container = findViewById(R.id.scroll_container);
        ViewGroup.LayoutParams params = rl_container.getLayoutParams();
        // Leaves four action-bar heights below the image area: on a 1920 px screen with a 168 px
        // bar it gives 1920 - 504 - 168 = 1248 px.
        params.height = height - (actionBarHeight * 3) - actionBarHeight;
        // Parallax: the container moves down by half of the part scrolled above the viewport, so
        // 300 px scrolled off gives setY(150) and the image appears to scroll at half speed.
        scroll_container.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                Rect scrollBounds = new Rect();
                rl_container.getLocalVisibleRect(scrollBounds);
                if (lastTopValue != scrollBounds.top) {
                    lastTopValue = scrollBounds.top;
                    rl_container.setY((float) (scrollBounds.top / 2.0));

                }
            }
        });

        image1 = findViewById(R.id.imageView1);
        iv_cart = findViewById(R.id.iv_cart);

        vp_oldprice = findViewById(R.id.vp_oldprice);
        vp_oldprice.setTypeface(mFonts.gotham_book());
        vp_title = findViewById(R.id.vp_title);
        vp_title.setTypeface(mFonts.gotham_book());
        vp_newprice = findViewById(R.id.vp_newprice);
        vp_newprice.setTypeface(mFonts.gotham_medium());

        dolike=findViewById(R.id.dolike);
        ratingicon1=findViewById(R.id.ratingicon1);
        wishlistsel=findViewById(R.id.wishlistsel);
        addtobag_menu6=findViewById(R.id.menu6);
        addtobag_brandicon=findViewById(R.id.brandicon);
        tv_like = findViewById(R.id.tv_like);
        tv_like.setTypeface(mFonts.gotham_book());
        dolike = findViewById(R.id.dolike);
        view=findViewById(R.id.view);
        addtobag_button= findViewById(R.id.addtobag_bt);
        // Click sound is turned off here and on the popup buttons.
        addtobag_button.setSoundEffectsEnabled(false);
        addtobag_button.setTypeface(mFonts.gotham_medium());
        addtobag_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Out of stock only shows a toast. Otherwise a missing size chart or an empty
                // "country" list goes straight to the fly-to-cart animation, and any other chart
                // opens the size popup first. If the chart has no "country" key, getJSONArray
                // throws, the exception is caught and logged, and nothing happens.
                if(isOutOfStock){
                    Toast.makeText(getApplicationContext(), "Item quantity is Zero Can't Add Item to Cart", Toast.LENGTH_LONG).show();
                }else {
                    try {
                        if (SizeChart_object == null || SizeChart_object.getJSONArray("country").length() == 0) {
                            setTarget();
                        } else {
                            showPopUp();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    /**
     * Plays the fly-to-cart animation on target_view1, which onResume looks up, and does the cart
     * insert only when the animation ends.
     */
    private void setTarget() {
        target_view1.bringToFront();
        target_view1.invalidate();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // Offsets are in pixels from the view's laid-out position. On a 1080x1920 screen with a
        // 100x100 view, x goes from 100 to 980 and y from -100 to -1920 + 192 = -1728.
        Animation mAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, target_view1.getWidth()+0,
                TranslateAnimation.ABSOLUTE, width - target_view1.getWidth(),
                TranslateAnimation.ABSOLUTE, 0 - target_view1.getHeight(),
                TranslateAnimation.ABSOLUTE, -height + height/10);


        // Without fill-after the view goes back to its start position when the animation ends,
        // where onAnimationEnd hides it again.
        mAnimation.setFillAfter(false);
        mAnimation.setDuration(1200);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                target_view1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // setText shows the count from before the insert; AddToCart then calls SetSize
                // after a successful insert, which reads the count again and updates the badge.
                target_view1.setVisibility(View.INVISIBLE);
                setText();
                AddToCart();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        target_view1.startAnimation(mAnimation);
    }

    /**
     * Hides the cart badge when Count is 0 and shows the number otherwise; Count must already be
     * current, which SetSize ensures.
     */
    public void setText(){
        if (Count == 0) {
            target.setVisibility(View.GONE);
        } else {
            target.setVisibility(View.VISIBLE);
            target.setText(Count + "");
        }

    }

    /**
     * Opens the bottom size popup over a dimmed backdrop view. Tapping the backdrop or Cancel
     * fades it out and dismisses the popup; OK needs a picked size, shown in view_size, and then
     * runs setTarget and dismisses.
     */
    private void showPopUp() throws JSONException {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
                view.setVisibility(View.GONE);
                mpopup.dismiss();
            }
        });
        final View layout = getLayoutInflater().inflate(R.layout.popup_addtobag, null);
        mpopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        mpopup.setAnimationStyle(R.style.AnimationPopup);
        mpopup.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));

        ll_tv_popup = layout.findViewById(R.id.ll_tv);
        final LinearLayout ll_popup_parent = layout.findViewById(R.id.ll_popup_parent);
        LinearLayout ll_right_parent = new LinearLayout(this);
        ll_right_parent.setOrientation(LinearLayout.VERTICAL);

        TextView button = layout.findViewById(R.id.btnCancel);
        button.setSoundEffectsEnabled(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
                view.setVisibility(View.GONE);
                mpopup.dismiss();
            }
        });
        final TextView view_size = layout.findViewById(R.id.view_size);

        TextView okbutton=layout.findViewById(R.id.btnOk);
        okbutton.setSoundEffectsEnabled(false);
        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
                view.setVisibility(View.GONE);
                if (view_size.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(),"Select Size",Toast.LENGTH_LONG).show();
                }else {
                    setTarget();
                    mpopup.dismiss();

                }

            }
        });
        final LinearLayout ll_selectSize = layout.findViewById(R.id.ll_selectSize);
        ll_selectSize.setBackgroundResource(R.drawable.border_selected);
        final LinearLayout ll_tv = layout.findViewById(R.id.ll_tv);
        ll_tv_popup.setVisibility(View.VISIBLE);

        // Each entry of the "country" array becomes a tappable label, and its text is also the
        // SizeChart key for that country's size array.
        try {
            ll_tv.removeAllViews();
            final JSONArray jsonArray = SizeChart_object.getJSONArray("country");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);
            final TextView[] tv_array = new TextView[jsonArray.length()];
            for(int i = 0; i < jsonArray.length(); i++){
                final TextView textView = new TextView(getApplicationContext());
                Log.e("jsonArray.get(i)",jsonArray.get(i).toString());
                textView.setText(jsonArray.get(i).toString());
                textView.setLayoutParams(params);
                textView.setTextColor(Color.BLACK);
                textView.setPadding(10, 10, 10, 10);
                tv_array[i] = textView;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The tapped label turns black and sets SizeType; every other label
                            // turns grey. Labels are matched by their text, so two entries with
                            // the same text are highlighted together.
                            for(int noTv = 0; noTv < tv_array.length; noTv++){

                                if(tv_array[noTv].getText().toString().equals(textView.getText().toString())){
                                    tv_array[noTv].setTextColor(Color.parseColor("#000000"));
                                    SizeType=tv_array[noTv].getText().toString();
                                    Log.e("SizeTypeSizeType", ""+SizeType);
                                }else{
                                    tv_array[noTv].setTextColor(Color.parseColor("#a6a6a6"));
                                }
                            }
                            position = -1;

                            final JSONArray arr_size = SizeChart_object.getJSONArray(textView.getText().toString());
                            buttons_array = new Button[arr_size.length()];
                            // Row count is len/4 + len%4, with at least one row. With 10 sizes
                            // that gives 4 rows: the first holds indexes 0-5, the second 6-9, and
                            // the last two stay empty because position has passed the end.
                            int size = arr_size.length() / 4 + arr_size.length() % 4;
                            Log.e("size", "" + size);
                            ll_popup_parent.removeAllViews();
                            for (int a = 0; a < (size == 0 ? 1 : size); a++) {
                                LinearLayout ll_row = new LinearLayout(getApplicationContext());
                                ll_row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                for (int b = 0; b < arr_size.length(); b++) {
                                    position++;
                                    // Stops once every size has been placed; later rows only move
                                    // position past the end and break at once.
                                    if (position == arr_size.length() || position > arr_size.length()) {
                                        break;
                                    }
                                    final Button btnTag = new Button(getApplicationContext());
                                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    llp.setMargins(10, 10, 10, 10);
                                    llp.height = 80;
                                    // Each button is one eighth of the width of the popup parent's
                                    // container, and that width is read at tap time.
                                    llp.width = ((LinearLayout) ll_popup_parent.getParent()).getWidth() / 8;
                                    btnTag.setLayoutParams(llp);
                                    btnTag.setTag(arr_size.getJSONObject(position).getString("name"));
                                    btnTag.setBackgroundResource(R.drawable.border);
                                    // The view id is the size's index in arr_size, so the tap
                                    // handler can read that entry again and match it against
                                    // buttons_array.
                                    btnTag.setId(position);
                                    btnTag.setTextSize((float) 10.0);
                                    btnTag.setTextColor(Color.BLACK);
                                    btnTag.setText(arr_size.getJSONObject(position).getString("name"));
                                    btnTag.setMaxWidth(((LinearLayout) ll_popup_parent.getParent()).getWidth() / 8);

                                    btnTag.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Log.e("btnTag", btnTag.getTag() + "");
                                            view_size.setText(btnTag.getTag() + "");
                                            try {
                                                // Stores the tapped size's "name" and "Id" for the
                                                // cart row; a JSON error leaves the earlier values
                                                // in place.
                                                arr_size.getJSONObject(btnTag.getId()).getString("name");
                                                libbsy_size_name = arr_size.getJSONObject(btnTag.getId()).getString("name");
                                                libbsy_size_id = arr_size.getJSONObject(btnTag.getId()).getString("Id");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            for (int a = 0; a < buttons_array.length; a++) {
                                                if (buttons_array[a].getId() == btnTag.getId()) {
                                                    buttons_array[a].setBackgroundResource(R.drawable.border_selected);
                                                } else {
                                                    buttons_array[a].setBackgroundResource(R.drawable.border);
                                                }
                                            }
                                        }
                                    });
                                    ll_row.addView(btnTag);
                                    buttons_array[position] = btnTag;
                                    // The break after b == 5 keeps each row to at most six
                                    // buttons.
                                    if (b == 5) {
                                        break;
                                    }
                                }
                                ll_popup_parent.addView(ll_row);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                ll_tv.addView(textView);
            }
            // Selects the first country after a 20 ms delay so its sizes appear without a tap.
            // tv_array holds at least one label here because the add-to-bag handler opens the
            // popup only for a non-empty list.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_array[0].performClick();
                }
            }, 20);
        }catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Starts the product request with code 0, and onPostRequestSuccess passes its reply to
     * addDataToList. The product id is URI-encoded and the saved user id is sent with it.
     */
    private void setDataOnList() {
        newdialog.show();
        Log.e("PID@@@@@@@@@@@@@@@",""+PID);
        new ExecuteBackground(this, 0).execute(getResources().getString(R.string.base_url) + "getProductInfo"+"?productId="+Uri.encode(PID)+"&userid="+PrefUtils.getUserId(getApplicationContext())+"&?SystemKey=0","");

    }

    /**
     * Closes the screen for iv_menu; it runs only for views whose click listener is the activity
     * itself.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu:
                finish();
                break;


        }
    }

    /**
     * The like, review, wishlist and share views share one listener that dispatches on the view
     * id.
     */
    private void registerListener() {
        dolike.setOnClickListener(mClickListener);
        ratingicon1.setOnClickListener(mClickListener);
        wishlistsel.setOnClickListener(mClickListener);
        addtobag_menu6.setOnClickListener(mClickListener);
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dolike:
                    if(is_logged_in){
                        newdialog.show();
                        // Liked products send code 1 without the key parameter and not-liked
                        // products send code 2 with key=1, so the like icon works as a toggle.
                        if(datalike){
                            new ExecuteBackground(ProductDetailActivity.this, 1).execute(getResources().getString(R.string.base_url) + "dolike"+"?productId="+Uri.encode(PID)+"&userid="+PrefUtils.getUserId(getApplicationContext())+"&?SystemKey=0","");
                        }else{
                            new ExecuteBackground(ProductDetailActivity.this, 2).execute(getResources().getString(R.string.base_url) + "dolike"+"?productId="+Uri.encode(PID)+"&userid="+PrefUtils.getUserId(getApplicationContext())+"&?SystemKey=0&key=1","");
                        }

                    }else {
                        Toast.makeText(getApplicationContext(),"Please Login",Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(ProductDetailActivity.this, LoginActivity.class);
                        intent.putExtra("root", LoginHelper.login_from_productdetails);
                        // After a successful login, onActivityResult repeats this tap, which then
                        // sends the request because is_logged_in has been updated.
                        startActivityForResult(intent, Result_login_like);
                    }

                    break;

                case R.id.ratingicon1:
                    // The review screen receives the product title and the product id under the
                    // key order_id.
                    Intent Userreview=new Intent(ProductDetailActivity.this,UserReview.class);
                    Userreview.putExtra("order_title",order_title);
                    Userreview.putExtra("order_id",PID);
                    startActivity(Userreview);
                    break;
                case R.id.wishlistsel:
                    if(is_logged_in){
                        newdialog.show();
                        // Both wishlist replies are handled by setWishlistsel, which takes the new
                        // state from the reply and not from the request sent.
                        if(wishlistsave){
                            new ExecuteBackground(ProductDetailActivity.this, 4).execute(getResources().getString(R.string.base_url) + "deletewishlist"+"?productId="+Uri.encode(PID)+"&userId="+PrefUtils.getUserId(getApplicationContext())+"&?SystemKey=0","");
                        }else{
                            new ExecuteBackground(ProductDetailActivity.this, 3).execute(getResources().getString(R.string.base_url) + "savewishlist"+"?userid="+PrefUtils.getUserId(getApplicationContext())+"&?SystemKey=0&productid="+Uri.encode(PID),"");
                        }
                    }else {
                        Toast.makeText(getApplicationContext(),"Please Login", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(ProductDetailActivity.this, LoginActivity.class);
                        intent.putExtra("root", LoginHelper.login_from_productdetails);
                        startActivityForResult(intent, Result_login_wishlist);}
                    break;
                case R.id.menu6:
                    // Shares a plain-text product link ending in PID, whose path prefix is the one
                    // onCreate removes when the app is opened from a deep link.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "http://my.shop.example/home/product_detail/" + PID);
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Shop"));
                    break;
            }
        }
    };

    /**
     * Set in setUpUi from the theme's action bar size and used only to size the image container.
     */
    int actionBarHeight;

    /**
     * Writes the bitmap as a PNG to the public Downloads folder with a timestamped name and
     * returns its file Uri, or null if writing throws an IOException. PNG is lossless, so the
     * quality value 90 is ignored.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".png");
            // Creates the Downloads folder first if it does not exist.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Fills in the colour and size values and inserts one cart row; this runs only from the end of
     * the fly-to-cart animation.
     */
    private void AddToCart() {
        Log.e("mColor_helper size", ""+mColor_helper.size());
        if (  mColor_helper != null && mColor_helper.size() > 0 ) {
            libbsy_color_code = mColor_helper.get(0).getCode();
            libbsy_color_id = mColor_helper.get(0).getId()+"";
            libbsy_color_name = mColor_helper.get(0).getName();
        } else {
            libbsy_color_code = "";
            libbsy_color_id = "";
            libbsy_color_name = "";
        }
        // An empty size id or the literal text "null" means no size was picked, as with a direct
        // add without the popup; the cart then gets Id_pro, the Id of the last entry setUpSizes
        // read.
        if(libbsy_size_id.equals("")|| libbsy_size_id.equals(null)|| libbsy_size_id.equalsIgnoreCase("null")||libbsy_size_id==null){
            libbsy_size_id =Id_pro;
        }
        Log.e("COLOR CODE", ""+libbsy_color_code );
        // Always inserts quantity 1 and uses the first colour only. The thumbnail comes from the
        // first pager item, or is "" when the reply carried no Media entry.
        long insertProduct_new =  mDataBase_MyCardt.insertProduct_new(id, 1, libbsy_color_name, libbsy_size_name, libbsy_color_id, libbsy_color_code, libbsy_size_id, order_title, new_price, old_price, arr_PagerItem.size() > 0 ? arr_PagerItem.get(0).getThumbImg() : "", order_title,SizeType);
        // Only a positive row id from the insert refreshes the cart badge.
        if ( insertProduct_new > 0) {
            SetSize();
        }
    }

    /**
     * Dispatches each reply by the request code it was started with, and dismisses the progress
     * dialog first for every code.
     */
    @Override
    public void onPostRequestSuccess(int methodName, String strData) {
        Log.e("methodmethod@@@@", ""+methodName);
        Log.e("Responce@@@@", ""+strData);
        if (newdialog!=null) newdialog.dismiss();
        switch (methodName) {
            case 0:
                System.out.print("Set Data On List");
                try {
                    addDataToList(strData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Code 1 is the unlike reply: the icon follows datalike from the reply, and the count
            // label is rewritten only when the reply says the product is not liked.
            case 1:
                System.out.print("Disloike");
                try {
                    addDataToLike(strData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(datalike) {
                    dolike.setImageResource(R.drawable.likeiconsel);
                }else {
                    dolike.setImageResource(R.drawable.likeicon);
                    tv_like.setText("(" + str_like + ")");
                }
                if(methodName==2){
                    if (datalike) {
                        tv_like.setText("(" + str_like + ")");
                        dolike.setImageResource(R.drawable.likeiconsel);


                    } else {
                        dolike.setImageResource(R.drawable.likeicon);

                    }
                }
                break;
            // Code 2 is the like reply: the icon follows datalike, and the count label is updated
            // in both branches, by the outer else or by the inner methodName check.
            case 2:
                System.out.print("Like");
                try {
                    addDataToLike(strData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(datalike) {
                    dolike.setImageResource(R.drawable.likeiconsel);
                }else {
                    dolike.setImageResource(R.drawable.likeicon);
                    tv_like.setText("(" + str_like + ")");
                }
                if(methodName==2){
                    if (datalike) {
                        tv_like.setText("(" + str_like + ")");
                        dolike.setImageResource(R.drawable.likeiconsel);


                    } else {
                        dolike.setImageResource(R.drawable.likeicon);

                    }
                }
                break;
            // Codes 3 and 4 (save and delete) both set the wishlist icon from the reply's
            // "response" value.
            case 3:
                try {
                    setWishlistsel(strData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    setWishlistsel(strData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 50:
                try {
                    CheckUserResponce(strData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Failures show no message. Code 50 still gets the blocked check on the failure body, and that
     * check catches its own parse errors.
     */
    @Override
    public void onPostRequestFailed(int methodName, String strData) {
        if (newdialog!=null){
            newdialog.dismiss();
            if(methodName == 50){
                CheckUserResponce(strData);
            }

        }
    }

    /**
     * Parses the product reply and fills the screen. A missing key in the main block jumps to the
     * outer catch and skips every later step in it, but setUpCount still runs afterwards; its
     * JSONException reaches onPostRequestSuccess, which catches it.
     */
    private void addDataToList(String strData) throws JSONException {
        JSONObject jsonObject = new JSONObject(strData);
        // falls back to the whole reply when it has no "response" object
        JSONObject response = jsonObject;

        String data="<html>\n<head></head>\n";
        try{
            response = jsonObject.getJSONObject("response");
            try {

                JSONArray jsonArray=response.getJSONArray("InfoCare");

                // Each key of each InfoCare object becomes a bold heading, a rule and a grey
                // value, so {"Fabric":"Cotton"} adds one titled section. An empty array, a missing
                // array or any error hides the info text.
                if(jsonArray.length()>0) {
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject elem = jsonArray.getJSONObject(i);
                        Iterator<?> keys = elem.keys();
                        while( keys.hasNext() ) {
                            String key = (String) keys.next();
                            Log.e("issue",key);
                            Log.e("issue", elem.getString(key));
                            data = data + "<strong><font color=\"#000\">" + key + "</font></strong>" + "<br/>" + "<hr>" + "<br/>";
                            data = data + "<span><font color=\"#9a9a9a\">" + elem.getString(key) + "</span>" + "<br/>" + "<br/>";
                        }
                    }
                    tv_info.setText(Html.fromHtml(data+"</body></html>"));


                }else {
                    tv_info.setVisibility(View.GONE);
                }

            }catch(Exception e){
                e.printStackTrace();

                tv_info.setVisibility(View.GONE);
            }
            Log.e("!!!!!",data+"</body></html>");
            // A missing Media array throws to the outer catch, which leaves the title, prices,
            // pager and everything after them unset.
            JSONArray Media = response.getJSONArray("Media");
            // Title, prices and id are read once, so a product without Media has them too. Each
            // media entry adds one pager page, and the adapter is built after the last one.
            order_title=  response.getString("Title");
            old_price=  response.getString("OldPrice");
            new_price=  response.getString("NewPrice");
            id = response.getInt("Id");
            for (int i = 0; i < Media.length(); i++) {
                bigImg = Media.getJSONObject(i).getString("BigImg");
                thumbImg = Media.getJSONObject(i).getString("ThumbImg");

                PagerItem pagerItem = new PagerItem(order_title, old_price, new_price, id, bigImg, thumbImg);
                arr_PagerItem.add(pagerItem);
            }
            // showData sets the title and strike-through, then SetText builds the pager adapter
            // from the pages just added and shows the prices.
            showData();

            SetText();
            setUpColors(response);
            // Zero stock disables the button, clears any chosen size id and sets isOutOfStock,
            // which the add-to-bag handler checks first.
            if (response.getJSONObject("Attributes").getJSONObject("Quantity").getString("count").equals("0")){
                addtobag_button.setClickable(false);
                libbsy_size_id ="";
                Toast.makeText(getApplicationContext(), "Item quantity is Zero Can't Add Item to Cart", Toast.LENGTH_LONG).show();
                addtobag_button.setText("OUT OF STOCK");
                addtobag_button.setBackgroundResource(0);
                addtobag_button.setBackgroundColor(Color.DKGRAY);
                isOutOfStock=true;
            }
            try {
                // A size parse error is caught here, so stock, reviews, like and wishlist are
                // still set.
                setUpSizes(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The button is made clickable again when the count is not "0", but isOutOfStock is
            // left as it was.
            if (response.getJSONObject("Attributes").getJSONObject("Quantity").getString("count").equals("0")){
                addtobag_button.setClickable(false);
                libbsy_size_id = "";
                Toast.makeText(getApplicationContext(), "Item quantity is Zero Can't Add Item to Cart", Toast.LENGTH_LONG).show();
            } else {
                addtobag_button.setClickable(true);
            }
            tv_ratingi.setText("("+response.getInt("reviews")+")");
            tv_like.setText("("+response.getString("likecount")+")");

            // setWishList also sets is_logged_in from the reply, which decides whether like and
            // wishlist taps send requests or open login.
            setUpLike(response.getJSONObject("like"));
            setWishList(response.getJSONObject("wishlist"));
            setUpCLickDesigner(response);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        setUpCount(response);

    }

    /**
     * The brand icon opens the designer screen with DesignerImage and DesignerId; these are read
     * from the reply at tap time, and a missing key only logs the error.
     */
    private void setUpCLickDesigner(final JSONObject response) {
        addtobag_brandicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getBaseContext(),DesignersMainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("aboutus", "");
                    bundle.putString("Image", response.getString("DesignerImage"));
                    bundle.putString("title", "");
                    bundle.putString("contactus", "");
                    bundle.putString("ID", response.getString("DesignerId"));
                    bundle.putString("Title", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds the pager to the collected pages and shows the prices with " KD". The page indicator
     * is hidden only when there is exactly one page.
     */
    public void SetText()
    {
        mAdapter = new ViewpagerAdapter(getApplicationContext(), arr_PagerItem, this);
        viewPager.setAdapter(mAdapter);

        CirclePageIndicator mIndicator = findViewById(R.id.indicator);
        mIndicator.setViewPager(viewPager);
        if(arr_PagerItem != null && arr_PagerItem.size() ==1){
            mIndicator.setVisibility(View.GONE);
        }else{
            mIndicator.setVisibility(View.VISIBLE);
        }

        // Prices are compared as strings, so "10" and "10.0" count as different and both are
        // shown. INVISIBLE keeps the old price's space in the layout.
        if (old_price.equals(new_price)) {
            vp_oldprice.setVisibility(View.INVISIBLE);
            vp_newprice.setText( new_price+" KD");

        }else{
            vp_oldprice.setText(old_price + " KD");
            vp_newprice.setText( new_price+" KD");

        }
    }

    /**
     * The product counts as saved only when both "status" and "response" are "1". Any
     * "is_logged_in" value other than "0" counts as logged in.
     */
    private void setWishList(JSONObject jobject) throws JSONException {

        if(jobject.getString("status").equals("1")&&jobject.getString("response").equals("1")){
            wishlistsave=true;
            wishlistsel.setImageResource(R.drawable.wishlistsel);

        }else {
            wishlistsave=false;
            wishlistsel.setImageResource(R.drawable.wishlisticon);

        }
        is_logged_in = jobject.getString("is_logged_in").equals("0")? false:true;

    }

    /**
     * Liked only when "status" and "response" are both "1"; the not-liked branch leaves the icon
     * as laid out.
     */
    private void setUpLike(JSONObject jobject) throws JSONException {
        if(jobject.getString("status").equals("1")&&jobject.getString("response").equals("1")){
            datalike=true;
            dolike.setImageResource(R.drawable.likeiconsel);

        }else {
            datalike=false;

        }
    }

    /**
     * Sets the add-to-bag button from the stock count: "0" shows an out-of-stock label on a grey
     * background and disables the button, and any other string enables it.
     */
    private void setUpCount(JSONObject response) throws JSONException {

        Count_item = response.getJSONObject("Attributes").getJSONObject("Quantity").getString("count");
        if (Count_item.equals("0")) {
            addtobag_button.setText("Out Of Stock");
            addtobag_button.setBackgroundColor(Color.DKGRAY);
            addtobag_button.setClickable(false);
        } else {
            addtobag_button.setClickable(true);

        }
    }
    /**
     * Each loop pass overwrites the same fields, so afterwards they hold the last size entry's
     * values; an empty array leaves them as before, which is null on a first load. That last
     * SizeType is also saved to preferences.
     */
    private void setUpSizes(JSONObject response) throws JSONException {
        JSONArray Size = response.getJSONObject("Attributes").getJSONArray("Size");
        for (int i = 0; i < Size.length(); i++) {
            JSONObject sizeEntry = Size.getJSONObject(i);
            name= sizeEntry.getString("name");
            Log.e("name@@@@@@@@@@", ""+name);
            SizeId=sizeEntry.getString("SizeId");
            Log.e("SizeId@@@@@@@@@@", ""+SizeId);
            quantity= sizeEntry.getString("quantity");
            Log.e("quantity@@@@@@@@@@", ""+quantity);
            SizeType= sizeEntry.getString("SizeType");
            Log.e("SizeType@@@@@@@@@@", ""+SizeType);
            Id_pro= sizeEntry.getString("Id");
            Log.e("Id@@@@@@@@@@", ""+Id_pro);
        }
        PrefUtils.saveToPrefs(getApplicationContext(),"SizeType",SizeType);

        try {
            // Without a "SizeChart" key the earlier chart is kept, which is null on a first load,
            // and add to bag then skips the popup.
            SizeChart_object = response.getJSONObject("SizeChart");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one Color_helper per Attributes.Color entry, with the code trimmed of spaces. The list
     * is not cleared first, so a second load appends after the earlier colours.
     */
    private void setUpColors(JSONObject response) throws JSONException {

        JSONArray color = response.getJSONObject("Attributes").getJSONArray("Color");


        for (int i = 0; i < color.length(); i++) {
            JSONObject colorEntry = color.getJSONObject(i);
            Color_helper colorHelper = new Color_helper(colorEntry.getInt("Id"), colorEntry.getString("name"), colorEntry.getString("code").trim(), "");
            mColor_helper.add(colorHelper);
        }
    }

    public void showData() {
        Log.e("id", "" + id);
        // The title goes through Html.fromHtml, so markup in it is rendered rather than shown as
        // text.
        vp_title.setText(Html.fromHtml(order_title + "<font color='gray'> </font>"), TextView.BufferType.SPANNABLE);
        // The OR keeps the old price's existing paint flags and adds strike-through.
        vp_oldprice.setPaintFlags(vp_oldprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * The getString calls whose results are dropped make a missing key throw. str_like is set
     * before the later calls, so a missing "response_messege" updates the count but not datalike.
     * Any nonzero "response" means liked.
     */
    private void addDataToLike(String strData) throws JSONException {
        JSONObject jobject = new JSONObject(strData);
        jobject.getString("cmd");
        jobject.getString("status");
        str_like = jobject.getString("totalLike");
        Log.e("totalLike@@@@", ""+str_like);
        jobject.getString("response");
        jobject.getString("is_logged_in");
        jobject.getString("response_messege");
        datalike = jobject.getInt("response") != 0;

    }
    /**
     * Only an exact "1" in "response" counts as saved; any other value shows the plain wishlist
     * icon.
     */
    private void setWishlistsel(String strData) throws JSONException {

        JSONObject jobject = new JSONObject(strData);
        jobject.getString("cmd");
        jobject.getString("status");
        String response = jobject.getString("response");
        jobject.getString("response_messege");
        wishlistsave = response.equals("1") ? true : false;
        if(wishlistsave){
            wishlistsel.setImageResource(R.drawable.wishlistsel);
        }else{
            wishlistsel.setImageResource(R.drawable.wishlisticon);

        }


    }


    /**
     * Login state is read again from preferences, where user id "0" means logged out, before the
     * like or wishlist tap is repeated, so the repeated tap sends its request instead of opening
     * login again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        is_logged_in = PrefUtils.getUserId(getApplicationContext()).equals("0")? false:true;
        if (requestCode == Result_login_like) {
            if (resultCode == Activity.RESULT_OK) {
                dolike.performClick();
            }
        } else if (requestCode == Result_login_wishlist) {
            if (resultCode == Activity.RESULT_OK) {
                wishlistsel.performClick();
            }
        }
    }

    /**
     * Runs after onCreate and after returning from other screens, such as the cart, so the badge
     * count is read again each time. target_view1 is only looked up here, and setTarget needs it.
     */
    @Override
    public void onResume() {
        super.onResume();
        SetSize();
        is_logged_in = PrefUtils.getUserId(getApplicationContext()).equals("0")? false:true;
        target_view1 = findViewById(R.id.target_view1);
        target_view1.setVisibility(View.INVISIBLE);
        target_view1.bringToFront();
        target_view1.invalidate();

    }

    /**
     * Reads the count from the cart database and shows it on the cart badge through setText.
     */
    public void SetSize() {
        Count = mDataBase_MyCardt.getProfilesCount();
        Log.e("Count@@@@@@@@@@@@@@",""+Count);
        setText();
    }

    /**
     * Styles the header title with the medium font and the header colour.
     */
    private void setUpTitle() {
        TextView mTextView = findViewById(R.id.title_main);
        mTextView.setTypeface(new Fonts(getApplicationContext()).gotham_medium());
        mTextView.setTextColor(getResources().getColor(R.color.color_header));
    }

    /**
     * Posts an "orderdetails" field holding an empty string to checkitemquantity with code 4.
     * Replies go to the anonymous callback passed in: success parses "PaymentMethod" and does
     * nothing more with it, and failure dismisses the dialog and shows the reply body in a toast.
     */
    private void getEnablePaymentOptions() {
        String data="";
        List<BasicNameValuePair> mBasicNameValuePair = new ArrayList<>();
        mBasicNameValuePair.add(new BasicNameValuePair("orderdetails", data));
        new AsyncPostDataFragment(this, new PostDataExecute() {
            @Override
            public void onPostRequestSuccess(int methodName, String strData) {
                try {
                    JSONObject jobject = new JSONObject(strData);
                    jobject.getJSONArray("PaymentMethod");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPostRequestFailed(int methodName, String strData) {
                newdialog.dismiss();
                Toast.makeText(getApplicationContext(),strData,Toast.LENGTH_LONG).show();
            }
        }, 4, mBasicNameValuePair, getResources().getString(R.string.base_url) + "checkitemquantity");
    }

}
