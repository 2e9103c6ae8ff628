/*
 * Lets the user search products from a toolbar search view and lists the matching subcategories.
 * Each query change or submit sends the keyword to the server's autosearch endpoint through
 * ExecuteBackground. The success callback parses the SubCategories array into SearchHelper items,
 * shows them through the inner adapter or reveals the no-product text, and sets row clicks to open
 * SearchListActivity with the chosen title and ID. The field latest holds the newest query, so a
 * response for an older query starts a refetch and is not shown. The progress dialog is created
 * only on submit and is dismissed by a failure or by a displayed success.
 */
package com.example.krishank.myappnavigation.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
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

/**
 * Search screen activity; the menu with the search view is built in onCreateOptionsMenu, not in
 * onCreate, so searching only starts once the options menu exists.
 */
public class Search_product_home extends AppCompatActivity {
    /**
     * Rows of the most recently displayed response; the item click listener reads this field at
     * click time, so it must hold the same list the adapter was given.
     */
    ArrayList<SearchHelper> SearchHelper;
    ProgressHUD newdialog;
    ListView list;
    ImageView iv_menu;
    TextView NoProduct;
    /**
     * Newest query text, compared in every response callback so that results for an outdated query
     * are never displayed.
     */
    String latest;
    private Toolbar toolbar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] from = {"cityName"};
        int[] to = {android.R.id.text1};
        setContentView(R.layout.search);
        toolbar = findViewById(R.id.tool_bar);
        NoProduct=findViewById(R.id.NoProduct);
        setSupportActionBar(toolbar);
        // Shows the up arrow; its selection reaches onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        list=findViewById(R.id.listView1);

        iv_menu = findViewById(R.id.iv_menu);
        // The toolbar's menu image also closes the screen rather than opening a menu.
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        // Links the view to this activity's searchable configuration from SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Opens the search field already expanded instead of as an icon.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String newText) {
                Log.e("QUERY",newText);

                // The progress dialog appears only on submit, not on each keystroke; its cancel
                // listener does nothing, so cancelling just hides it while the request continues.
                newdialog = ProgressHUD.show(Search_product_home.this, "Processing...", true, true, new DialogInterface.OnCancelListener() {


                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });

                newdialog.setMessage("Loading...");

                getDataFromServer(newText);
                latest=newText;

                // Returning false leaves the SearchView free to run its default handling as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
            Log.e("QUERY",newText);

                // Every keystroke, including clearing the field, sends a request, so several can
                // be in flight at once; the latest check in the callback drops all but the newest.
                getDataFromServer(newText);
                latest = newText;

                return false;
            }

           });
        return true;

    }

    /**
     * Fetches suggestions for newText and, on success, either refetches for latest when the query
     * has moved on or rebuilds the list from the response.
     */
    private void getDataFromServer(final String newText)
    {
        {
            // The URL is base_url followed by the autosearch path and the keyword passed through
            // Uri.encode, so spaces and symbols in the query are percent-encoded; the second
            // execute argument is an empty string.
            new ExecuteBackground(this, 4, new PostDataExecute()
            {
                @Override
                public void onPostRequestSuccess(int mRequestCode,String response)
                {

                    Log.e("resp",response);
                    if(!newText.equals(latest)) // the query changed meanwhile, so fetch results for the latest one
                    {
                        getDataFromServer(latest);
                    }

                    else
                    {
                      // A fresh list replaces the field on each displayed response, so rows from
                      // earlier queries never mix in.
                      SearchHelper = new ArrayList<>();



                        JSONArray jArray_response = null;
                        try {
                            // Expects a body shaped like
                            // {"response":{"SubCategories":[{"Title","ParentTitle","Id"}, ...]}};
                            // any missing key throws JSONException.
                            jArray_response = new JSONObject(response).getJSONObject("response").getJSONArray("SubCategories");



                            for (int i = 0; i < jArray_response.length(); i++)
                            {
                                SearchHelper searchHelper = new SearchHelper();


                                JSONObject json_data = jArray_response.getJSONObject(i);

                                searchHelper.setTitle(json_data.getString("Title"));
                                searchHelper.setParentTitle(json_data.getString("ParentTitle"));
                                searchHelper.setId(json_data.getString("Id"));





                                // If a later element fails to parse, the catch below ends the
                                // loop, and the items added before it are still shown.
                                SearchHelper.add(searchHelper);
                            }



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Dismissed here only on the path that displays results; a stale response
                        // leaves the dialog open until the refetch completes.
                        if(newdialog != null && newdialog.isShowing())
                            newdialog.dismiss();

                        // With no rows, the adapter is cleared so old results don't stay visible
                        // under the no-product message.
                        if(SearchHelper.size()==0)
                        {  NoProduct.setVisibility(View.VISIBLE);
                            list.setAdapter(null);
                        }
                        else {
                            NoProduct.setVisibility(View.INVISIBLE);
                            Search_home_adapter Search_home_adapter = new Search_home_adapter(getApplicationContext(), R.layout.search_product_adapter, SearchHelper, newText);
                            list.setAdapter(Search_home_adapter);
                        }
                        // Position arg2 indexes the activity field, which matches the adapter's
                        // list because both were set from the same response.
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {

                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3)
                            {

                                Intent intent = new Intent(Search_product_home.this, SearchListActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("title",SearchHelper.get(arg2).getTitle());
                                bundle.putString("ID",SearchHelper.get(arg2).getId());
                                intent.putExtras(bundle);
                                startActivity(intent);


                            }
                        });
                    }

                }

                @Override
                public void onPostRequestFailed(int mRequestCode,String response)
                {
                    // Failure only logs and hides the progress dialog; the list keeps whatever it
                    // showed before.
                    Log.e("resp",response);
                    if(newdialog != null && newdialog.isShowing())
                        newdialog.dismiss();
                }
            }).execute(getResources().getString(R.string.base_url)+"autosearchMobile_App?keyword=".replace(" ","%20") + Uri.encode(newText),"");

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the search item so tapping it does not fall through to finish below.
        if (item.getItemId() == R.id.action_search) {
            return true;
        }

        // Every other item, including the up arrow, closes the activity.
        Log.e("CLICK", "CLICK");
        finish();
        return super.onOptionsItemSelected(item);
    }
    /**
     * Renders each SearchHelper as "Title in ParentTitle", with the parent part in orange and the
     * same icon on every row; mSearchText decides where the black span starts.
     */
    private class Search_home_adapter extends ArrayAdapter
    {
        private String mSearchText;
        ArrayList<SearchHelper> SearchHelper;
        LayoutInflater vi;
        ViewHolder holder;
        Fonts mFonts;

        private final Object mLock = new Object();
        private ArrayFilter mFilter;
        /**
         * An embedded Base64 image, decoded once per adapter instance.
         */
        byte[] decodedString = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAB4AAAAeCAYAAAA7MK6iAAAAs0lEQVRIS8XXyw0CMRCDYW8HlASV0BqdQAnQCSWgSOG6sWf+1eZs5VNymMemk85muJeZ+RpZO7KCB/qct90kYfgKHuZD0l3SWxKGO/AhuAvjeAKjeApjeAVG8CrcxjtwC+/CZZyASzgFxzgJR/hR8EfSda+pkPC/mSzR8TUUHKEUHKMEXEK7cBntwC20CrfRCoygKYyhCYyiLoyjDjwG+tcc6Hdrr71CzKBTMk9ZYdKH2PkfubdOH5WdoeIAAAAASUVORK5CYII=",0);
        /**
         * A single bitmap that getView sets on every row.
         */
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

        public Search_home_adapter(Context context, int resource, ArrayList<SearchHelper> SearchHelper,String mSearchText)
        {
            // The list is not handed to ArrayAdapter, so the count comes only from the getCount
            // override over this class's own field.
            super(context, resource);
            this.mSearchText = mSearchText;
            this.SearchHelper = SearchHelper;
            mFonts = new Fonts(context);

        }


        @Override
        public int getViewTypeCount() {
            return 1;
        }

        public int getCount()
        {

            return SearchHelper.size();
        }



        /**
         * Created lazily on first request and reused after that.
         */
        public Filter getFilter() {
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {


            // A new row is inflated only when no recycled view is given; recycled views carry
            // their ViewHolder in the tag, so findViewById runs once per row view.
            if (convertView == null)
            {
                holder = new ViewHolder();
                vi = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.search_product_adapter, null);
                holder.tv_menu_items = convertView.findViewById(R.id.tv_title);
                holder.iv=convertView.findViewById(R.id.iv);


                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            // Title "Shoes" with parent "Men" gives "Shoes in Men": length 12, title length 5, and
            // " in " takes indexes 5 to 8.
            Spannable spanText = new SpannableString(SearchHelper.get(position).getTitle() + " in "+SearchHelper.get(position).getParentTitle());
            int NumColorChar=spanText.length();
            int NumStringChar=SearchHelper.get(position).getTitle().length();
            ColorStateList colors = new ColorStateList(
                    new int[][]{
                            new int[0]
                    },
                    new int[] {
                            Color.parseColor("#000000")
                    }
            );
            // Text appearance that only forces the colour to black; the null family, zero style
            // and -1 size leave the rest of the style unchanged.
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, 0, -1, colors, null);
            ForegroundColorSpan darkGreen = new ForegroundColorSpan(Color.parseColor("#ca6307"));
            // Colours the parent title orange from title length plus 4 to the end, which is
            // indexes 9 to 12, "Men", in the example above.
            spanText.setSpan(darkGreen, NumStringChar+4, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Black from the end of the typed text's length through " in ". With search text "sh"
            // that is 2 to 9, so the first two title characters keep the default colour. A search
            // text longer than title plus 4 starts the span at its end, as setSpan needs start <= end.
            spanText.setSpan(textAppearanceSpan, Math.min(mSearchText.length(), NumStringChar+4), NumStringChar+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The ViewHolder's views are cached per row, so this writes into the recycled row's
            // own TextView.
            holder.tv_menu_items.setText(spanText);
            holder.iv.setImageBitmap(decodedByte);

            return convertView;
        }

        /**
         * Holds the row's views so recycled rows skip the lookups.
         */
        public class ViewHolder
        {

            TextView tv_menu_items;
            ImageView iv;

        }

        /**
         * Filter that sets mSearchText from the constraint and collects titles that match it,
         * which changes where getView starts the black span.
         */
        private class ArrayFilter extends Filter
        {
            @Override

            protected FilterResults performFiltering(CharSequence prefix)
            {
                FilterResults results = new FilterResults();

                // Recreates the list when it has been nulled, under mLock so a concurrent reader
                // sees either the old value or the new list.
                if (SearchHelper == null) {
                    synchronized (mLock) {
                        SearchHelper = new ArrayList<>();
                    }
                }

                // An empty or null constraint resets mSearchText, so the black span then starts at
                // the beginning of the title.
                if (prefix == null || prefix.length() == 0)
                {
                    mSearchText = "";
                    ArrayList<SearchHelper> list;
                    synchronized (mLock)
                    {

                        list = new ArrayList<>();
                    }
                    results.values = list;
                    results.count = list.size();
                }
                else
                {
                    // Lowercased on both sides, so matching ignores case; a title matches if it
                    // contains the prefix anywhere, else if any space-separated word starts with
                    // it.
                    String prefixString = prefix.toString().toLowerCase();
                    //capture the "searchText"
                    mSearchText = prefixString;
                    final ArrayList<SearchHelper> values;
                    synchronized (mLock)
                    {
                        values = new ArrayList<SearchHelper>();
                    }
                    final int count = values.size();


                    final ArrayList<String> newValues = new ArrayList<String>();
                    for (int i = 0; i < count; i++)
                    {
                        final String value = values.get(i).getTitle();
                        final String valueText = value.toLowerCase();

                        // First match against the whole non-splitted value
                        if (valueText.startsWith(prefixString) || valueText.contains(prefixString))
                        {
                            newValues.add(value);
                        }
                        else
                        {
                            final String[] words = valueText.split(" ");
                            final int wordCount = words.length;

                            // Then match against the start of each word
                            for (int k = 0; k < wordCount; k++)
                            {
                                if (words[k].startsWith(prefixString))
                                {
                                    newValues.add(value);
                                    break;
                                }
                            }
                        }
                    }

                    results.values = newValues;
                    results.count = newValues.size();
                }

                return results;
            }
            /**
             * Replaces the adapter's list with the filtered values and refreshes the list view; an
             * empty result invalidates the data set instead.
             */
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                //noinspection unchecked
                SearchHelper = (ArrayList<SearchHelper>) results.values;

                // notifyDataSetChanged keeps the current rows and redraws them, while
                // notifyDataSetInvalidated tells the list view that the data is no longer valid.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }
    }

}
