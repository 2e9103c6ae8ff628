/*
 * Lets the user pick product filters by facet, then opens the search results with them. Class,
 * brand, color and size selections live in in-memory JSONArrays that mirror comma-joined strings
 * in PrefUtils, under keys equal to Filter_type's constants. Price minimum and maximum are stored
 * as single values under keys 5 and 7, and setUpUi reloads the list strings each time the activity
 * is created. Tapping a facet in the side list first rebuilds the static uri count query with that
 * facet left blank, then swaps the matching fragment into fragment_switch, passing it Id and uri;
 * addFilter and removeFilter change an array and its preference together.
 */
package com.example.krishank.myappnavigation.dashboard;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.filters.Filter_SearchShowdata;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.CataoryModel_new;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PostDataExecute supplies the two request callbacks near the end, which only dismiss newdialog.
 */
public class FilterActivity extends AppCompatActivity implements PostDataExecute {
    /**
     * Loaded from preference keys "5" and "71" at the end of setUpClick.
     */
    String min_price,max_price;
    TextView title_main;
    ImageView iv_menu;
    Fonts mfonts;
    /**
     * Refreshed from the "tabfilter" preference on every onResume and only logged.
     */
    String tab;
    Button b_apply;
    ListView List_item;
    /**
     * Static so MessageService can read it without an activity instance; each Fragment*Click that
     * passes a uri rebuilds it as a getProductCount query first, and getData saves its current
     * value under the "Uri" preference.
     */
    public static String uri;
    List<CataoryModel_new> listDataHeader = new ArrayList<>();
    /**
     * Labels used when Id is neither null nor "0"; their order must match the position branches in
     * setUpClick, e.g. position 1 opens the class fragment here.
     */
    String[] name = {"Category", "Class", "Brand", "Color", "Price", "Size", };
    /**
     * Same labels without "Class", used when Id is null or "0", which moves Brand up to position 1
     * and Size to position 4.
     */
    String[] name_new = {"Category", "Brand", "Color", "Price", "Size", };
    Intent intent;
    String Id;
    ProgressHUD newdialog;
    JSONObject jsonObject;
    /**
     * Class, brand, color and size are refilled from preferences in setUpUi, so they can hold
     * strings from there and ints from addFilter side by side; jsonArray_Cat starts empty on every
     * creation.
     */
    JSONArray jsonArray_Cat;
    JSONArray jsonArray_Brand;
    JSONArray jsonArray_Color;
    JSONArray jsonArray_Class;
    JSONArray jsonArray_Size;
    /**
     * Last combined price text written by getAllCat or getPrice.
     */
    String price;
    TextView cancel_filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // setUpUi must run first: it creates the arrays, reads Id and finds the views that
        // setUpClick and the log below rely on.
        setUpUi();
        setUpClick();
        Log.e("jsonArray_Class@@@@@@", jsonArray_Class.toString() + "");
        // The category fragment is shown by default before any list tap.
        FragmentCategory();
        // Uses the same Id test as setUpClick, so the labels shown and the positions handled stay
        // in step.
        if (Id == null || Id.equals("0")) {
            ArrayAdapter arrayAdapter = new ArrayAdapter(FilterActivity.this, R.layout.activity_listview, name_new);
            List_item.setAdapter(arrayAdapter);
            arrayAdapter.notifyDataSetChanged();

        } else {
            ArrayAdapter arrayAdapter = new ArrayAdapter(FilterActivity.this, R.layout.activity_listview, name);
            List_item.setAdapter(arrayAdapter);
            arrayAdapter.notifyDataSetChanged();

        }
    }


    private void setUpClick() {
        b_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        // Each branch maps positions to the label array chosen in onCreate; a position outside the
        // array matches no branch and does nothing.
        if (Id == null || Id.equals("0")) {
            List_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.e("position@@@@@@@@@@", position + "");
                    if (position == 0) {
                        Log.e("position1@@@@@@@@@@", position + "");
                        FragmentCategory();
                    } else if (position == 1) {
                        Log.e("position2@@@@@@@@@@", position + "");
                        FragmentBrandsClick();
                    } else if (position == 2) {
                        Log.e("position3@@@@@@@@@@", position + "");
                        FragmentColorClick();
                    } else if (position == 3) {
                        Log.e("position4@@@@@@@@@@", position + "");
                        FragmentPriceClick();
                    } else if (position == 4) {
                        Log.e("position5@@@@@@@@@@", position + "");
                        FragmentSizeClick();
                    }
                }
            });
        } else {
            List_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.e("position@@@@@@@@@@", position + "");
                    if (position == 0) {
                        Log.e("position1@@@@@@@@@@", position + "");
                        FragmentCategory();
                    } else if (position == 1) {
                        Log.e("position2@@@@@@@@@@", position + "");
                        FragmentClassClick();
                    } else if (position == 2) {
                        Log.e("position3@@@@@@@@@@", position + "");
                        FragmentBrandsClick();
                    } else if (position == 3) {
                        Log.e("position4@@@@@@@@@@", position + "");
                        FragmentColorClick();
                    } else if (position == 4) {
                        Log.e("position5@@@@@@@@@@", position + "");
                        FragmentPriceClick();
                    } else if (position == 5) {
                        Log.e("position5@@@@@@@@@@", position + "");
                        FragmentSizeClick();
                    }
                }
            });
        }

        // Finishes this screen and starts MainActivity with CLEAR_TOP, which drops any activities
        // stacked above an existing MainActivity.
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
              finish();
                Intent home = new Intent(com.example.krishank.myappnavigation.dashboard.FilterActivity.this, MainActivity.class);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
            }
        });



        cancel_filter = findViewById(R.id.cancel_filter);
        cancel_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blanks every filter key from 1 to 7, then relaunches this activity with the same
                // Id and no transition, so setUpUi rebuilds empty arrays and no selection
                // survives.
                PrefUtils.saveToPrefs(FilterActivity.this, "1","");
                PrefUtils.saveToPrefs(FilterActivity.this, "2","");
                PrefUtils.saveToPrefs(FilterActivity.this, "3","");
                PrefUtils.saveToPrefs(FilterActivity.this, "6","");
                PrefUtils.saveToPrefs(FilterActivity.this, "4","");
                PrefUtils.saveToPrefs(FilterActivity.this, "5","");
                PrefUtils.saveToPrefs(FilterActivity.this, "7","");
                Intent in = new Intent(FilterActivity.this,FilterActivity.class);
                in.putExtra("Id", Id);
                startActivity(in);
                finish();
                overridePendingTransition(0,0);
            }
        });


        min_price = PrefUtils.getFromPrefs(getApplicationContext(), "5");
        max_price = PrefUtils.getFromPrefs(getApplicationContext(), "71");


    }

    private void setUpUi()
    {
        // Fresh arrays on every creation; the loops below refill them from the stored strings.
        jsonObject = new JSONObject();
        jsonArray_Cat = new JSONArray();
        jsonArray_Brand = new JSONArray();
        jsonArray_Color = new JSONArray();
        jsonArray_Class = new JSONArray();
        jsonArray_Size = new JSONArray();

        // Each stored value is a comma-joined list; empty pieces are skipped, so "" (split gives
        // [""]) yields nothing and "12,,15" yields "12" and "15". Entries come back as strings,
        // not ints.
        String CLASS = PrefUtils.getFromPrefs(getApplicationContext(), "2");
        String arr_class[] = CLASS.split(",");
        if (arr_class != null && arr_class.length > 0) {
            for (int i = 0; i < arr_class.length; i++) {
                if (!arr_class[i].equals(""))
                    jsonArray_Class.put(arr_class[i]);
            }
        }


        String COLOR = PrefUtils.getFromPrefs(getApplicationContext(), "4");
        String arr_color[] = COLOR.split(",");
        if (arr_color != null && arr_color.length > 0) {
            for (int i = 0; i < arr_color.length; i++) {
                if (!arr_color[i].equals(""))
                    jsonArray_Color.put(arr_color[i]);
            }
        }


        String SIZE = PrefUtils.getFromPrefs(getApplicationContext(), "6");
        String arr_size[] = SIZE.split(",");
        if (arr_size != null && arr_size.length > 0) {
            for (int i = 0; i < arr_size.length; i++) {
                if (!arr_size[i].equals(""))
                    jsonArray_Size.put(arr_size[i]);
            }
        }

        String BRAND = PrefUtils.getFromPrefs(getApplicationContext(), "3");
        String arr_BRAND[] = BRAND.split(",");
        if (arr_BRAND != null && arr_BRAND.length > 0) {
            for (int i = 0; i < arr_BRAND.length; i++) {
                if (!arr_BRAND[i].equals(""))
                    jsonArray_Brand.put(arr_BRAND[i]);
            }
        }


        // Id from the launching intent decides whether the Class facet is offered; the uri
        // builders read it again on every call.
        intent = getIntent();
        Id = intent.getStringExtra("Id");

        mfonts = new Fonts(getApplicationContext());

        b_apply = findViewById(R.id.b_apply);
        List_item = findViewById(R.id.list_cat);
        title_main = findViewById(R.id.title_main);
        iv_menu = findViewById(R.id.iv_menu);

        title_main.setTypeface(mfonts.title());
    }

    @Override
    protected void onResume() {
        super.onResume();
        tab = PrefUtils.getFromPrefs(getApplicationContext(), "tabfilter");
        Log.e("tab@@@@@", tab + "");
    }

    /**
     * The count query is rebuilt before the Bundle is filled, so the fragment receives the uri
     * that leaves categories out; replace() drops whichever facet fragment was showing.
     */
    public void FragmentCategory() {
        getDatawithout_cat();

        Fragment fragment = new FragmentCategory();
        Bundle args = new Bundle();
        args.putString("Id", Id);
        args.putString("uri", uri);
        Log.e("uriFragmentBrandsClick", uri + "");
        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_switch, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Class, offers and discounts fragments get only Id, and the static uri keeps whatever value
     * it held before.
     */
    public void FragmentClassClick() {
        Fragment fragment = new FragmentClass();
        Bundle bundle = new Bundle();
        bundle.putString("Id", Id);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().
                beginTransaction();
        fragmentTransaction.replace(R.id.fragment_switch, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Brand, color, price and size each blank their own facet in the query before their fragment
     * opens, so its counts ignore that facet's current choices.
     */
    public void FragmentBrandsClick() {
        getDatawithout_brand();
        Fragment fragment = new FragmentBrands();
        Bundle args = new Bundle();
        args.putString("Id", Id);
        Log.e("IdFragmentBrandsClick", Id + "");
        args.putString("uri", uri);
        Log.e("uriFragmentBrandsClick", uri + "");
        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_switch, fragment);
        fragmentTransaction.commit();
    }

    public void FragmentColorClick() {
        colorData();
        Fragment fragment = new FragmentColor();
        Bundle args = new Bundle();
        args.putString("Id", Id);
        args.putString("uri", uri);
        Log.e("uriFragmentBrandsClick", uri + "");
        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_switch, fragment);
        fragmentTransaction.commit();
    }

    public void FragmentPriceClick() {
        priceData();
        Fragment fragment = new FragmentPrice();
        Bundle args = new Bundle();
        args.putString("Id", Id);
        args.putString("uri", uri);
        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_switch, fragment);
        fragmentTransaction.commit();
    }

    public void FragmentOffersClick() {
        Fragment fragment = new FragmentOffers();
        Bundle bundle = new Bundle();
        bundle.putString("Id", Id);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().
                beginTransaction();
        fragmentTransaction.replace(R.id.fragment_switch, fragment);
        fragmentTransaction.commit();
    }

    public void FragmentDiscountsClick(View view) {
        Fragment fragment = new FragmentDiscounts();
        Bundle bundle = new Bundle();
        bundle.putString("Id", Id);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().
                beginTransaction();
        fragmentTransaction.replace(R.id.fragment_switch, fragment);
        fragmentTransaction.commit();
    }

    public void FragmentSizeClick() {
        // getBrandData leaves size blank, which is the facet this fragment shows.
        getBrandData();
        Fragment fragment = new FragmentSize();
        Bundle args = new Bundle();
        args.putString("Id", Id);
        args.putString("uri", uri);
        Log.e("uriFragmentBrandsClick", uri + "");
        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_switch, fragment);
        fragmentTransaction.commit();

    }


    /**
     * Appends value to the facet's array and saves the array as a plain comma list: [12,"15"]
     * prints as [12,"15"] and is stored as 12,15. Adding a value already present appends it again,
     * giving 12,12. Price bounds are single values saved as decimal text. Any other type changes
     * nothing but still refreshes price.
     */
    public void addFilter(int type, int value) {
        Log.e("ID", value + "");
        switch (type) {
            case Filter_type.TypeCategory:

                jsonArray_Cat.put(value);
                // Category entries are added only here as ints, so there are no quotes to strip.
                PrefUtils.saveToPrefs(FilterActivity.this, "1", jsonArray_Cat.toString().replace("[", "").replace("]", ""));
                break;
            case Filter_type.TypeClass:
                jsonArray_Class.put(value);
                PrefUtils.saveToPrefs(FilterActivity.this, "2", jsonArray_Class.toString().replace("[", "").replace("]", "").replace("\"", ""));
                Log.e("jsonArray_Class", jsonArray_Class.toString());
                break;
            case Filter_type.TypeBrand:
                jsonArray_Brand.put(value);
                PrefUtils.saveToPrefs(FilterActivity.this, "3", jsonArray_Brand.toString().replace("[", "").replace("]", "").replace("\"", ""));
                break;
            case Filter_type.TypeColor:
                jsonArray_Color.put(value);
                PrefUtils.saveToPrefs(FilterActivity.this, "4", jsonArray_Color.toString().replace("[", "").replace("]", "").replace("\"", ""));
                break;
            case Filter_type.TypePrice_min:
                PrefUtils.saveToPrefs(FilterActivity.this, "5", value + "");
                break;
            case Filter_type.TypePrice_max :
                PrefUtils.saveToPrefs(FilterActivity.this, "7", value + "");
                break;
            case Filter_type.TypeSize:
                jsonArray_Size.put(value);
                PrefUtils.saveToPrefs(FilterActivity.this, "6", jsonArray_Size.toString().replace("[", "").replace("]", "").replace("\"", ""));
                break;
        }
        getAllCat();
    }

    /**
     * JSONArray.remove(int) needs API 19, which this annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void removeFilter(int type, int value) {
        switch (type) {
            case Filter_type.TypeCategory:
                try {
                    // Category removal deletes only the first entry whose int value equals value,
                    // then stops looking.
                    for (int i = 0; i < jsonArray_Cat.length(); i++) {
                        if (((int) jsonArray_Cat.get(i)) == value) {
                            jsonArray_Cat.remove(i);
                            break;
                        }
                    }
                    Log.e("jsonArray_Cat", jsonArray_Cat.toString());
                    PrefUtils.saveToPrefs(FilterActivity.this, "1", jsonArray_Cat.toString().replace("[", "").replace("]", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getAllCat();
                break;
            case Filter_type.TypeClass:
                try {
                    // Other lists are rebuilt without every entry whose text equals value, so int
                    // 15 and string "15" both match and duplicates all go: [12,"15",15] minus 15
                    // gives [12].
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < jsonArray_Class.length(); i++) {
                        if (!jsonArray_Class.get(i).toString().equals(value + "")) {
                            Log.e("jsonArray_Class@@@@@", jsonArray_Class.toString());
                            jsonArray.put(jsonArray_Class.get(i));
                        }
                    }
                    jsonArray_Class = jsonArray;
                    PrefUtils.saveToPrefs(FilterActivity.this, "2", jsonArray_Class.
                            toString().replace("[", "").replace("]", "").replace("\"", ""));
                    Log.e("jsonArray_Class@@@@@", jsonArray_Class.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getAllCat();
                break;

            case Filter_type.TypeBrand:
                try {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < jsonArray_Brand.length(); i++) {
                        if (!jsonArray_Brand.get(i).toString().equals(value + "")) {
                            Log.e("jsonArray_Brand@@@@@", jsonArray_Brand.toString());
                            jsonArray.put(jsonArray_Brand.get(i));
                        }
                    }
                    jsonArray_Brand = jsonArray;
                    PrefUtils.saveToPrefs(FilterActivity.this, "3", jsonArray_Brand.toString().replace("[", "").replace("]", "").replace("\"", ""));
                    Log.e("jsonArray_Brand@@@@@", jsonArray_Brand.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getAllCat();
                break;
            case Filter_type.TypeColor:
                try {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < jsonArray_Color.length(); i++) {
                        if (!jsonArray_Color.get(i).toString().equals(value + "")) {
                            Log.e("jsonArray_Color@@@@@", jsonArray_Color.toString());
                            jsonArray.put(jsonArray_Color.get(i));
                        }
                    }
                    jsonArray_Color = jsonArray;
                    PrefUtils.saveToPrefs(FilterActivity.this, "4", jsonArray_Color.toString().replace("[", "").replace("]", "").replace("\"", ""));
                    Log.e("jsonArray_Color@@@@@", jsonArray_Color.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getAllCat();
                break;
            case Filter_type.TypePrice_min:
                // Removing a price bound stores "" rather than deleting the key, which getAllCat
                // and getPrice treat as unset.
                PrefUtils.saveToPrefs(FilterActivity.this, "5", "");
                getAllCat();
                break;
            case Filter_type.TypePrice_max :
                PrefUtils.saveToPrefs(FilterActivity.this, "7", "");
                getAllCat();
                break;
            case Filter_type.TypeSize:
                try {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < jsonArray_Size.length(); i++) {
                        if (!jsonArray_Size.get(i).toString().equals(value + "")) {
                            Log.e("jsonArray_Size@@@@@", jsonArray_Size.toString());
                            jsonArray.put(jsonArray_Size.get(i));
                        }
                    }
                    jsonArray_Size = jsonArray;
                    PrefUtils.saveToPrefs(FilterActivity.this, "6", jsonArray_Size.toString().replace("[", "").replace("]", "").replace("\"", ""));
                    Log.e("jsonArray_Size@@@@@", jsonArray_Size.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getAllCat();
                break;
        }
    }

    /**
     * Joins max then min from keys 7 and 5: max 500 and min 100 give "500,100". With both empty
     * the text is "," of length 1, which is reset to "".
     */
    private void getAllCat() {

        price = PrefUtils.getFromPrefs(FilterActivity.this, "7") + "," + PrefUtils.getFromPrefs(FilterActivity.this, "5");
        if (price.length() == 1) {
            price = "";
        }
    }



    /**
     * Reads the in-memory array, so it reflects selections made since creation.
     */
    public String getColor() {
        String color = "";
        // Returns "" for an empty array. String entries lose their JSON quotes, e.g. ["3",5] gives
        // 3,5.
        if (jsonArray_Color != null && jsonArray_Color.length() > 0) {
            color = color + jsonArray_Color.toString().replace("[", "").replace("]", "").replace("\"", "");
        }
        return color;
    }

    /**
     * Same flattening as getColor over the brand array.
     */
    public String getBrand() {
        String Brand = "";
        if (jsonArray_Brand != null && jsonArray_Brand.length() > 0) {
            Brand = Brand + jsonArray_Brand.toString().replace("[", "").replace("]", "").replace("\"", "");
        }
        return Brand;
    }

    /**
     * Same flattening over the size array.
     */
    public String getsize() {
        String size = "";
        if (jsonArray_Size != null && jsonArray_Size.length() > 0) {
            size = size + jsonArray_Size.toString().replace("[", "").replace("]", "").replace("\"", "");
        }
        return size;
    }

    /**
     * Reads class from preferences, not jsonArray_Class, and drops one leading comma, e.g.
     * ",12,15" becomes "12,15". Every uri builder calls this, so each rewrites key 2.
     */
    public String getclass() {
        String class_new = PrefUtils.getFromPrefs(getApplicationContext(), "2");

        if (class_new.length() > 0&& class_new.charAt(0) == ',') {
            // delete the first character
            class_new = class_new.substring(1);

        }
        // The trimmed text is saved as is; only the returned copy has quotes and backslashes
        // removed.
        PrefUtils.saveToPrefs(getApplicationContext(), "2", class_new).replace("\"","").replace("\\","");
        return class_new.replace("\"","").replace("\\","");
    }


    /**
     * Joins min then max: 100 and 500 give "100,500", only a minimum gives "100,", and neither
     * gives ",", which returns "" while the price field keeps ",".
     */
    public String getPrice() {
        price = PrefUtils.getFromPrefs(FilterActivity.this, "5") + "," + PrefUtils.getFromPrefs(FilterActivity.this, "7");
        if (price.length() == 1) {
            return "";
        }
        return price;

    }
    @Override
    public void onPostRequestSuccess(int requestCode, String response) {
        // Success only logs the raw response; failure discards it.
        newdialog.dismiss();
        Log.e("Responce", response + "");
    }

    @Override
    public void onPostRequestFailed(int requestCode, String response) {
        newdialog.dismiss();

    }

    /**
     * Passes only the query part, e.g. brand 3,5, price 100,500 and nothing else give
     * "&brand=3,5&color=&size=&price=100,500&class=". No category value is included.
     */
    public void getData() {
        Intent ik = new Intent(FilterActivity.this, Filter_SearchShowdata.class);
        ik.putExtra("uri", "&" + "brand=" + getBrand() + "&" + "color=" + getColor() + "&" + "size=" + getsize() + "&" + "price=" + getPrice() + "&" + "class=" + getclass());
        // Saves the static uri, the last count query built, not the extra assembled above.
        PrefUtils.saveToPrefs(getApplicationContext(), "Uri", uri);
        startActivity(ik);
    }

    /**
     * Each builder writes the static uri with one facet blank, using in-memory arrays for brand,
     * color and size and preferences for price and class, then reloads Id from the intent.
     */
    public void getBrandData() {

        uri = "getProductCount?" + "brand=" + getBrand() + "&" + "color=" + getColor() + "&" + "size=" + "" + "&" + "price=" + getPrice() + "&" + "class=" + getclass();
        Id = intent.getStringExtra("Id");
    }
    /**
     * Price is left blank so the price fragment's counts ignore the current price range.
     */
    public void priceData() {
        uri = "getProductCount?" + "brand=" + getBrand() + "&" + "color=" + getColor() + "&" + "size=" + getsize() + "&" + "price=" + "" + "&" + "class=" + getclass();
        Id = intent.getStringExtra("Id");
    }
    /**
     * Color is left blank for the color fragment.
     */
    public void colorData() {
        uri = "getProductCount?" + "brand=" + getBrand() + "&" + "color=" + "" + "&" + "size=" + getsize() + "&" + "price=" + getPrice() + "&" + "class=" + getclass();
        Id = intent.getStringExtra("Id");
    }

    /**
     * Brand is left blank for the brand fragment.
     */
    public void getDatawithout_brand() {
        uri = "getProductCount?" + "brand=" + "" + "&" + "color=" + getColor() + "&" + "size=" + getsize() + "&" + "price=" + getPrice() + "&" + "class=" + getclass();
        Id = intent.getStringExtra("Id");
    }
    /**
     * Used when the category fragment opens; only color, size, price and class are filled.
     */
    public void getDatawithout_cat() {
        uri = "getProductCount?" + "=" + "" + "&" + "color=" + getColor() + "&" + "size=" + getsize() + "&" + "price=" + getPrice() + "&" + "class=" + getclass();
        Id = intent.getStringExtra("Id");
    }
    /**
     * Started service that broadcasts the activity's static uri under "Url" with ACTION_MAIN, then
     * stops itself at once. It reads the static field directly, so it sees the value last set in
     * the same process.
     */
    public static class MessageService extends Service {

        private String TAG = "Inchoo.net tutorial";

        @Override
        public void onStart(Intent intent, int startId) {
            super.onStart(intent, startId);
            Log.d(TAG, "FirstService started");
            // If no filter screen has built a query yet, the extra holds the field's current
            // value, possibly null.
            Intent intent1 = new Intent(Intent.ACTION_MAIN).putExtra("Url",uri);
            sendBroadcast(intent1);
            stopSelf();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            Log.d(TAG, "FirstService destroyed");
        }
        @Override
        public IBinder onBind(Intent arg0) {
            return null;
        }
    }
}
