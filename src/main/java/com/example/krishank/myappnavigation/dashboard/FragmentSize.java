/*
 * Size filter screen: it requests the size list from base_url plus the uri argument, turns each
 * entry into a SizeModel, and shows the models in a grid through SizeAdapter. Sizes whose SizeId
 * appears in the comma-separated preference under key "6" start checked, so earlier choices show
 * again. When the list is empty, or the request or parsing fails, the grid is hidden and
 * tv_noProduct is shown.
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
import com.example.krishank.myappnavigation.adapters.SizeAdapter;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSize extends Fragment implements PostDataExecute {

    JSONArray js;
    Fonts mFonts;
    TextView textview;
    SizeAdapter gridAdapter;
    GridView gridView;
    private ArrayList<SizeModel> arr_category;
    SizeModel sizeModel;
    String Id;
    String uri;
    /**
     * Created in getData and dismissed in both callbacks, so getData must run before any response
     * arrives.
     */
    ProgressHUD newdialog = null;

    public FragmentSize()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_size_new, container, false);

        mFonts = new Fonts(getActivity());
        textview = v.findViewById(R.id.tv_noProduct);
        textview.setTypeface(mFonts.gotham_book());
        gridView = v.findViewById(R.id.gridview);
        Id = this.getArguments().getString("Id");
        uri = this.getArguments().getString("uri");
        Log.e("uricheck@@@@", "" + uri);
        getData();

        return v;

    }

    @Override
    public void onPostRequestSuccess(int requestcode, String response) {

        newdialog.dismiss();
        try {
            try {
                // The list is created before any parsing, so it is never null in the catch blocks
                // below. If parsing fails before a row is added, size() is 0 and the checks stop
                // before reaching js.
                arr_category = new ArrayList<SizeModel>();

                JSONObject obj = new JSONObject(response);
                String split[] = PrefUtils.getFromPrefs(getActivity(), "6").split(",");
                Log.e("response@@@@@@@@@@@@@@", "" + obj);
                js = obj.getJSONObject("response").getJSONArray("size");
                Log.e("js@@@@@@@@@@@@@@", "" + js);

                for (int i = 0; i < js.length(); i++) {
                    sizeModel = new SizeModel();
                    sizeModel.setSizeId(js.getJSONObject(i).getString("SizeId"));
                    sizeModel.setPcount(js.getJSONObject(i).getString("pcount"));
                    sizeModel.setSize(js.getJSONObject(i).getString("Size"));
                    if (split != null && split.length > 0) {
                        // A size stays checked once any saved id matches. With the preference "3,
                        // 7" and SizeId "7", the first pass sets false, the second matches after
                        // trim and sets true, and the loop stops. trim lets ids saved with spaces
                        // after the commas still match.
                        for (int j = 0; j < split.length; j++) {

                            if (split[j].trim().equals(js.getJSONObject(i).getString("SizeId"))) {
                                sizeModel.setCHecked(true);
                                break;
                            } else {
                                sizeModel.setCHecked(false);
                            }

                        }
                    } else {
                        sizeModel.setCHecked(false);
                    }
                    arr_category.add(sizeModel);
                }
                // The adapter gets this fragment and the whole list. It is set before the empty
                // check, so an empty list still replaces any earlier adapter.
                gridAdapter = new SizeAdapter(FragmentSize.this, getActivity(), arr_category);
                gridView.setAdapter(gridAdapter);
                if (arr_category == null || arr_category.size() == 0 || js.length() == 0) {
                    textview.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                }


            } catch (JSONException e) {
                e.printStackTrace();

                if (arr_category == null || arr_category.size() == 0 || js.length() == 0) {
                    textview.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (arr_category == null || arr_category.size() == 0 || js.length() == 0) {
                textview.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPostRequestFailed(int requestcode, String errorresponse) {
        newdialog.dismiss();
        // On failure the empty text is shown only when no earlier response filled the list;
        // arr_category is null before the first success.
        if (arr_category == null || arr_category.size() == 0) {
            textview.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
    }

    public void getData() {

        newdialog = ProgressHUD.show(getActivity(), "Processing...", true, true);
        newdialog.show();

        ExecuteBackground bck = new ExecuteBackground(this, 4, "", "");
        bck.execute(getResources().getString(R.string.base_url) + uri, "");

    }

}
