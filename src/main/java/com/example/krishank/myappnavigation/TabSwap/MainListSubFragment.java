/*
 * Shows one page of products as a grid or a list, loads them from the server ten at a time, and
 * opens a product's detail screen on tap. getDataFromUrl1 fetches the first batch at offset 0.
 * Reaching the end of either view calls getDataFromUrl, which raises p_page by 10 and fetches the
 * next batch. Answers arrive in onPostRequestSuccess or onPostRequestFailed, and a parsed answer
 * is appended to arr_category, the list both adapters are built over. A local broadcast,
 * setUserVisibleHint and onResume clear the items and reload from offset 0, and click() swaps
 * which of the two views is visible.
 */
package com.example.krishank.myappnavigation.TabSwap;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.krishank.myappnavigation.LabsiniPagerActivity.ProductDetailActivity;
import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.adapters.MainGridAdapter;
import com.example.krishank.myappnavigation.adapters.MainListAdapter;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.Labesni_Modal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainListSubFragment extends Fragment implements PostDataExecute,DialogInterface.OnCancelListener {
	boolean loadingMore = false;
	GridView categaryImage_grid;
	ListView lv_Imagelist;
	private ArrayList<Labesni_Modal> arr_category;
	String str_title, str_oldprice, str_newprice, str_sku, str_designerimage,
			str_productimage, str_reviews, str_rating;
	String pid,Resp;
	ProgressDialog dialog;
	TextView tv_empty;
	ProgressHUD newdialog;
	/**
	 * Item offset of the most recent batch requested: 0 for the first, then 10, 20 and so on.
	 */
	int p_page = 0;
	/**
	 * Gates scroll-triggered loading. Each parsed answer sets it again: false when the answer
	 * holds no products, true otherwise. A parse failure also sets it false.
	 */
	boolean isHitService = true;
	boolean isReload = false;
	private MainListAdapter mAdapter = null;
	private MainGridAdapter mAdapter_new = null;
	 String Responce;
	int subCat,index;
	/**
	 * Set by setUserVisibleHint. onCreateView runs its own first load only while this is false.
	 */
	private boolean isViewShown = false;
	/**
	 * Static, so one value is shared by every page. click() records here whether the list view is
	 * the one showing.
	 */
	static boolean isListShow;
	/**
	 * Kept after the first inflation, so a later onCreateView returns the same view with its
	 * loaded items instead of inflating and loading again.
	 */
	View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

	 	// TabsPagerAdapter1 passes subCat 1 for a real category and 0 for the featured page, with
	 	// the category id as index.
	 	subCat = getArguments().getInt("subCat");
		index=getArguments().getInt("index");
		getArguments().getString("edttext");
		try{
		// TabsPagerAdapter1 does not set "uri", so Resp is null there, and getDataFromUrl then
		// builds the category or featured URL itself.
		Resp = getArguments().getString("uri");
		Log.e("FilterResp",""+Resp);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		// The first call inflates, starts the first load and wires the views. Any later call
		// reuses rootView. The receiver is registered on every call and unregistered in
		// onDestroyView, so each view lifetime holds one registration.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_button1, container,
					false);

			dialog = new ProgressDialog(getActivity());
			dialog.setMessage("Please Wait");
			if (!isViewShown) {
				getDataFromUrl1();
			}
			// onPostRequestSuccess uses arr_category and the views that setUpUi sets up here.
			setUpUi();
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
					new IntentFilter("custom-event-name"));
			return rootView;

		} else {
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
					new IntentFilter("custom-event-name"));
			return rootView;
		}

	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
	}
	private void setUpUi() {
		categaryImage_grid = rootView
				.findViewById(R.id.categaryImage_grid);
		lv_Imagelist=rootView.findViewById(R.id.categaryImage_list);
		tv_empty = rootView.findViewById(R.id.tv_empty);
		tv_empty.setVisibility(View.INVISIBLE);
		arr_category = new ArrayList<Labesni_Modal>();
		categaryImage_grid.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Reaching the end means the last visible position meets the total. For example,
				// first visible 12 plus 8 visible gives 20, which equals a total of 20. An empty
				// view also gives 0 == 0, which the next check turns away.
				int lastInScreen = firstVisibleItem + visibleItemCount;
				if((isHitService) && (lastInScreen == totalItemCount) && (!loadingMore)) {
					if (lastInScreen == 0) {
						return;
					}
					// loadingMore blocks repeated fetches while a request is pending and is
					// cleared when it answers. With fewer than 5 items loaded, no further
					// page is requested.
					loadingMore = true;
					if (arr_category.size() >= 5) {
						getDataFromUrl();
					}
				}
			}
		});
		// Uses the same end-of-list rule as the grid, so whichever view is showing drives paging.
		lv_Imagelist.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int lastInScreen = firstVisibleItem + visibleItemCount;
				if((isHitService) && (lastInScreen == totalItemCount) && (!loadingMore)) {
					if (lastInScreen == 0) {
						return;
					}
					loadingMore = true;
					if (arr_category.size() >= 5) {
						getDataFromUrl();
					}
				}
			}
		});
		
		// arg2 indexes arr_category. The product's id and SKU go to ProductDetailActivity as the
		// "pid" and "sku" extras.
		categaryImage_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				pid = arr_category.get(arg2).getId();
				Log.e("pid@@@@@@@@@@@@@@@", "" + pid);
				Intent i = new Intent(getActivity(), ProductDetailActivity.class);

				i.putExtra("pid", pid);
				i.putExtra("sku", arr_category.get(arg2).getSku());

				startActivity(i);

			}
		});

		lv_Imagelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				pid = arr_category.get(arg2).getId();
				Log.e("pid@@@@@@@@@@@@@@@", "" + pid);
				Intent i = new Intent(getActivity(), ProductDetailActivity.class);

				i.putExtra("pid", pid);
				i.putExtra("sku", arr_category.get(arg2).getSku());

				startActivity(i);

			}
		});

	}

	/**
	 * Raises the offset before sending, so successive scrolls ask for 10, 20, 30 and so on, always
	 * 10 items each. Without Resp, an index of 0 selects the featured endpoint and any other index
	 * selects getProductList for that cat_id.
	 */
	private void getDataFromUrl() {
		Log.e("getDataFromUrl","getDataFromUrl");
		newdialog = ProgressHUD.show(getActivity(), "Processing...", true,
				true, this);
		newdialog.show();
		p_page=p_page+10;
		// A usable Resp is appended to base_url as a complete path, followed by the paging offset.
		if(Resp==null || Resp.equals(null) || Resp.equals("0") || Resp.equals("null") ) {
			if (index == 0) {
				new ExecuteBackground(this, 1, "", "").execute(getResources().getString(R.string.base_url) + "getProductList_Featured?p_page=" + p_page + "&p_count=10","");
			} else {
				new ExecuteBackground(this, 1, "", "").execute(getResources().getString(R.string.base_url) + "getProductList?cat_id=" + index + "&p_page=" + p_page + "&p_count=10","");
			}
		}else{
			new ExecuteBackground(this, 1, "", "").execute(getResources().getString(R.string.base_url) + Resp + "&p_page=" + p_page + "&p_count=10");
		}
	}

	/**
	 * Always asks for offset 0. It picks the endpoint by subCat, not by index: 0 selects featured,
	 * any other value selects getProductList with cat_id=index. Callers that reload set p_page to
	 * 0 first, so the next scroll continues at 10.
	 */
	private void getDataFromUrl1() {
		
         	 newdialog = ProgressHUD.show(getActivity(), "Processing...", true, true, this);
  	         newdialog.show();
  	       	 Log.e("subCat",""+subCat);
  	       if(subCat==0){
  	      
  	       new ExecuteBackground(this, 1, "", "").execute(getResources().getString(R.string.base_url)+ "getProductList_Featured?p_page=0&p_count=10","");
  	      }else {
  		new ExecuteBackground(this, 1, "", "").execute(getResources().getString(R.string.base_url)+ "getProductList?cat_id=" + index + "&p_page=0&p_count=10","");
  	   }
	}
	/**
	 * Every request here is made with code 1. A methodCode of 2 rebuilds both adapters. Any other
	 * code creates them on the first answer and afterwards only notifies them.
	 */
	public void onPostRequestSuccess(int methodCode, String response) {
		newdialog.dismiss();
		// a page removed while its request ran has no screen to show it on
		if (getActivity() == null) {
			return;
		}
		Log.e("methodmethod@@@@", "" + methodCode);

		// dialog is set in onCreateView, so once the view exists this also attaches tv_empty as
		// the list's empty view.
		if (dialog != null) {
			dialog.dismiss();
			lv_Imagelist.setEmptyView(rootView
					.findViewById(R.id.tv_empty));
		}
		// On a parse failure, products already appended before the bad entry stay in arr_category,
		// and paging stops.
		try {
			addDataToList(response);
		} catch (JSONException e) {
			e.printStackTrace();
			isHitService=false;
		}
		// Cleared here, and on a failure, so the next scroll to the end can fetch again.
		loadingMore = false;
		if (methodCode == 2) {

			mAdapter = new MainListAdapter(getActivity(), arr_category, subCat);
			mAdapter_new = new  MainGridAdapter(getActivity(), arr_category, subCat);
			lv_Imagelist.setAdapter(mAdapter);
			categaryImage_grid.setAdapter(mAdapter_new);


		} else {
			if (mAdapter == null) {
				mAdapter = new MainListAdapter(getActivity(), arr_category, subCat);
				mAdapter_new = new  MainGridAdapter(getActivity(), arr_category, subCat);
				lv_Imagelist.setAdapter(mAdapter);
				categaryImage_grid.setAdapter(mAdapter_new);


				
			} else {
				mAdapter.notifyDataSetChanged();
				mAdapter_new.notifyDataSetChanged();
			}
			loadingMore = false;
		}

		// The saved "isClicked" preference decides the view after every answer: "1" shows the
		// list, any other value shows the grid. This overrides an earlier click() toggle.
		if(PrefUtils.getFromPrefs(getActivity().getApplicationContext(),"isClicked").equals("1")){

			categaryImage_grid.setVisibility(View.GONE);
			lv_Imagelist.setVisibility(View.VISIBLE);

		}else{

			categaryImage_grid.setVisibility(View.VISIBLE);
			lv_Imagelist.setVisibility(View.GONE);

		}

	}

	public void onPostRequestFailed(int methodCode, String response) {
		newdialog.dismiss();
		// A failed page is asked for again on the next scroll to the end.
		if (loadingMore) {
			// Only a scroll-triggered request sets loadingMore, so a failed first load leaves
			// p_page at 0. A failed request for offset 20 sets it back to 10.
			p_page=p_page-10;
		}
		loadingMore = false;
		// The empty message appears only when nothing has loaded; a failure after earlier batches
		// leaves the loaded items showing.
		if (arr_category == null || arr_category.size() < 1) {
			tv_empty.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Expects {"response":{"Products":[...]}}. Each product needs Id, Title, OldPrice, NewPrice,
	 * SKU, DesignerImage, ProductImage and an integer rating, or a JSONException is thrown.
	 */
	private void addDataToList(String response) throws JSONException {
		JSONObject obj = new JSONObject(response);
		JSONArray main_array = obj.getJSONObject("response").getJSONArray(
				"Products");
		isHitService = !(main_array.length() == 0);
		for (int i = 0; i < main_array.length(); i++) {
			JSONObject product = main_array.getJSONObject(i);

			String id = main_array.getJSONObject(i).getString("Id");
			str_title = product.getString("Title");
			str_oldprice = product.getString("OldPrice");
			str_newprice = product.getString("NewPrice");
			str_sku = product.getString("SKU");
			// Every occurrence of PROID in the DesignerImage value is replaced by the product's
			// Id.
			str_designerimage = product.getString("DesignerImage").replace("PROID",main_array.getJSONObject(i).getString("Id"));
			str_productimage = product.getString("ProductImage");
			str_reviews = "";
			int str_rating = product.getInt("rating");
			Labesni_Modal mod = new Labesni_Modal(id, str_title, str_oldprice,
					str_newprice, str_sku, str_designerimage, str_productimage,
					str_reviews, str_rating);
			arr_category.add(mod);

		}
	}

	/**
	 * When an already built page becomes visible, it reloads from scratch. It re-reads its
	 * arguments, clears the items, notifies the adapters so both views empty, resets the offset
	 * and fetches the first batch. For a page without a view, it clears isViewShown so
	 * onCreateView does the first load.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (rootView != null) {
			 	subCat = getArguments().getInt("subCat");
				index=getArguments().getInt("index");
				isViewShown = true;
				arr_category.clear();
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
					mAdapter_new.notifyDataSetChanged();
				}
				p_page=0;
				getDataFromUrl1();
			} else {
				isViewShown = false;
			}
		}
	}
	/**
	 * Handles local broadcasts with the action "custom-event-name". It toggles grid and list at
	 * once and sets isReload, so the next onResume reloads the data.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			Log.d("receiver", "Got message:" + intent.getStringExtra("message"));
			isReload=true;
			click();

		}
	};

	@Override
	public void onResume() {
		super.onResume();
		if(isReload) {
			isReload=false;

			// With mAdapter null, the next successful answer builds fresh adapters over the
			// reloaded items.
			mAdapter=null;
			subCat = getArguments().getInt("subCat");
			index=getArguments().getInt("index");

			arr_category.clear();
			if (mAdapter_new != null) {
				((MainListAdapter) lv_Imagelist.getAdapter()).notifyDataSetChanged();
				mAdapter_new.notifyDataSetChanged();
			}
			p_page=0;
			getDataFromUrl1();

		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

	}
	/**
	 * Swaps grid and list visibility and records the result in isListShow. The next successful
	 * answer resets visibility from the "isClicked" preference.
	 */
	public void click()
	{
		Log.e("Click","Click");
		if(categaryImage_grid.getVisibility()==View.VISIBLE){
			categaryImage_grid.setVisibility(View.GONE);
			lv_Imagelist.setVisibility(View.VISIBLE);
			isListShow=true;
		}else {
			categaryImage_grid.setVisibility(View.VISIBLE);
			lv_Imagelist.setVisibility(View.GONE);
			isListShow=false;
		}

	}
	/**
	 * Cancelling the progress HUD triggers nothing in this fragment.
	 */
	@Override
	public void onCancel(DialogInterface arg0) {
	
		
	}
}
