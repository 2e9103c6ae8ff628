/*
 * Loads the subcategories of one category and lists them through ClassAdapter. onCreateView reads
 * the category Id from the arguments and calls getDataCat. For a real Id, getDataCat opens a new
 * progress dialog and requests getFirstLevelSearch?cat_id=Id with code 5, and onPostRequestSuccess
 * parses response.subcat into CataoryModel rows. Both callbacks dismiss the dialog, and a failed
 * request changes nothing else on screen.
 */
package com.example.krishank.myappnavigation.dashboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.CataoryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentClass extends Fragment implements PostDataExecute
{
    ClassAdapter listAdapter;
    ListView expListView;
    ProgressHUD newdialog;
    String Id;
    /**
     * Holds the rows parsed from the response, and each ClassAdapter is handed this same list.
     */
    ArrayList<CataoryModel> listDataHeader;
    CataoryModel categoryModel;
    Fonts mfonts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        expListView = view.findViewById(R.id.lvExp);
        Id = getArguments().getString("Id");
        listDataHeader = new ArrayList<CataoryModel>();
        mfonts = new Fonts(getActivity().getApplicationContext());
        getDataCat();
        return view;
    }

    @Override
    public void onPostRequestSuccess(int methodCode, String successResponse)
    {
        newdialog.dismiss();
        switch (methodCode)
        {

            case 5:
                try
                {
                    JSONObject jTitle = null;
                    try
                    {
                        jTitle = new JSONObject(successResponse);
                        Log.e("response@@@@@@@@@@@@@@", "" + jTitle);
                        // Each element must carry Id, pcount and Title as strings. A missing key
                        // throws a JSONException, which is only logged, and any rows added before
                        // it stay in the list.
                        JSONArray js = jTitle.getJSONObject("response").getJSONArray("subcat");
                        for (int i = 0; i < js.length(); i++)
                        {
                            categoryModel = new CataoryModel();
                            js.getJSONObject(i).getString("Id");
                            categoryModel.setId(js.getJSONObject(i).getString("Id"));
                            categoryModel.setPcount(js.getJSONObject(i).getString("pcount"));
                            categoryModel.setTitle(js.getJSONObject(i).getString("Title"));
                            listDataHeader.add(categoryModel);
                            // The adapter is built and set inside the loop, so the view shows the
                            // list as it stands after the latest row.
                            listAdapter = new ClassAdapter(FragmentClass.this, getActivity().getApplicationContext(), listDataHeader);
                            expListView.setAdapter(listAdapter);
                        }

                    }
                    catch (JSONException e)
                    {

                        e.printStackTrace();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();


                }

                break;
        }
    }

    @Override
    public void onPostRequestFailed(int reqcode, String errorResponse)
    {
        // Only closes the dialog, with no message and no empty-state view.
        newdialog.dismiss();
    }

    public void getDataCat()
    {

        // Creates a fresh dialog on every call instead of reusing the field.
        newdialog = ProgressHUD.show(getActivity(), "Processing...", true, true);
        newdialog.show();

        // A null Id or an Id of "0" means there is no category to query. For example, Id "0" skips
        // the request and closes the dialog at once, while any other value is sent as cat_id.
        if (Id != null && !Id.equals("0"))
        {

            new ExecuteBackground(this,
                    5, "", "").execute(getResources().getString(R.string.base_url) + "getFirstLevelSearch?cat_id=" + Id, "");
        }
        else
        {
            newdialog.dismiss();
        }


    }

}
