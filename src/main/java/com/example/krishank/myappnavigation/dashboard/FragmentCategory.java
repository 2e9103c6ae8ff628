/*
 * Fetches the category tree from the fixed getFirstLevelSearch endpoint and shows it in an
 * ExpandableListView whose group indicator sits at the right edge. onCreateView places the
 * indicator and calls getDataCat, which shows the shared progress dialog and starts an
 * ExecuteBackground request with code 5. On success Gson maps the JSON into CategoryHelper, and
 * each subcategory is flagged selected when its id is in the saved list. The whole helper then
 * goes to ExpandableListAdapter_new. On failure the list is hidden behind the no-product text.
 */
package com.example.krishank.myappnavigation.dashboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.adapters.ExpandableListAdapter_new;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.CataoryModel;
import com.example.krishank.myappnavigation.responmodel.CataoryModel_new;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FragmentCategory extends Fragment implements PostDataExecute
{
    ExpandableListAdapter_new listAdapter;
    ExpandableListView expListView;
    ProgressHUD newdialog;
    List<CataoryModel_new> listDataHeader;
    List<CataoryModel> listDataChild;
    String Id, uri;
    TextView tv_noProduct;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_category_new, container, false);
        expListView = view.findViewById(R.id.lvExp);
        tv_noProduct = view.findViewById(R.id.tv_noProduct);
        // The screen width in pixels, taken from the default display, anchors the expand
        // indicator. For example, on a 1080-pixel-wide screen at density 2.0 the bounds run from
        // 980 to 1080.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        expListView.setIndicatorBounds(width - GetDipsFromPixel(50), width);
        Id = getArguments().getString("Id");
        uri = getArguments().getString("uri");
        Log.e("uricheck@@@@", "" + uri);
        listDataHeader = new ArrayList<CataoryModel_new>();
        listDataChild = new ArrayList<CataoryModel>();
        getDataCat();

        return view;
    }

    /**
     * Converts a dp value into pixels. For 50 at density 2.0 it computes 50*2.0+0.5 = 100.5, and
     * the int cast truncates that to 100, so the added 0.5 rounds positive values to the nearest
     * pixel.
     */
    public int GetDipsFromPixel(float pixels)
    {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }


    @Override
    public void onPostRequestSuccess(int methodCode, String successResponse)
    {

        newdialog.dismiss();

        switch (methodCode)
        {

            case 5:
                Gson gson = new Gson();
                // Gson maps the response directly onto CategoryHelper, so its structure must
                // follow the JSON keys that getResponse().getCat() and each getSubcat() read
                // below.
                CategoryHelper categoryHelper = gson.fromJson(successResponse, CategoryHelper.class);

                // Saved subcategory ids come from the preference under key "2" as a
                // comma-separated string.
                String str_eachCat = PrefUtils.getFromPrefs(getActivity(), "2");

                String eachCat[] = str_eachCat.split(",");

                for (int i = 0; i < categoryHelper.getResponse().getCat().size(); i++)
                {
                    for (int j = 0; j < categoryHelper.getResponse().getCat().get(i).getSubcat().size(); j++)
                    {

                        if (eachCat != null && eachCat.length > 0)
                        {

                            // A subcategory ends selected only when some trimmed saved id equals
                            // its id. A match breaks out of the loop, and a miss leaves the flag
                            // false.
                            for (int X = 0; X < eachCat.length; X++)
                            {
                                if (eachCat[X].trim().equals(categoryHelper.getResponse().getCat().get(i).getSubcat().get(j).getId()))
                                {
                                    categoryHelper.getResponse().getCat().get(i).getSubcat().get(j).setIsSelected(true);
                                    break;
                                }
                                else
                                {
                                    categoryHelper.getResponse().getCat().get(i).getSubcat().get(j).setIsSelected(false);
                                }

                            }

                        }
                        else
                        {
                            categoryHelper.getResponse().getCat().get(i).getSubcat().get(j).setIsSelected(false);
                        }

                    }

                }


                listAdapter = new ExpandableListAdapter_new(FragmentCategory.this, categoryHelper);
                // setting list adapter
                expListView.setAdapter(listAdapter);

                // An empty category list shows the no-product text, while the list itself stays
                // visible.
                if (categoryHelper.getResponse().getCat().size() == 0)
                {
                    tv_noProduct.setVisibility(View.VISIBLE);
                }
                listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPostRequestFailed(int reqcode, String errorResponse)
    {

        newdialog.dismiss();
        // A failed request hides the list and shows the no-product text while listDataHeader is
        // empty, which it is from onCreateView onward.
        if (listDataHeader == null || listDataHeader.size() == 0)
        {
            tv_noProduct.setVisibility(View.VISIBLE);
            expListView.setVisibility(View.GONE);
        }
    }

    public void getDataCat()
    {

        // An existing hidden dialog is shown again and a null one is created. If the dialog is
        // already showing, nothing changes.
        if (newdialog != null && !newdialog.isShowing())
        {

            newdialog.show();
        }
        else if (newdialog == null)
        {
            newdialog = ProgressHUD.show(getActivity(), "Processing...", true, true);
            newdialog.show();
        }

        // Request code 5 matches the case handled in onPostRequestSuccess. Unlike FragmentBrands
        // and FragmentColor, the path here is fixed and not read from the arguments.
        new ExecuteBackground(this,
                5, "", "").execute(getResources().getString(R.string.base_url) + "getFirstLevelSearch", "");

    }

}
