/*
 * Shows a paged list of products found for a search keyword, which comes with an ID from the
 * starting intent's extras. onCreate wires the views, shows the cart count from the local
 * database, sends a user check (request code 50) and loads the first page. An inline callback
 * handles that first page when ID is "-1"; otherwise setDataOnList sends request code 1 to the
 * activity's own handlers. The scroll listener asks for further pages through setDataOnList, and
 * loadingMore and p_page are shared between each request and its reply. addDataToList parses every
 * page into otherProduct_modal, whose rows open product details.
 */
package com.example.krishank.myappnavigation.search;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.LabsiniPagerActivity.LoginHelper;
import com.example.krishank.myappnavigation.LabsiniPagerActivity.ProductDetailActivity;
import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.DataBase_MyCardt;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.ConnectionDetector;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.Utils.TextViewCircular;
import com.example.krishank.myappnavigation.addtocart.AddtocartActivity;
import com.example.krishank.myappnavigation.designer.OtherProductAdapter;
import com.example.krishank.myappnavigation.designer.OtherProductModel;
import com.example.krishank.myappnavigation.login.LoginActivity;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchListActivity extends AppCompatActivity implements PostDataExecute {
	TextView Text_View;
	TextView Designername;
	ImageView iv_menu;
	ListView lv_addtocart;
	OtherProductAdapter mAdapter = null;
	/**
	 * Set from the "response_messege" key of replies to the inline first request; only "Invalid
	 * search" is acted on.
	 */
	String response_messege;
	ArrayList<OtherProductModel> otherProduct_modal;
	String Name;
	/**
	 * These fields and those on the next line are overwritten for each product in addDataToList,
	 * so after a page they hold its last product's values.
	 */
	String Title, NewPrice, OldPrice, DesignerImage, DesignerName, DesignerId;
	String totalreviews,rating,SKU,Id,discount,ID;
	ProgressHUD newdialog;
	/**
	 * True from the scroll listener's page request until its code 1 reply or failure arrives, so
	 * scrolling in the meantime starts no second request.
	 */
	boolean loadingMore =false;
	/**
	 * p_page starts at -10 because setDataOnList adds 10 before each request. The first call sends
	 * p_page=0 and p_count=10, and the second sends p_page=10 and p_count=10.
	 */
	int p_page =-10,p_count =0;
	/**
	 * Request code for the login screen opened when the user check reports a blocked user.
	 */
	public static final int Result_login_check = 22;
	ImageView iv_cart;
	/**
	 * Badge over the cart icon: hidden when the cart table is empty, otherwise showing the row
	 * count.
	 */
	TextViewCircular target_view;
	boolean isHitService=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otherproduct_new);
		pd = new ProgressDialog(this);
		otherProduct_modal = new ArrayList<>();
		iv_cart = findViewById(R.id.iv_cart);
		target_view = findViewById(R.id.target_view);
		// The starting intent must carry extras. If getExtras() returns null, or "ID" is missing,
		// this line or the equals call below throws.
		ID=getIntent().getExtras().getString("ID");
		Name= getIntent().getExtras().getString("title");
		Log.e("ID", "" + ID);
		setUpUi();
		setUpTitle();
		// Sent before the first page; its reply arrives later under request code 50.
		checkUserActive();
		DataBase_MyCardt instance = DataBase_MyCardt.getInstance(getApplication());
		int count = instance.getProfilesCount();
		if (count == 0) {
			target_view.setVisibility(View.INVISIBLE);
		} else {
			target_view.setVisibility(View.VISIBLE);
			target_view.setText("" + count);
		}
		// An ID of "-1" selects a first request without the Id parameter, handled by its own
		// callback; later pages still go through setDataOnList with Id appended.
		if (ID.equals("-1"))
		{
			newdialog=ProgressHUD.show(SearchListActivity.this,"Processing...",true,true);
			newdialog.show();
			// Request code 4 is handled here; the activity's own handlers switch only on codes 1
			// and 50.
			ExecuteBackground background=new ExecuteBackground(this, 4, new PostDataExecute()
			{
				@Override
				public void onPostRequestSuccess(int requestCode, String response)
				{
					Log.e("resp",response);
					try
					{
						JSONObject object=new JSONObject(response);
						// getString throws when the key is missing; the catch below logs it and
						// the method goes on.
						response_messege = object.getString("response_messege");
						if (response_messege.equals("Invalid search"))
						{
							Toast.makeText(SearchListActivity.this.getApplicationContext(), "Invalid search", Toast.LENGTH_SHORT).show();
							// finish() does not return, so after an invalid search the HUD is
							// still dismissed and the response is still handed to addDataToList.
							finish();
						}

					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					newdialog.dismiss();
					try {
						// Only a reply that is not a JSON object throws out of addDataToList;
						// errors inside "response" are caught there.
						addDataToList(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					setText();
				}

				@Override
				public void onPostRequestFailed(int requestCode, String response)
				{
					// A failed first request adds nothing, and with fewer than ten items the
					// scroll listener never loads more.
					newdialog.dismiss();
					try
					{
						JSONObject object=new JSONObject(response);
						response_messege = object.getString("response_messege");
						if (response_messege.equals("Invalid search"))
						{
							Toast.makeText(SearchListActivity.this.getApplicationContext(), "Invalid search", Toast.LENGTH_SHORT).show();
							finish();
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}

				}
			});
			// This request fetches the first page only: offset 0, count 10, and no Id parameter.
			// p_page is set to that offset, so the first scroll load asks for offset 10.
			p_page=0;
			background.execute(getResources().getString(R.string.base_url)+"autosearchMobileAppList?keyword="+Uri.encode(Name)+"&p_page=0&p_count=10","");
		}
		else 
		{
			setDataOnList();
		}
		iv_menu.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {
				finish();
			}
		});


		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		iv_cart.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent i = new Intent(SearchListActivity.this, AddtocartActivity.class);
				startActivity(i);
			}
		});
	}
	/**
	 * Reads the "response" field. For "Blocked" it opens login for a result, stores user id "0"
	 * and logs out; any other value does nothing, and a reply without the field is only logged.
	 */
	public void CheckUserResponce(String response) {
		JSONObject object = null;
		try {
			object = new JSONObject(response);
			String userStatus = object.getString("response");
			if (!object.equals("")) {
				if (userStatus.equals("Blocked"))
				{
					Toast.makeText(getApplicationContext(), "You are  a Blocked User", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("root", LoginHelper.login_from_productdetails);
					this.startActivityForResult(intent, Result_login_check);
					PrefUtils.saveUserId(getApplicationContext(), "0");
					PrefUtils.logout(getApplicationContext());
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The user id from preferences goes into the path, and both the success reply and the failure
	 * reply are passed to CheckUserResponce.
	 */
	public void checkUserActive()
	{
		ExecuteBackground background = new ExecuteBackground(this, 50);
		background.execute(getResources().getString(R.string.base_url) + "checkUser/"+PrefUtils.getUserId(getApplicationContext()), "");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeated here so the badge reflects changes made in the cart screen once the user comes
		// back.
		DataBase_MyCardt instance = DataBase_MyCardt.getInstance(getApplication());
		int count = instance.getProfilesCount();
		if (count == 0) {
			target_view.setVisibility(View.INVISIBLE);
		} else {
			target_view.setVisibility(View.VISIBLE);
			target_view.setText("" + count);
		}
	}
	private void setUpUi()
	{
		Text_View=findViewById(R.id.Text_View);
		Text_View.setTypeface(new Fonts(getApplicationContext()).gotham_medium());
		iv_menu= findViewById(R.id.iv_menu);
		Designername=findViewById(R.id.title_main);
		lv_addtocart=findViewById(R.id.categaryImage_list);
		lv_addtocart.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: with 20 rows and 5 visible, 20 - 10 = 10, so loadMore holds once the
				// first visible row is 10 or more.
				boolean loadMore = totalItemCount-2*visibleItemCount <= firstVisibleItem;
				// More pages load only when the last row is on screen and at least one full page
				// of 10 items is held; a first page under 10 means no further requests.
				if ((firstVisibleItem+visibleItemCount)==totalItemCount && !loadingMore && loadMore && otherProduct_modal.size()>= 10)
				{
					loadingMore=true;
					setDataOnList();
				}
			}
		});

	}
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		// Setting Dialog Message
		alertDialog.setMessage(message);
		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		// Showing Alert Message
		alertDialog.show();
	}
	private void setDataOnList() {
		// Each call shows a new HUD and replaces newdialog, so the reply handlers dismiss the
		// latest one.
		newdialog=ProgressHUD.show(SearchListActivity.this,"Processing...",true,true);
		// The offset advances before sending, so the URL below already carries the new page.
		p_page+=10;
		p_count=10;
		newdialog.show();
		ExecuteBackground background=new ExecuteBackground(this, 1);
		// The keyword is URI-encoded, but the ID is appended as it stands.
		background.execute(getResources().getString(R.string.base_url)+"autosearchMobileAppList?keyword="+Uri.encode(Name)+"&p_page="+p_page+"&p_count="+p_count+"&Id="+ID,"");
	}

	Boolean isInternetPresent = false;

    private void setUpTitle()
    {
        TextView customTitleTv = findViewById(R.id.title_main);
		customTitleTv.setTypeface(new Fonts(getApplicationContext()).gotham_medium());
		customTitleTv.setTextColor(getResources().getColor(R.color.color_header));
    }
    	ProgressDialog pd;
	@Override
	public void onPostRequestSuccess(int requestCode, String response) {
		// Runs for every request code, including the code 50 user check.
		newdialog.dismiss();
		Log.e("Responce@@@@",""+response);
		if (pd != null) {
			pd.dismiss();
		}
		// Code 1 is a page and code 50 is the user check; other codes are ignored.
		switch (requestCode) {
			case 1:
				try
				{
					addDataToList(response);
					setText();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Cleared even when parsing threw, so the next scroll can ask again.
				loadingMore=false;
				break;
			case 50:
				CheckUserResponce(response);
				break;
		}
	}

	public void setText()
	{
	}

	@Override
	public void onPostRequestFailed(int requestCode, String response)
	{
		newdialog.dismiss();
		// A failed page is asked for again on the next scroll to the end.
		if (requestCode == 1) {
			loadingMore=false;
			p_page-=10;
		}
		// A failure body is still checked, so a failed reply carrying "Blocked" also logs the user
		// out.
		if (requestCode == 50) {
			CheckUserResponce(response);
		}
	}
	/**
	 * Each page is appended to otherProduct_modal, so pages accumulate. The adapter is built once
	 * over that list and told of later pages, so the list keeps its scroll position.
	 */
	private void addDataToList(String response) throws JSONException
	{
		JSONObject json_obj=new JSONObject(response);
		try
		{
			// Expects {"response":{"Products":[...]}}, and each product needs all twelve keys read
			// below.
			JSONObject jsonObject=json_obj.getJSONObject("response");
			// A missing key throws at that product: earlier products stay added and the rest of
			// the page is dropped.
			for(int i=0;i<jsonObject.getJSONArray("Products").length();i++)
			{

				JSONObject json_obj_new=jsonObject.getJSONArray("Products").getJSONObject(i);
				Title=json_obj_new.getString("Title");
				NewPrice=json_obj_new.getString("NewPrice");
				OldPrice=json_obj_new.getString("OldPrice");
				DesignerImage=json_obj_new.getString("DesignerImage");
				DesignerName=json_obj_new.getString("DesignerName");
				DesignerId=json_obj_new.getString("DesignerId");
				totalreviews=json_obj_new.getString("totalreviews");
				rating=json_obj_new.getString("rating");
				SKU=json_obj_new.getString("SKU");
				Id=json_obj_new.getString("Id");
				discount=json_obj_new.getString("discount");
				String ProductImage =json_obj_new.getString("ProductImage");
				OtherProductModel other=new OtherProductModel();
				other.setTitle(Title);
				other.setNew_price(NewPrice);
				other.setOld_price(OldPrice);
				other.setDesignerImage(DesignerImage);
				other.setDesignerName(DesignerName);
				other.setDesignerId(DesignerId);
				other.setTotalreviews(totalreviews);
				other.setRating(rating);
				other.setSKU(SKU);
				other.setId(Id);
				other.setDiscount(discount);
				other.setProductImage(ProductImage);
				otherProduct_modal.add(other);

			}

			// Shown when no page so far has held any product; nothing in this class hides it
			// again.
			if(otherProduct_modal.size() == 0){
				Text_View.setVisibility(View.VISIBLE);
			}

			if (mAdapter == null) mAdapter= new OtherProductAdapter(getApplicationContext(),otherProduct_modal);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// This runs even when parsing failed: the adapter is attached once (it stays null until a
		// page has parsed) and is told of each later page.
		if (lv_addtocart.getAdapter() == null) lv_addtocart.setAdapter(mAdapter); else mAdapter.notifyDataSetChanged();
		// Set again after each page; the new listener replaces the old one and behaves the same.
		lv_addtocart.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				Intent intent= new Intent(SearchListActivity.this, ProductDetailActivity.class);
				// The position indexes otherProduct_modal directly, which matches the adapter
				// built on that same list.
				intent.putExtra("pid",otherProduct_modal.get(position).getId());
				intent.putExtra("sku",otherProduct_modal.get(position).getSKU());
				startActivity(intent);
			}
		});
	}



}
