/*
 * Loads a list of brands from a server path passed in the fragment arguments and shows them in a
 * ListView. A row starts checked when its id appears in a saved comma-separated preference.
 * onCreateView sets up the views and a progress dialog, then getData starts an ExecuteBackground
 * request with code 4, and this fragment receives the reply as the PostDataExecute callback. On
 * success the code parses response.brand into BrandModel rows, marks them and hands the list to
 * Listadapter. On failure, or on a parse error with nothing loaded, the list is swapped for the
 * no-product text, and both callbacks dismiss the shared dialog.
 */
package com.example.krishank.myappnavigation.dashboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.adapters.Listadapter;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.BrandModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentBrands extends Fragment implements PostDataExecute
{

    /**
     * Holds the row currently being built in onPostRequestSuccess and is overwritten on each loop
     * pass.
     */
    BrandModel brandModel;
    ListView apps;
    Listadapter listAdapter;
    List<BrandModel> listDataHeader;
    String Id, uri;
    /**
     * getData reuses the dialog created in onCreateView, and both callbacks call dismiss on it, so
     * it has to be set before any response arrives.
     */
    ProgressHUD newdialog = null;
    Fonts mfonts;
    TextView tv_noProduct, header;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_brands, container, false);
        newdialog = ProgressHUD.show(getActivity(), "Processing...", true, true);
        mfonts = new Fonts(getActivity());
        apps = view.findViewById(R.id.listView1);
        header = view.findViewById(R.id.header);
        tv_noProduct = view.findViewById(R.id.tv_noProduct);
        tv_noProduct.setTypeface(mfonts.gotham_book());
        // The arguments must carry "Id" and "uri". Id is only logged here, while uri is the path
        // that getData appends to base_url.
        Id = getArguments().getString("Id");
        Log.e("Brand@@@Id@@@", "" + Id);
        uri = getArguments().getString("uri");
        Log.e("uricheck@@@@", "" + uri);

        // Only onPostRequestSuccess adds to this list, and the failure paths check its size to
        // decide whether to show the empty-state text.
        listDataHeader = new ArrayList<BrandModel>();
        header.setTypeface(new Fonts(getActivity().getApplicationContext()).gotham_book());
        getData();
        return view;
    }

    @Override
    public void onPostRequestSuccess(int methodCode, String successResponse)
    {
        newdialog.dismiss();
        switch (methodCode)
        {

            case 4:
                try
                {
                    JSONObject jTitle = null;
                    try
                    {
                        jTitle = new JSONObject(successResponse);
                        // The preference under key "3" holds previously chosen brand ids separated
                        // by commas, for example "12, 7". Each entry is trimmed before it is
                        // compared.
                        String str_br = PrefUtils.getFromPrefs(getActivity(), "3");

                        String eachBrand[] = str_br.split(",");
                        Log.e("response@@@@@@@@@@@@@@", "" + jTitle);
                        JSONArray js = jTitle.getJSONObject("response").getJSONArray("brand");
                        Log.e("js@@@@@@@@@@@@@@", "" + js);
                        for (int i = 0; i < js.length(); i++)
                        {
                            brandModel = new BrandModel();
                            brandModel.setId(js.getJSONObject(i).getString("Id"));
                            brandModel.setPcount(js.getJSONObject(i).getString("pcount"));
                            brandModel.setTitle(js.getJSONObject(i).getString("Title"));
                            listDataHeader.add(brandModel);

                            // With saved ids "12, 7" and a brand Id of "7", X=0 sets the flag
                            // false, then X=1 matches, sets it true and breaks. If no saved id
                            // matches, the flag ends false from the else branch.
                            if (eachBrand != null && eachBrand.length > 0)
                            {

                                for (int X = 0; X < eachBrand.length; X++)
                                {
                                    if (eachBrand[X].trim().equals(brandModel.getId()))
                                    {
                                        brandModel.setCHecked(true);
                                        break;
                                    }
                                    else
                                    {
                                        brandModel.setCHecked(false);
                                    }

                                }

                            }
                            else
                            {
                                brandModel.setCHecked(false);
                            }
                        }

                        // The adapter receives this fragment as well as the application context,
                        // and it is built once, after every row has been parsed and marked.
                        listAdapter = new Listadapter(FragmentBrands.this, getActivity().getApplicationContext(), R.layout.country_info, listDataHeader);
                        apps.setAdapter(listAdapter);

                    }
                    catch (JSONException e)
                    {

                        // A missing key or malformed JSON lands here. The empty-state text
                        // replaces the list only if no brand was added before the error.
                        e.printStackTrace();
                        if (listDataHeader == null || listDataHeader.size() == 0)
                        {
                            tv_noProduct.setVisibility(View.VISIBLE);
                            apps.setVisibility(View.GONE);
                        }
                    }
                }
                catch (Exception e)
                {
                    // Catches any other exception thrown by the parsing block and applies the same
                    // empty-state rule.
                    e.printStackTrace();
                    if (listDataHeader == null || listDataHeader.size() == 0)
                    {
                        tv_noProduct.setVisibility(View.VISIBLE);
                        apps.setVisibility(View.GONE);
                    }

                }

                break;
        }
    }

    @Override
    public void onPostRequestFailed(int reqcode, String errorResponse)
    {

        newdialog.dismiss();
        // Shows the server's error text as a long toast before running the empty-state check.
        Toast.makeText(getActivity(), errorResponse, Toast.LENGTH_LONG).show();
        if (listDataHeader == null || listDataHeader.size() == 0)
        {
            tv_noProduct.setVisibility(View.VISIBLE);
            apps.setVisibility(View.GONE);
        }
    }

    public void getData()
    {

        // An existing hidden dialog is shown again and a null one is created. If the dialog is
        // already showing, nothing changes, so no second dialog appears.
        if (newdialog != null && !newdialog.isShowing())
        {

            newdialog.show();
        }
        else if (newdialog == null)
        {
            newdialog = ProgressHUD.show(getActivity(), "Processing...", true, true);
            newdialog.show();
        }

        // Request code 4 is the case that the switch in onPostRequestSuccess handles. The URL is
        // the base_url string resource followed by the uri argument.
        new ExecuteBackground(this,
                4, "", "").execute(getResources().getString(R.string.base_url) + uri, "");


    }

}
