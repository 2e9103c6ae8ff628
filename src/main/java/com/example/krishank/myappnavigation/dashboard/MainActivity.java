/*
 * Home screen of the app. It builds a side drawer whose entries depend on whether the saved user
 * id is "0", and it loads category data, either from the server or from the response cached in
 * resp_server. initScreen parses that data into maps keyed by tab position; initialiseTabHost
 * turns them into one image tab per category, and getItem/FragmentReplace put a ButtonFragment for
 * the chosen tab into R.id.viewpager. helper_category, hashMap_sub_category and arr_featured are
 * filled only by initScreen and read by the tab and fragment code, so initScreen must run before
 * either. onResume rebuilds the drawer, refreshes the cart badge and sends the messaging token.
 */
package com.example.krishank.myappnavigation.dashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.Mail.MailActivity;
import com.example.krishank.myappnavigation.MyAccount.MyaccountActivity;
import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.DataBase_MyCardt;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.TabSwap.ButtonFragment;
import com.example.krishank.myappnavigation.TabSwap.ButtonFragment_helper;
import com.example.krishank.myappnavigation.TabSwap.MyTabFactory;
import com.example.krishank.myappnavigation.Utils.ConnectionDetector;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.TextViewCircular;
import com.example.krishank.myappnavigation.adapters.CustomListAdapter;
import com.example.krishank.myappnavigation.addtocart.AddtocartActivity;
import com.example.krishank.myappnavigation.designer.Designerlist_Activity;
import com.example.krishank.myappnavigation.helper.HelperMainActivity_AfterLogin;
import com.example.krishank.myappnavigation.helper.Helper_MainActivity;
import com.example.krishank.myappnavigation.login.AboutUs;
import com.example.krishank.myappnavigation.login.LoginActivity;
import com.example.krishank.myappnavigation.login.TermsConditions;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.search.Search_product_home_new;
import com.example.krishank.myappnavigation.tab.Helper_category;
import com.github.clans.fab.FloatingActionMenu;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing PostDataExecute lets ExecuteBackground return server responses here, tagged with
 * the request code given at creation: 1 for categories and 3 for the device token. The ViewPager
 * callbacks are empty; tab switching is driven by onTabChanged.
 */
public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener ,PostDataExecute {

    private HorizontalScrollView mhorizontalScrollView;
    ImageView iv_view1, iv_view;
    View tab;
    private String[] mPlanetTitles;
    private Integer[] mPlanetTitles_image;
    Context ctx;
    private CharSequence mTitle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Maps tab position to that tab's subcategory id-to-title map. Position 0 always maps to null,
     * and getItem uses that null to build the first tab's fragment differently.
     */
    LinkedHashMap<Integer, HashMap<Integer, String>> hashMap_sub_category;
    /**
     * Scratch map that initScreen replaces with a new instance for each category, so the maps
     * stored in hashMap_sub_category do not share entries.
     */
    LinkedHashMap<Integer, String> hashmap_subcategory_helper;
    /**
     * Maps tab position to category id and image. Its insertion order and size decide how many
     * tabs initialiseTabHost adds and in which order.
     */
    LinkedHashMap<Integer, Helper_category> helper_category;
    Fonts mFonts;
    /**
     * Static, so it outlives this activity instance within the process. A later MainActivity can
     * then build its tabs from it in setUpUi without a new request.
     */
    public static String resp_server = null;
    String Resp;
    ImageView iv_cart, iv_menu, iv_kuwait;
    TextView title_header;
    /**
     * Set by initScreen from the response's FeaturedProducts array; getItem passes its JSON text
     * to fragments.
     */
    JSONArray arr_featured;
    private TabHost mTabHost;
    public static final int Result_login_check = 22;
    /**
     * Cart count badge, refreshed in onResume from the cart database.
     */
    TextViewCircular target_view;
    ImageView iv_filter;
    DataBase_MyCardt mDataBase_MyCardt;
    String fcm_id;
    /**
     * Written to preferences under "tabfilter" on every resume, so that key is reset to "0" each
     * time the screen returns.
     */
    String tabfilte = "0";
    FloatingActionMenu floatingActionMenu;
    /**
     * Tag of the current tab, which is its category id as text (see initialiseTabHost). It stays
     * null until the first onTabChanged call, and setFilter sends it as the "Id" extra.
     */
    String Tabid;
    /**
     * Stays an empty string; logout writes it over every stored profile field.
     */
    String Image="";
    Intent intent;
    private FrameLayout frame;
    Boolean isInternetPresent = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The maps must exist before setUpUi runs, because setUpUi calls initScreen synchronously
        // when a cached response is available.
        helper_category = new LinkedHashMap<Integer, Helper_category>();
        hashMap_sub_category = new LinkedHashMap<Integer, HashMap<Integer, String>>();
        hashmap_subcategory_helper =new LinkedHashMap<Integer,String>();

        setContentView(R.layout.activity_base);
        mFonts = new Fonts(getApplicationContext());
        mDataBase_MyCardt = DataBase_MyCardt.getInstance(getApplication());
        // Must follow setContentView so that findViewById finds the views. It also starts loading
        // the tabs.
        setUpUi();
        ctx = getApplicationContext();
        mTitle = "";
        intent = getIntent();
        // initData must run before setUpMenu, because the drawer adapter is built from the arrays
        // it fills.
        initData();
        setUpMenu();
        setUpTitle();
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
         // iv_view and iv_view1 work as a two-state toggle. Each tap hides the tapped image, shows
         // the other, stores "1" or "2" under "isClicked", and broadcasts the local action
         // "custom-event-name" to receivers registered for it.
         iv_view.setSelected(true);
         iv_view.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 iv_view1.setVisibility(View.VISIBLE);
                 iv_view.setVisibility(View.GONE);
                 PrefUtils.saveToPrefs(getApplicationContext(),"isClicked","1");
                 Intent intent=new Intent("custom-event-name");
                 intent.putExtra("message","This is my message!");
                 LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);

             }
         });
        iv_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent("custom-event-name");
                intent.putExtra("message","This is my message!");
                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
                iv_view1.setVisibility(View.GONE);
                iv_view.setVisibility(View.VISIBLE);
                PrefUtils.saveToPrefs(getApplicationContext(),"isClicked","2");
            }
        });
        setFilter();
    }
    private void setUpTitle()
    {
        TextView titletext = findViewById(R.id.title_main);
        titletext.setTypeface(new Fonts(getApplicationContext()).title());
        titletext.setTextColor(getResources().getColor(R.color.title_color));
    }
    /**
     * Runs again each time the screen returns, so the drawer entries, cart badge and token reflect
     * changes made in other activities.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // getToken can return null before Firebase has produced a token. The value is stored as
        // is, and updateDeviceToken skips null.
        fcm_id=  FirebaseInstanceId.getInstance().getToken();
        Log.e("fcm_id", "" + fcm_id);
        PrefUtils.saveToPrefs(getApplicationContext(),"register_id", fcm_id);
        initData();
        setUpMenu();
        updateDeviceToken();

        DataBase_MyCardt db = DataBase_MyCardt.getInstance(getApplication());
        // With zero counted rows the badge is made INVISIBLE, not GONE, so it keeps its layout
        // space. Otherwise it shows the count, for example "3" for three rows.
        if (db.getProfilesCount() ==0){
            target_view.setVisibility(View.INVISIBLE);
        }else{
            target_view.setVisibility(View.VISIBLE);
            target_view.setText(""+db.getProfilesCount());
        }
        setFilter();
        Log.e("saveid111@@@@@@@@@", "" + PrefUtils.saveToPrefs(ctx, "tabfilter", tabfilte));
    }

    /**
     * The OK listener is empty, so tapping it only closes the dialog.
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
     * Shows the fragment for tab 0 after dropping every tracked fragment. recycleFragments commits
     * asynchronously, and FragmentReplace runs pending transactions first, so the removal is
     * finished before its tag lookup.
     */
    private void setUpTab(){
        recycleFragments();
        ButtonFragment fragment= getItem(0);
        FragmentReplace(fragment.getClass(),fragment.getArguments(),false);
    }
    /**
     * Weak references, so this list does not keep removed fragments alive. Cleared references are
     * skipped in recycleFragments.
     */
    private List<WeakReference<Fragment>> mFragments = new ArrayList<>();

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        Log.e("ATTACH","ATTACH");
        mFragments.add(new WeakReference<Fragment>(fragment));
        Log.e("mFragments",""+ mFragments.size());
    }
    /**
     * Queues the removal of every tracked fragment that is still reachable, all in one
     * transaction. An empty list still commits an empty transaction.
     */
    private void recycleFragments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (WeakReference<Fragment> wr : mFragments) {
            Fragment fragment = wr.get();
            if (fragment != null) {
                ft.remove(fragment);
                Log.e("Remove","Remove");
            }
        }
        ft.commit();
    }


    /**
     * Binds the drawer list to the current title and icon arrays. An item's position is the key
     * that selectItem compares with the helper constants, so array order matters. The toggle's
     * open and close callbacks do nothing.
     */
    private void setUpMenu(){
        CustomListAdapter adapter = new CustomListAdapter(getApplicationContext(),
                R.layout.test, mPlanetTitles, mPlanetTitles_image);
        mDrawerList.setAdapter(adapter);

        // Set the list's click listener
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                 R.drawable.ic_launcher, R.string.drawer_open,
                R.string.drawer_close) {

            public void onDrawerClosed(View view) {


            }

            public void onDrawerOpened(View drawerView) {

            }


        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Opening the drawer from iv_menu also installs a toggle that slides the content frame
        // with the drawer. The offset is drawer width × slide offset; for example, a 300 px drawer
        // half open moves the content by 150 px.
        iv_menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(mDrawerList);
                mDrawerLayout = findViewById(R.id.drawer_layout);
                mDrawerList = findViewById(R.id.left_drawer);
                frame = findViewById(R.id.content_frame);
                mDrawerToggle = new ActionBarDrawerToggle(MainActivity.this, mDrawerLayout,
                         R.drawable.ic_launcher,
                        R.string.drawer_open,
                        R.string.drawer_close
                ) {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                        final float moveFactor = (mDrawerList.getWidth() * slideOffset);


                        // From API 11, setTranslationX moves the frame directly. Older versions
                        // use a zero-length TranslateAnimation from the last offset, with
                        // fillAfter so the frame stays where it ended; lastTranslate records that
                        // offset for the next slide.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            frame.setTranslationX(moveFactor);
                        } else {
                            TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                            anim.setDuration(0);
                            anim.setFillAfter(true);
                            frame.startAnimation(anim);

                            lastTranslate = moveFactor;
                        }
                    }
                };
                mDrawerLayout.setDrawerListener(mDrawerToggle);
            }
        });
    }
    private float lastTranslate = 0.0f;

    /**
     * A saved user id of "0" means signed out; logout writes "0". Each branch fills two parallel
     * arrays of equal length: 5 entries signed out and 7 signed in. Their order must match
     * Helper_MainActivity or HelperMainActivity_AfterLogin, which selectItem switches on.
     */
    private void initData(){

        if(PrefUtils.getUserId(getApplicationContext()).equals("0")){
            mPlanetTitles = new String[]{"SIGN IN","VENDORS","SHARE APP","TERM & CONDITION","AboutUs"};
            mPlanetTitles_image = new Integer[]{R.drawable.signin,R.drawable.designer,R.drawable.share,R.drawable.menu7,R.drawable.aboutus};
        }
        else{
            mPlanetTitles = new String[]{"MY ACCOUNT","VENDORS","SHARE APP","SUPPORT","TERMS & CONDITION","AboutUs","LOGOUT"};
            mPlanetTitles_image = new Integer[]{R.drawable.designer,R.drawable.designer,R.drawable.share,R.drawable.support,R.drawable.menu7,R.drawable.aboutus,R.drawable.menu2};
        }

    }
    private void setUpUi() {
        iv_filter = findViewById(R.id.iv_filter);
        iv_view = findViewById(R.id.iv_view);
        iv_view1 = findViewById(R.id.iv_view1);
        target_view = findViewById(R.id.target_view);
        frame = findViewById(R.id.content_frame);
        iv_menu = findViewById(R.id.iv_menu);
        title_header = findViewById(R.id.title);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.left_drawer);
        iv_cart = findViewById(R.id.iv_cart);
        iv_kuwait = findViewById(R.id.iv_kuwait);
        ImageView iv_search = findViewById(R.id.iv_search);
        iv_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(MainActivity.this, Search_product_home_new.class);
                startActivity(intent);
            }
        });
        // Logs the signing-certificate hash on every launch; the returned value is not kept.
        printKeyHash();
        mhorizontalScrollView = findViewById(R.id.mhorizontalScrollView);
        // define all tabs
        mTabHost = findViewById(android.R.id.tabhost);

        // setup() is required before addTab when the TabHost comes from findViewById rather than
        // from a TabActivity.
        mTabHost.setup();

        mTabHost.getTabWidget().setStripEnabled(false);
        iv_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AddtocartActivity.class);
                startActivity(intent);
            }
        });
        iv_kuwait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iv_cart", "" + iv_cart.getBottom());
                downloadBtnSelected(v);
            }
        });
       // If neither the static cache nor Resp holds a response, request code 1 fetches the
       // categories, and the result arrives in onPostRequestSuccess. Otherwise the tabs are built
       // at once, from Resp when it is set and from resp_server when it is not.
       if(resp_server==null &&Resp==null)
       { ExecuteBackground executeBackground = new ExecuteBackground(MainActivity.this, 1);
        executeBackground.execute(new String[]{getResources().getString(R.string.base_url) +"/getSubCategories"});}
        else if(Resp==null) {
           initScreen(resp_server);
       }
        else {
           initScreen(Resp);
       }
        }
    /**
     * Shows popup_layout over the whole visible display frame with a transparent background; for
     * example, a 1080×1920 frame gives a 1080×1920 popup. Being focusable, it takes the touches,
     * and a tap on ll_parent dismisses it.
     */
    public void downloadBtnSelected(View v) {

        int[] location = new int[2];
        v.getLocationOnScreen(location);

        Point p = new Point();
        p.x = location[0];
        p.y = location[1];

        Rect displayRectangle = new Rect();
        Window window = this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_layout, null);

        final PopupWindow popup = new PopupWindow(this);
        popup.setAnimationStyle(R.style.AnimationPopup_dissaper);
        popup.setContentView(popupView);


        popup.setWidth((int) (displayRectangle.width() * 1.f));
        popup.setHeight((int) (displayRectangle.height() * 1.f));
        popup.setFocusable(true);
        LinearLayout iv_arrow = popupView.findViewById(R.id.iv_arrow);
        popup.setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        LinearLayout ll_parent=popupView.findViewById(R.id.ll_parent);

        ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.showAtLocation(popupView, Gravity.NO_GRAVITY, 0, 0);
        // Sets the arrow's vertical position to the tapped view's bottom edge. getBottom is
        // measured within that view's parent, not the screen.
        iv_arrow.setY(v.getBottom());
        TextView TV_title = popupView.findViewById(R.id.tv_title_popup);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * mDrawerToggle is never null here, because onCreate has already called setUpMenu.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
// Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
// Pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

// Pass the event to ActionBarDrawerToggle, if it returns true, then it has handled the app icon touch event
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Closes the drawer so it is shut when the user comes back to this screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    /**
     * Closes the drawer and marks the item at once. The action runs 260 ms later and reads the
     * login state at that moment to choose the signed-out or signed-in key set. A position that
     * matches no case does nothing.
     */
    private void selectItem(final int position) {

        mDrawerLayout.closeDrawer(mDrawerList);
        mDrawerList.setItemChecked(position, true);
        Handler handler = new Handler();
        // open the chosen entry once the drawer has closed
        handler.postDelayed(new Runnable() {
            public void run() {
            if(PrefUtils.getUserId(getApplicationContext()).equals("0")) {
                switch (position) {
                    case Helper_MainActivity.key_sign_in:
                        Log.e("Menu Click", "key_sign_in");
                        Intent i = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(i);
                        break;

                    case Helper_MainActivity.key_designers:
                        Log.e("Menu Click", "key_my_degigner");
                        Intent intent = new Intent(MainActivity.this, Designerlist_Activity.class);
                        startActivity(intent);
                        break;
                    case Helper_MainActivity.key_shareApp:
                        // Shares a fixed text link through the system chooser; the same code
                        // appears in the signed-in branch.
                        Intent sendintent = new Intent();
                        sendintent.setAction(Intent.ACTION_SEND);
                        sendintent.putExtra(Intent.EXTRA_TEXT, "http://my.storefront.example/");
                        sendintent.setType("text/plain");
                        startActivity(Intent.createChooser(sendintent, "Storefront"));
                        break;

                    case Helper_MainActivity.key_terms_condition:
                        Log.e("Menu Click", "key_setting");
                        Intent termsintent = new Intent(MainActivity.this, TermsConditions.class);
                        startActivity(termsintent);
                        break;

                    case Helper_MainActivity.key_about_us:
                        Intent aboutusintent = new Intent(MainActivity.this, AboutUs.class);
                        startActivity(aboutusintent);
                        break;

                }


            }
            else{
                mDrawerList.setItemChecked(position, true);
                mDrawerLayout.closeDrawer(mDrawerList);
                switch (position) {

                    case HelperMainActivity_AfterLogin.key_my_account:
                        Intent i = new Intent(MainActivity.this, MyaccountActivity.class);
                        startActivity(i);
                        break;

                    case HelperMainActivity_AfterLogin.key_designer:
                        Intent intent = new Intent(MainActivity.this, Designerlist_Activity.class);
                        startActivity(intent);
                        break;
                    case HelperMainActivity_AfterLogin.key_shareApp:
                        Intent sendintent = new Intent();
                        sendintent.setAction(Intent.ACTION_SEND);
                        sendintent.putExtra(Intent.EXTRA_TEXT, "http://my.storefront.example/");
                        sendintent.setType("text/plain");
                        startActivity(Intent.createChooser(sendintent, "Storefront"));
                        break;

                    case HelperMainActivity_AfterLogin.key_support:
                        Intent mailintent = new Intent(MainActivity.this, MailActivity.class);
                        startActivity(mailintent);
                        break;
                    case HelperMainActivity_AfterLogin.key_terms_condition:
                        Intent termsintent = new Intent(MainActivity.this, TermsConditions.class);
                        startActivity(termsintent);
                        break;


                    case HelperMainActivity_AfterLogin.key_aboutUs:
                        Intent aboutusintent = new Intent(MainActivity.this, AboutUs.class);
                        startActivity(aboutusintent);
                        break;
                    // Logout stores user id "0" and deletes all cart rows. It then rebuilds the
                    // drawer arrays and adapter, so the signed-out entries appear at once, and
                    // overwrites each stored profile field with an empty string.
                    case HelperMainActivity_AfterLogin.key_logout:
                        Toast.makeText(getApplicationContext(),"logout successful",Toast.LENGTH_LONG).show();
                        PrefUtils.saveUserId(getApplicationContext(), "0");
                        mDataBase_MyCardt.deleteAllProducts();
                        initData();
                        setUpMenu();
                        PrefUtils.saveToPrefs(ctx,"UserPhoto",Image);
                        PrefUtils.saveToPrefs(ctx,"First_Name",Image);
                        PrefUtils.saveToPrefs(ctx,"Last_Name",Image);
                        PrefUtils.saveToPrefs(ctx,"Email",Image);
                        PrefUtils.saveToPrefs(ctx,"PhoneNo",Image);
                        PrefUtils.saveToPrefs(ctx,"Dob",Image);
                        PrefUtils.saveToPrefs(ctx,"Gender",Image);
                        PrefUtils.saveToPrefs(ctx,"Image",Image);
                        PrefUtils.saveToPrefs(ctx,"Landline",Image);
                        PrefUtils.saveToPrefs(ctx,"Nationality",Image);
                        break;

                }

            }
            }
        }, 260);
    }
    /**
     * Overrides Activity.setTitle without calling super, so the text appears only in title_header.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        title_header.setText(mTitle);

    }
    /**
     * Sends the tapped row's position straight to selectItem; positions match the array order from
     * initData.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {

            selectItem(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * tabId is the category id that initialiseTabHost used as the tab tag. The method drops
     * tracked fragments, gives the tab's image the selected background, scrolls the strip to
     * centre the tab, and puts in a new ButtonFragment for that position.
     */
    @Override
    public void onTabChanged(String tabId) {
        Log.e("tabPosition@@@@---","" + mTabHost.getCurrentTab());
        Log.e("tabPosition@@@@---","Tab Id" + tabId);
        Tabid=tabId;

        recycleFragments();
        mTabHost.getTabWidget().getChildTabViewAt(mTabHost.getCurrentTab()).findViewById(R.id.iv_tab).setBackgroundResource(R.drawable.tabselected);
        mTabHost.getTabWidget().setDividerPadding(0);
        centerTabItem(mTabHost.getCurrentTab() );
        getSupportFragmentManager().beginTransaction().disallowAddToBackStack().replace(R.id.viewpager, getItem(mTabHost.getCurrentTab())).commit();
    }

    /**
     * scrollPos = tab left + half its width − half the screen width. For example, left 600, width
     * 200 and a 1080 px screen give 600 + 100 − 540 = 160. A tab near the start gives a negative
     * value, which is raised to 0. HorizontalScrollView.scrollTo itself limits the right end.
     */
    public void centerTabItem(int position) {
        mTabHost.setCurrentTab(position);
        TabWidget tabWidget = mTabHost.getTabWidget();
        int l = 0;
        int w = 0;
        int scrollPos = 0;
        View child = tabWidget.getChildAt(position);
        l = child.getLeft();
        w = child.getWidth();

        int measuredWidth = getWindowManager().getDefaultDisplay().getWidth();
        // scroll so that the selected tab sits in the middle of the screen
        scrollPos = l + (w / 2) - (measuredWidth / 2);
        if (scrollPos < 0) {
            scrollPos = 0;
        }
        mhorizontalScrollView.scrollTo(scrollPos, 0);
    }
    /**
     * Only request code 1 is handled: the response is cached in the static field for later
     * instances and the tabs are built. Other codes, such as the token update (3), fall through
     * with no action.
     */
    @Override
    public void onPostRequestSuccess(int requestcode, String response) {
        switch (requestcode) {
            case 1:
                MainActivity.resp_server = response;
                initScreen(MainActivity.resp_server);
                break;



        }

    }

    @Override
    public void onPostRequestFailed(int requestcode, String resp_server) {

    }
    /**
     * Called from both onCreate and onResume. Tabid is read when the button is tapped, so
     * FilterActivity gets the tab selected at that moment.
     */
    public void setFilter(){
        iv_filter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent=new Intent(MainActivity.this, FilterActivity.class);
                intent.putExtra("Id",Tabid);
                startActivity(intent);
            }
        });

    }
    /**
     * The expected shape is {"response": {"FeaturedProducts": [...], "items": [...]}}. Each entry
     * in items carries CategoryId, CategoryImage and a "SubCategories" array of {Id, Title}. Any
     * missing key or wrong type throws JSONException, which is only printed, and no tabs
     * are built.
     */
    private void initScreen(String response) {


        try {
            JSONObject jobj_root = new JSONObject(response);
            JSONObject jobj_res = jobj_root.getJSONObject("response");
            arr_featured=jobj_res.getJSONArray("FeaturedProducts");
            JSONArray arr_dept = jobj_res.getJSONArray("items");
            // helper_category is cleared, but hashMap_sub_category is not. Its positions are
            // overwritten by the puts that follow.
            helper_category.clear();
            // the first tab holds the featured products
            helper_category.put(0, new Helper_category(arr_featured.getJSONObject(0).getInt("CategoryId"), arr_featured.getJSONObject(0).getString("CategoryImage")));
            hashMap_sub_category.put(0, null);
            // Category i goes to position i+1 after the featured tab. For example, 3 items give
            // positions 0 to 3, which means 4 tabs.
            for (int i = 0; i < arr_dept.length(); i++) {
                helper_category.put(i+1, new Helper_category(arr_dept.getJSONObject(i).getInt("CategoryId"), arr_dept.getJSONObject(i).getString("CategoryImage")));
                JSONArray sub_category=arr_dept.getJSONObject(i).getJSONArray("SubCategories");
                hashmap_subcategory_helper=new LinkedHashMap<Integer,String>();
                for(int j=0;j<sub_category.length();j++) {
                    hashmap_subcategory_helper.put(sub_category.getJSONObject(j).getInt("Id"), sub_category.getJSONObject(j).getString("Title"));

                }
                hashMap_sub_category.put(i+1, hashmap_subcategory_helper);
            }
            // Tabs are added before setUpTab, so the fragment for position 0 is shown only once
            // the tab data is complete.
            initialiseTabHost();
            setUpTab();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
  /**
   * Adds one tab per helper_category entry in position order, tagging each tab with its category
   * id. MyTabFactory supplies each tab's content, while the visible page is the fragment in
   * R.id.viewpager.
   */
  private void initialiseTabHost() {
        mTabHost.getTabWidget().setStripEnabled(false);
        for (int i = 0; i < helper_category.size(); i++) {
            tab = LayoutInflater.from(this).inflate(R.layout.tab_strip, null);
            ImageView tabImage = tab.findViewById(R.id.iv_tab);
            int measuredWidth = getWindowManager().getDefaultDisplay().getWidth();
            // for set width of image according to phone
            if (helper_category.size() <= 5) {
                tabImage.getLayoutParams().width = measuredWidth / helper_category.size();
            }
            Picasso.with(this).load(helper_category.get(i).getCategory_image()).into(tabImage);
            mTabHost.addTab(mTabHost.newTabSpec(""+helper_category.get(i).getCategory_id()).setIndicator(tab).setContent(new MyTabFactory(MainActivity.this)));

        }
        // The listener is set after the tabs are added. TabHost selects tab 0 when the first tab
        // is added, and setting the listener earlier would fire onTabChanged during construction.
        mTabHost.setOnTabChangedListener(this);
    }

    /**
     * For each signing certificate, hashes its bytes with MessageDigest "SHA" and Base64-encodes
     * the result with flags 0. Each hash is logged, and only the last one is returned. Any failure
     * is logged and leaves the result null.
     */
    public String printKeyHash() {
        String keyhash = null;
        try{

        PackageInfo packageInfo = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);
        Log.e("Package Name=", getApplicationContext().getPackageName());

        for (android.content.pm.Signature signature : packageInfo.signatures) {
            MessageDigest md = MessageDigest.getInstance("SHA");
            md.update(signature.toByteArray());
            keyhash = new String(Base64.encode(md.digest(), 0));

            Log.e("Key Hash=", keyhash);
        }
    } catch (PackageManager.NameNotFoundException e) {
        Log.e("Name not found", e.toString());
    } catch (NoSuchAlgorithmException e1) {
        Log.e("No such an algorithm", e1.toString());
    } catch (Exception e) {
        Log.e("Exception", e.toString());
    }
    return keyhash;
}
/**
 * Wraps this position's subcategory map in a Parcelable ButtonFragment_helper under the key
 * "data". A non-null map is paired with the featured products' JSON text. A null map, as at
 * position 0, is paired with null.
 */
public ButtonFragment getItem(int position) {
    if(hashMap_sub_category.get(position) != null){
        ButtonFragment_helper data = new ButtonFragment_helper(hashMap_sub_category.get(position), arr_featured.toString());
        ButtonFragment fragment = new ButtonFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle );
        return fragment;
    }
        else{
        ButtonFragment_helper data = new ButtonFragment_helper(hashMap_sub_category.get(position), null);
        ButtonFragment fragment = new ButtonFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle );
        return fragment;
    }
}

    /**
     * The tag is the class name, so every ButtonFragment shares one tag. If no fragment has the
     * tag, a new one replaces the container. If one is already added, its arguments are replaced
     * and it is shown. Otherwise it is detached and replaced by a new one. The fragment class
     * needs a public no-argument constructor; any exception is only printed.
     */
    private void FragmentReplace(Class fragment_class, Bundle bundle,Boolean tobackstack) {
        try {
            FragmentManager    fm =  getSupportFragmentManager();
            // a removal that recycleFragments queued is done before the tag is looked up
            fm.executePendingTransactions();
            FragmentTransaction ft = fm.beginTransaction();
            System.out.println("Class Name of Fragment is String ::= " + fragment_class.getName());
            String tag = fragment_class.getName();
            Fragment frag = fm.findFragmentByTag(tag);

            if (frag == null) {

                System.out.println("Fragment is null, generating new "+  tag + " fragment " );
                Fragment newFragment = (Fragment) fragment_class.getConstructor().newInstance();
                if (bundle!=null)
                    newFragment.setArguments(bundle);

                if (tobackstack)
                    ft.addToBackStack(tag);
                ft.replace(R.id.viewpager, newFragment, tag);
                ft.commit();


            } else if (frag.isAdded()) {
                System.out.println("Fragment is added  "+  tag + " fragment " );
                if (frag.getArguments()!=null)
                    frag.getArguments().clear();
                if (bundle!=null)
                    frag.getArguments().putAll(bundle);

                if (tobackstack)
                    ft.addToBackStack(tag);
                ft.show(frag);
                ft.commit();


            } else {
                System.out.println("Fragment is not added but still there  "+  tag + " fragment " );
                ft.detach(frag);
                System.out.println("Fragment is detached  "+  tag + " fragment " );

                System.out.println("Fragment is null, generating new  "+  tag + " fragment " );
                Fragment newFragment = (Fragment) fragment_class.getConstructor().newInstance();
                if (bundle!=null)
                    newFragment.setArguments(bundle);

                if (tobackstack)
                    ft.addToBackStack(tag);
                ft.replace(R.id.viewpager, newFragment, tag);
                ft.commit();
            }
        } catch (Exception e) {
            System.out.println("Error::" + e.toString());
        }
    }
    /**
     * Sends the token only when a user is signed in and the token is neither null nor "0". It uses
     * request code 3, with the user id and token as query parameters.
     */
    public void updateDeviceToken(){

        // the token is null until Firebase has generated one
        if ((!PrefUtils.getUserId(getApplicationContext()).equals("0"))&&(fcm_id != null)&&(!fcm_id.equals("0"))) {
            ExecuteBackground mExecuteBackground = new ExecuteBackground(this, 3);
            mExecuteBackground.execute(new String[]{getResources().getString(R.string.base_url) + "set_device_token?userid=" + PrefUtils.getUserId(getApplicationContext()) + "&dtoken=" + fcm_id, ""});

        }
    }


    }
