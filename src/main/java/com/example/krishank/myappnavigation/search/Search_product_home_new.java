/*
 * A search screen that sends the text typed in a SearchView to the server's autosearch endpoint
 * and lists the matching subcategories. Each query change or submit starts a request through
 * getDataFromServer, and the field latest records the newest query text. When a success response
 * arrives, it is shown only if its query still equals latest; otherwise the latest text is
 * requested again. The parsed entries feed the inner adapter, which shows each row as "Title in
 * ParentTitle". Tapping a row opens SearchListActivity with that entry's title and Id.
 */
package com.example.krishank.myappnavigation.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Search_product_home_new extends AppCompatActivity{
    TextView NoProduct;
    ListView list;    SearchView searchView;
    ProgressHUD newdialog;
    String latest;
    /**
     * Holds the entries from the most recently accepted response. It is replaced as a whole on
     * each accepted response, and the row click listener reads it when a tap happens.
     */
    ArrayList<SearchHelper> SearchHelper;
    ImageView iv_menu;


    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] from = new String[] { "cityName" };
        int[] to = new int[] { android.R.id.text1 };

        setContentView(R.layout.search_new);

        NoProduct=findViewById(R.id.NoProduct);

        list = findViewById(R.id.listView1);
        iv_menu=findViewById(R.id.iv_menu);
        searchView = findViewById(R.id.searchView);

        // getIdentifier returns 0 when the framework has no view with this name, so findViewById
        // can give null; hence the null check before clearing the plate's background.
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate = searchView.findViewById(searchPlateId); /*removing background -------------> */
        if (searchPlate != null) {
            searchPlate.setBackgroundColor(Color.TRANSPARENT);
            int searchTextId = searchPlate.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        }

        // The magnifier icon is hidden by giving it zero-by-zero layout params rather than
        // removing it from the SearchView.
        int id = this.getResources().getIdentifier ("android:id/search_mag_icon", null, null);
        ImageView image = searchView.findViewById (id);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        image.setLayoutParams(params);


        // Both calls keep the SearchView expanded as a text field from the start, so the user can
        // type without first tapping an icon.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Only a submit shows the progress dialog; plain typing in onQueryTextChange
                // fetches silently. The dialog is dismissed by either callback in
                // getDataFromServer.
                Log.e("QUERY",s);
                newdialog = ProgressHUD.show(Search_product_home_new.this, "Processing...", true,true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
                newdialog.setMessage("Loading...");

                getDataFromServer(s);
                // latest is assigned only after the request has been started; the success callback
                // compares its own query with latest when the response arrives.
                latest=s;
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }
            @Override
            public boolean onQueryTextChange(final String newText) {
                Log.e("QUERY",newText);

                // A request is sent on every text change, so several responses can be in flight;
                // the latest check in the callback discards all but the current one.
                getDataFromServer(newText);
                latest=newText;

                return true;
            }
        });


        // The inner EditText is found by its framework id so its text and hint color and size can
        // be set directly.
        int searchSrcTextId = searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_src_text", null, null);

        TextView searchText = searchView.findViewById(searchSrcTextId);
        searchText.setTextColor(Color.GRAY);
        searchText.setHintTextColor(Color.GRAY);
        searchText.setTextSize(15);


        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Builds the autosearch URL from the base_url string resource and the encoded query, then runs
     * it in the background. The callback either updates the list or asks again for latest.
     */
    private void getDataFromServer(final String newText) {
        ExecuteBackground backgroundExecute = new ExecuteBackground(Search_product_home_new.this,
                4, new PostDataExecute() {
            @Override
            public void onPostRequestSuccess(int PostRequestNumber, String ResponseJson) {
                Log.e("resp", ResponseJson);
                // Outdated responses are dropped. For example, typing "sh" and then "sho" sends
                // two requests; if the "sh" response arrives after latest became "sho", its
                // results are never shown.
                if(newText.equals(latest)) {
                    SearchHelper = new ArrayList<>();

                    try {
                        // Expects
                        // {"response":{"SubCategories":[{"Title","ParentTitle","Id"},...]}}. If
                        // parsing throws part-way, the entries already added are kept; if it
                        // throws before the loop, the list stays empty and the no-product view is
                        // shown.
                        JSONObject responseJson = new JSONObject(ResponseJson);
                        JSONObject responseObj = responseJson.getJSONObject("response");
                        JSONArray subCategoriesArr = responseObj.getJSONArray("SubCategories");

                        for (int i = 0; i < subCategoriesArr.length(); i++) {
                            SearchHelper helper = new SearchHelper();
                            JSONObject obj = subCategoriesArr.getJSONObject(i);
                            String title = obj.getString("Title");
                            String parentTitle = obj.getString("ParentTitle");
                            helper.setTitle(title);
                            helper.setParentTitle(parentTitle);
                            helper.setId(obj.getString("Id"));
                            SearchHelper.add(helper);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    if (newdialog != null && newdialog.isShowing()) {
                        newdialog.dismiss();
                    }

                    // An empty result clears the adapter, so rows from an earlier query do not
                    // stay on screen next to the no-product message.
                    if (SearchHelper.size() == 0) {
                        NoProduct.setVisibility(View.VISIBLE);
                        list.setAdapter(null);
                    }else {
                        NoProduct.setVisibility(View.INVISIBLE);
                        // The query text is passed along so each row can style the characters
                        // after the typed part differently from the typed prefix.
                        Search_home_adapter ush = new Search_home_adapter(getApplicationContext(), R.layout.search_product_adapter, SearchHelper,newText);
                        list.setAdapter(ush);
                    }




                    // The listener is set again on every accepted response. It indexes the
                    // SearchHelper field at tap time, so position refers to the list the adapter
                    // currently shows.
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            Intent searchProd = new Intent(Search_product_home_new.this, SearchListActivity.class);
                            Bundle sendBundle = new Bundle();
                            sendBundle.putString("title",SearchHelper.get(position).getTitle());
                            sendBundle.putString("ID",SearchHelper.get(position).getId());
                            searchProd.putExtras(sendBundle);
                            startActivity(searchProd);
                        }
                    });

                }else {
                    // The response belongs to an outdated query; request the latest text again
                    getDataFromServer(latest);
                }
            }

            @Override
            public void onPostRequestFailed(int PostRequestNumber, String ResponseJson) {
                Log.e("resp", ResponseJson);
                // On failure, the dialog is closed but the list and the no-product view keep their
                // previous state.
                if (newdialog != null && newdialog.isShowing() ) {
                    newdialog.dismiss();
                }
            }
        });
        // The query is percent-encoded. For example, "red shoe" is sent as keyword=red%20shoe.
        backgroundExecute.execute(getResources().getString(R.string.base_url)+
                        "autosearchMobile_App?keyword="

                        .replace(" ", "%20")+
                        Uri.encode(newText), "");
    }


    /**
     * The search action is consumed without doing anything; any other menu item, including the
     * home/up button, closes the screen before passing the item to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        if(menuId == R.id.action_search) {
            return true;
        }else{
            Log.e("CLICK","CLICK");
            finish();
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Shows the SearchHelper list it is given. The ArrayAdapter's own item list is never filled
     * (the super constructor gets no objects), so getCount and getView read the SearchHelper field
     * instead.
     */
    private class Search_home_adapter extends ArrayAdapter<ArrayList<SearchHelper>>  {

        /**
         * The embedded image is decoded once per adapter instance, and the same Bitmap is set on
         * every row.
         */
        byte[] decodedString = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAB4AAAAeCAYAAAA7MK6iAAAAs0lEQVRIS8XXyw0CMRCDYW8HlASV0BqdQAnQCSWgSOG6sWf+1eZs5VNymMemk85muJeZ+RpZO7KCB/qct90kYfgKHuZD0l3SWxKGO/AhuAvjeAKjeApjeAVG8CrcxjtwC+/CZZyASzgFxzgJR/hR8EfSda+pkPC/mSzR8TUUHKEUHKMEXEK7cBntwC20CrfRCoygKYyhCYyiLoyjDjwG+tcc6Hdrr71CzKBTMk9ZYdKH2PkfubdOH5WdoeIAAAAASUVORK5CYII=", Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        LayoutInflater vi;
        ViewHolder holder;
        ArrayList<SearchHelper> SearchHelper;
        Fonts mFonts;
        public class ViewHolder{
            TextView tv_menu_items;
            ImageView iv;
        }
        private final Object mLock = new Object();
        private String mSearchText;
        public Search_home_adapter(Context context, int id, ArrayList<SearchHelper> SearchHelper,String newText) {
            super(context, id);
            mSearchText = newText;
            this.SearchHelper = SearchHelper;
            this.mFonts = new Fonts(context);
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getCount() {
            return SearchHelper.size();
        }

        private Search_home_adapter.ArrayFilter mFilter;
        @Override
        public android.widget.Filter getFilter() {
            // The filter is created lazily and reused, so every getFilter call returns the same
            // instance.
            if (mFilter == null) {
                mFilter = new Search_home_adapter.ArrayFilter();
            }
            return mFilter;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Standard view-holder reuse: a new row is inflated and tagged only when no recycled
            // view is given; otherwise its cached child views are read from the tag.
            if( convertView == null ){
                holder = new ViewHolder();
                vi = (LayoutInflater)getApplicationContext().getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.search_product_adapter, null);

                holder.tv_menu_items = convertView.findViewById(R.id.tv_title);
                holder.iv= convertView.findViewById(R.id.iv);

                convertView.setTag(holder);
            }
            else holder = (ViewHolder)convertView.getTag();

            // The 4 in titlelength+4 is the length of " in ". Example: Title "Shoes", ParentTitle
            // "Men" gives "Shoes in Men" (length 12, titlelength 5), so the orange span covers 9
            // to 12, which is "Men".
            Spannable wordtoSpan = new SpannableString(SearchHelper.get(position).getTitle()+" in "+SearchHelper.get(position).getParentTitle());

            int totalLength=wordtoSpan.length();
            int titlelength=SearchHelper.get(position).getTitle().length();

            // A ColorStateList with one empty state set applies black in every view state;
            // TextAppearanceSpan needs a ColorStateList rather than a plain color.
            ColorStateList black = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#000000")});
            TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.NORMAL, -1, black, null);
            wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#ca6307")), (titlelength+4), totalLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            // Black span from the end of the typed text up to the start of the parent title.
            // setSpan requires start ≤ end, so a search text longer than titlelength + 4 starts it at
            // its end.
            wordtoSpan.setSpan(tas, Math.min(mSearchText.length(), titlelength+4), (titlelength+4), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tv_menu_items.setText(wordtoSpan);
            holder.iv.setImageBitmap(decodedByte);

            return convertView;
        }

        /**
         * Filter runs performFiltering on a worker thread and publishResults on the UI thread,
         * which is why list creation here is wrapped in mLock.
         */
        private class ArrayFilter extends android.widget.Filter {
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();

                if (SearchHelper == null) {
                    synchronized (mLock) {
                        SearchHelper = new ArrayList<SearchHelper>();
                    }
                }

                // An empty or null prefix clears mSearchText and publishes an empty list, which
                // leads to notifyDataSetInvalidated below.
                if (prefix == null || prefix.length() == 0) {
                    mSearchText = "";
                    ArrayList<SearchHelper> list;
                    synchronized (mLock) {
                        list = new ArrayList<SearchHelper>();
                    }
                    results.values = list;
                    results.count = list.size();
                } else {
                    // Matching is case-insensitive: the prefix is lowercased once here and
                    // compared with each lowercased title.
                    String prefixString = prefix.toString().toLowerCase();

                    mSearchText = prefixString;

                    ArrayList<SearchHelper> values;
                    synchronized (mLock) {
                        values = new ArrayList<SearchHelper>();
                    }

                    final int count = values.size();
                    final ArrayList<String> newValues = new ArrayList<String>();

                    for (int i = 0; i < count; i++) {
                        final SearchHelper value = values.get(i);
                        final String valueText = value.getTitle();
                        final String valueTextLower = valueText.toLowerCase();

                        // A title matches if it contains the prefix anywhere (startsWith is a
                        // special case of contains).
                        if (valueTextLower.startsWith(prefixString) || valueTextLower.contains(prefixString)) {
                            newValues.add(valueText);
                            continue;
                        }

                        // Otherwise a title matches if any space-separated word starts with the
                        // prefix; break stops each title from being added twice.
                        String[] words = valueTextLower.split(" ");
                        for (String word : words) {
                            if (word.startsWith(prefixString)) {
                                newValues.add(valueText);
                                break;
                            }
                        }
                    }

                    results.values = newValues;
                    results.count = newValues.size();
                }


                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                //noinspection unchecked
                SearchHelper = (ArrayList<SearchHelper>) results.values;
                // A non-empty result refreshes the rows. An empty one marks the data invalid,
                // which tells the attached ListView that the adapter's data is no longer valid.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }
    }

}
