/*
 * Shows the reviews for one vendor and lets a logged-in user post a rating and review for it. The
 * vendor ID and title come from the launching intent. onCreate wires the views and starts the
 * review download, and onPostRequestSuccess parses the JSON reply into the list and the header
 * count. The rating bar's listener copies each change into the Rating field, which the send button
 * checks together with the text before SendData posts the review. The reply message appears in a
 * popup whose OK closes the activity, and onResume shows or hides the review input depending on
 * whether the stored user ID is "0".
 */
package com.example.krishank.myappnavigation.UserReview;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.login.LoginActivity;
import com.example.krishank.myappnavigation.requestmodal.AsyncPostDataFragment;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.UserReview_Modal;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRevie_New extends AppCompatActivity implements PostDataExecute {
	public static final int Result_login_check=22;
	private Button button;
	ImageView Cross;
	TextView title_main;
	ArrayList<UserReview_Modal> arr_userreview;
	ListView lv_userreview;
	UserReviewAdapter mAdapter;
	Button bt_sent_msg;
	/**
	 * Copy of the bar's rating, set only by the change listener. It stays 0 until a rating change
	 * is dispatched, and the send check treats that 0 as no rating chosen.
	 */
	float Rating;
	EditText et_sent_msg;
ColoredRatingBar userRatingBar;
	TextView product_name;
	Intent intent;
	ProgressDialog pd;
	/**
	 * message holds the server's reply text for showPopup.
	 */
	String message,name,Id,Title;
	String UID;
	TextView text_NoProduct;
	Fonts mfonts;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userreviewlist);
		pd = new ProgressDialog(this);
		pd.setMessage("Loading...");
		pd.setCancelable(false);
		intent = getIntent();
		et_sent_msg=findViewById(R.id.et_sent_msg);

		et_sent_msg.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String FinalString = s.toString();

				// Clears the whole field, not just the leading space: typing " hi" leaves "".
				// setText fires this watcher again with an empty string, which takes the else
				// branch, so there is no loop.
				if (FinalString.length() > 0 && FinalString.startsWith(" ")) {
					Log.v("", "Cannot begin with space");
					et_sent_msg.setText("");
				} else {
					Log.v("", "Doesn't contain space, good to go!");
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		Cross=findViewById(R.id.Cross);
 // mfonts must exist before setupUi runs, because setupUi applies its typeface to text_NoProduct.
 mfonts = new Fonts(getApplicationContext());
userRatingBar = findViewById(R.id.coloredRatingBar); 
// onResume and SendData read the ID from PrefUtils again rather than using UID, so a login done in
// LoginActivity is picked up when the activity resumes.
UID = PrefUtils.getUserId(getApplicationContext().getApplicationContext());
		setupUi();
		setUpTitle();

		getDataFromUrl();
		// mAdapter is still null here; the list gets its real adapter in onPostRequestSuccess once
		// the reviews arrive.
		setListView_user_reviewAdapter();
		
		addListenerOnButton();

		Cross.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		userRatingBar.setOnRatingBarChangeListener(new ColoredRatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(ColoredRatingBar ratingBar, float rating,
					boolean fromUser) {
		         // Reads the bar's value instead of the rating argument; both hold the same
		         // clamped value, since dispatchRatingChange passes getRating().
		         Rating = userRatingBar.getRating();
				
			}
		});

		Id=intent.getStringExtra("ID");

		
		Log.e("Name@@@@@@@@@@@@@@Alex", "" + getIntent().getExtras().getString("title"));
		Title=getIntent().getExtras().getString("title");

		product_name.setTypeface(mfonts.gotham_book());
		setTextData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A stored user ID of "0" is treated as logged out: the rating bar and input row are
		// hidden, and a button that opens LoginActivity is shown instead. This runs on every
		// resume, so coming back from login with a new ID shows the input again.
		if (PrefUtils.getUserId(getApplicationContext()).equals("0"))
		{
			userRatingBar.setVisibility(View.GONE);
			LinearLayout ll_edittext=findViewById(R.id.ll_edittext);
			ll_edittext.setVisibility(View.GONE);

			text_NoProduct.setVisibility(View.VISIBLE);
			text_NoProduct.setText(getIntent().getExtras().getString("title"));
			Button bt_sent_msg_withoutlogin=findViewById(R.id.bt_sent_msg_withoutlogin);
			bt_sent_msg_withoutlogin.setVisibility(View.VISIBLE);
			bt_sent_msg_withoutlogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent login = new Intent(UserRevie_New.this, LoginActivity.class);
					startActivity(login);
				}
			});
		}
		else
		{
			userRatingBar.setVisibility(View.VISIBLE);
			LinearLayout ll_edittext=findViewById(R.id.ll_edittext);
			ll_edittext.setVisibility(View.VISIBLE);

			Button bt_sent_msg_withoutlogin=findViewById(R.id.bt_sent_msg_withoutlogin);
			bt_sent_msg_withoutlogin.setVisibility(View.GONE);

		}
		setTextData();
	}

	private void setUpTitle() {
		title_main = findViewById(R.id.title_main);
		title_main.setTypeface(new Fonts(getApplicationContext()).gotham_medium());
		title_main.setTextColor(getResources().getColor(R.color.color_header));

	}

	private void setupUi() {
		text_NoProduct=findViewById(R.id.text_NoProduct);
		text_NoProduct.setTypeface(mfonts.gotham_book());

		bt_sent_msg = findViewById(R.id.bt_sent_msg);
		product_name = findViewById(R.id.product_name);
		lv_userreview = findViewById(R.id.userreview_list);
		arr_userreview = new ArrayList<UserReview_Modal>();
	}

	private void setListView_user_reviewAdapter() {
		lv_userreview.setAdapter(mAdapter);

	}

	private void getDataFromUrl() {
		pd.show();
		// The vendor ID from the intent goes straight into the query string, for example base_url
		// + "getVendorReviews?vendorid=12". The progress dialog stays up until the success or
		// failure callback dismisses it.
		String url = getResources().getString(R.string.base_url) + "getVendorReviews?vendorid=" + intent.getStringExtra("ID");
		ExecuteBackground executeBack = new ExecuteBackground(this, 1);
		executeBack.execute(url, "");
	}

	@Override
	public void onPostRequestSuccess(int requestCode, String response) {
		// Code 4 is the review post and goes straight to the popup without dismissing the progress
		// dialog. Other codes dismiss the dialog and parse the reply as a review list.
		if (requestCode == 4) {
			showPopup();
		} else {

			pd.dismiss();
			try {
				addDataToList(response);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A JSON error is only printed, so the adapter is still built from whatever entries
			// were added before the failure.
			if (requestCode == 1) {
				mAdapter = new UserReviewAdapter(
						getApplicationContext(), arr_userreview);
				lv_userreview.setAdapter(mAdapter);
			}
		}
	}

	public void addListenerOnButton() {
 
		
		button = findViewById(R.id.bt_sent_msg);
 
		button.setOnClickListener(new View.OnClickListener() {
 
			@Override
			public void onClick(View arg0) {
 
				   // The checks run in order: a missing rating is reported before empty text, and
				   // SendData is called only when both pass.
				   if((Rating == 0))
				   {
					   final AlertDialog alertDialog = new AlertDialog.Builder(UserRevie_New.this).create();
					   alertDialog.setTitle("");
					   alertDialog.setMessage("Please give rating.");
					   alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						   public void onClick(DialogInterface dialog, int which) {
							   alertDialog.dismiss();
						   }
					   });
					   alertDialog.show();
				   }
					   else
				   if((et_sent_msg.getText().toString().length()<1))
					   {
						   final AlertDialog alertDialog = new AlertDialog.Builder(UserRevie_New.this).create();
						   alertDialog.setTitle("");
						   alertDialog.setMessage("Write review first.");
						   alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							   public void onClick(DialogInterface dialog, int which) {
								   alertDialog.dismiss();
							   }
						   });
						   alertDialog.show();
					   }
				   else
				   {
					   SendData();
				   }
           
 
			}
 
		});
	
	}
	private void addDataToList(String response) throws JSONException {

		JSONObject object = new JSONObject(response);
		// Expects a top-level "response" array whose objects each carry Name, Rating, Comment and
		// CreatedOn. A missing key throws JSONException and stops the loop, and entries already
		// added stay in the list.
		for (int i = 0; i < object.getJSONArray("response").length(); i++) {
			 
			UserReview_Modal modal = new UserReview_Modal(object
					.getJSONArray("response").getJSONObject(i).getString("Name"),
					object.getJSONArray("response").getJSONObject(i).getString("Rating"),
					object.getJSONArray("response").getJSONObject(i).getString("Comment"),
					object.getJSONArray("response").getJSONObject(i).getString("CreatedOn"));
			arr_userreview.add(modal);

		}
		// The header shows the list size after appending; three reviews give "User Reviews (3)".
		title_main.setText("User Reviews" + " (" + arr_userreview.size()
				+ ")");
		// Only one view is made visible; neither branch hides the other.
		if (arr_userreview.isEmpty()) {
			text_NoProduct.setVisibility(View.VISIBLE);
		} else {
			lv_userreview.setVisibility(View.VISIBLE);
		}
		
	}
	 
	private void SendData() {

		List params = new ArrayList();
		params.add(new BasicNameValuePair("userid", PrefUtils.getUserId(getApplicationContext())));
		params.add(new BasicNameValuePair("vendorid", getIntent().getExtras().getString("ID")));
		// The float rating is sent as text, so a three-star pick posts "3.0".
		params.add(new BasicNameValuePair("ratingcount", String.valueOf(userRatingBar.getRating())));
		params.add(new BasicNameValuePair("reviews", et_sent_msg.getText().toString()));

		// Posts with request code 4 and this inline callback. The reply must contain
		// response_messege; otherwise the exception is swallowed and neither the text clearing nor
		// the popup happens.
		new AsyncPostDataFragment(this, new PostDataExecute() {

			@Override
			public void onPostRequestSuccess(int requestCode, String response) {
				try {
					JSONObject object = new JSONObject(response);
					message = object.getString("response_messege");
					et_sent_msg.setText("");
					showPopup();
				} catch (Exception e) {}
			}

			@Override
			public void onPostRequestFailed(int requestCode, String response) {}
		}, 4, params, getResources().getString(R.string.base_url) + "writeReviewvendor");

	} 
	/**
	 * Shows the message from the last review post; OK also finishes the activity and returns to
	 * the caller.
	 */
	public void showPopup()
	{
		final AlertDialog alertDialog = new AlertDialog.Builder(UserRevie_New.this).create();
		alertDialog.setTitle("");
		alertDialog.setMessage(message);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
				finish();
			}
		});
		alertDialog.show();
	}
	/**
	 * Called from onCreate and again on every resume; it reads the title extra each time.
	 */
	public void setTextData()
	{
		product_name.setText(getIntent().getExtras().getString("title"));
		
	}

	@Override
	public void onPostRequestFailed(int requestCode, String response) {
		pd.dismiss();
	}

 
 }
