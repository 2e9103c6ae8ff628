/*
 * Fetches colours from a path passed in the fragment arguments and shows them in a GridView, with
 * each ColorModel checked when its id is among the saved colour ids. onCreateView prepares the
 * views and calls getData, which opens a progress dialog and starts an ExecuteBackground request.
 * onPostRequestSuccess rebuilds arr_category from response.color and hands it to GridAdapter.
 * After a success with no colours, a parse error, or a failure, the grid is swapped for the
 * no-product text when nothing was loaded.
 */
package com.example.krishank.myappnavigation.dashboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentColor extends Fragment implements PostDataExecute
{
    GridView gridView;
    GridAdapter gridAdapter;
    /**
     * Kept as a field so the empty-state checks in both callbacks can read its length.
     */
    JSONArray js;
    /**
     * Replaced with a new list on each successful response, so repeated loads do not add up rows.
     */
    private ArrayList<ColorModel> arr_category;
    ColorModel colorModel;
    ProgressHUD newdialog = null;
    String Id, uri;
    TextView tv_noProduct;
    Fonts mFonts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_color, container, false);
        gridView = view.findViewById(R.id.gridview);
        tv_noProduct = view.findViewById(R.id.tv_noProduct);
        mFonts = new Fonts(getActivity());
        tv_noProduct.setTypeface(mFonts.gotham_book());
        Id = getArguments().getString("Id");

        // If reading uri throws, the exception is only logged and uri stays null.
        try
        {
            uri = getArguments().getString("uri");
            Log.e("uri", "" + uri);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        Log.e("uricheck@@@@", "" + uri);
        getData();

        return view;
    }

    @Override
    public void onPostRequestSuccess(int methodCode, String successResponse)
    {
        // There is no switch on methodCode, so any successful response is parsed as colour data.
        newdialog.dismiss();
        try
        {
            JSONObject jTitle = null;
            try
            {
                arr_category = new ArrayList<ColorModel>();
                jTitle = new JSONObject(successResponse);
                // Saved colour ids come from the preference under key "4" as a comma-separated
                // string.
                String str_color = PrefUtils.getFromPrefs(getActivity(), "4");

                String eachColor[] = str_color.split(",");

                Log.e("response@@@@@@@@@@@@@@", "" + jTitle);
                js = jTitle.getJSONObject("response").getJSONArray("color");
                Log.e("js@@@@@@@@@@@@@@", "" + js);
                for (int i = 0; i < js.length(); i++)
                {
                    colorModel = new ColorModel();
                    colorModel.setId(js.getJSONObject(i).getString("Id"));
                    colorModel.setPcount(js.getJSONObject(i).getString("pcount"));
                    // Besides Id, pcount and Title, each colour must carry a Code string, and any
                    // missing key ends parsing through a JSONException.
                    colorModel.setCode(js.getJSONObject(i).getString("Code"));
                    colorModel.setTitle(js.getJSONObject(i).getString("Title"));

                    arr_category.add(colorModel);

                    if (eachColor != null && eachColor.length > 0)
                    {

                        // With saved ids "3,9" and a colour Id of "9", X=0 sets the flag
                        // unchecked, then X=1 matches, sets it checked and breaks.
                        for (int X = 0; X < eachColor.length; X++)
                        {
                            if (eachColor[X].trim().equals(colorModel.getId()))
                            {
                                colorModel.setCHecked(true);
                                break;
                            }
                            else
                            {
                                colorModel.setCHecked(false);
                            }

                        }

                    }
                    else
                    {
                        colorModel.setCHecked(false);
                    }
                }

                gridAdapter = new GridAdapter(FragmentColor.this, getActivity(), arr_category);
                gridView.setAdapter(gridAdapter);
                // Even after a successful parse, the empty-state text replaces the grid when
                // response.color has no entries.
                if (arr_category == null || arr_category.size() == 0 || js.length() == 0)
                {
                    tv_noProduct.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                }

            }
            catch (JSONException e)
            {

                e.printStackTrace();
                if (arr_category == null || arr_category.size() == 0 || js.length() == 0)
                {
                    tv_noProduct.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Catches any other exception from the parsing block and applies the same empty-state
            // rule.
            if (arr_category == null || arr_category.size() == 0 || js.length() == 0)
            {
                {
                    tv_noProduct.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public void onPostRequestFailed(int reqcode, String errorResponse)
    {

        // Dismisses the dialog and shows the empty-state text if no colours were loaded earlier.
        newdialog.dismiss();
        if (arr_category == null || arr_category.size() == 0 || js.length() == 0)
        {
            tv_noProduct.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
    }


    public void getData()
    {

        // Creates a new dialog on each call.
        newdialog = ProgressHUD.show(getActivity(), "Processing...", true, true);
        newdialog.show();


        // The URL is the base_url string resource followed by the uri argument, and it is sent
        // with request code 4.
        new ExecuteBackground(this,
                4, "", "").execute(getResources().getString(R.string.base_url) + uri, "");


    }

}
