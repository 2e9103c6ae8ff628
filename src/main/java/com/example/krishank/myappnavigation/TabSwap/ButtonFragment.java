/*
 * Shows one category screen as a ViewPager of product-list pages, with a tab strip above it when a
 * sub-category map is supplied or a plain title when it is not. Arguments arrive as a parcelled
 * ButtonFragment_helper under "data". Its map and its featured-items JSON text go to
 * TabsPagerAdapter1, which builds one MainListSubFragment per tab. Tab text colours follow the
 * selected page through the static arr_text list of PagerSlidingTabStrip_my. click() forwards to
 * the page now on screen so that page can swap between its grid and its list.
 */
package com.example.krishank.myappnavigation.TabSwap;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.PagerSlidingTabStrip_my;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class ButtonFragment extends Fragment
		implements android.support.v4.view.ViewPager.OnPageChangeListener{

	private ViewPager mViewPager;
	/**
	 * Tab ids mapped to tab titles. Null selects the single-page layout with a title instead of
	 * tabs.
	 */
	HashMap<Integer,String> subCat;
	/**
	 * Stays null when the helper carries no featured text. After a parse failure it keeps whatever
	 * value it held before.
	 */
	JSONArray arr_featured;
	String Url;
	private TabsPagerAdapter1 mAdapter;
	private PagerSlidingTabStrip_my tabs;
	@Override
	public void onPageScrollStateChanged(int arg0) {
	
		
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this fragment instance and its fields across configuration changes such as
		// rotation, so onCreateView can run again on the same object.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view=inflater.inflate(R.layout.fragment_button,container,false);
		
		// getArguments() must be non-null and hold "data", or data.getSubCat() throws. "Resp" may
		// be absent, which leaves Url null.
		ButtonFragment_helper data=getArguments().getParcelable("data");
		Url=getArguments().getString("Resp");

		subCat=data.getSubCat();
		try {
			// A malformed string is only logged, and creating the view continues.
			arr_featured=data.getArr_featured()==null?null:new JSONArray(data.getArr_featured());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		tabs=view.findViewById(R.id.tabs);
		// With no map, the title and its divider view are shown and the tab strip is hidden. The
		// adapter then supplies a single page.
		if(subCat==null)
		{
			TextView tv_title=view.findViewById(R.id.tv_title);
			View v=view.findViewById(R.id.view);
			v.setVisibility(View.VISIBLE);
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setTypeface(new Fonts(getActivity()).title());
			tv_title.setTextColor(getResources().getColor(R.color.title_color));
			tabs.setVisibility(View.GONE);
		}
		else
		{
			TextView tv_title=view.findViewById(R.id.tv_title);
			tv_title.setVisibility(View.GONE);
			View v=view.findViewById(R.id.view);
			v.setVisibility(View.GONE);
			tabs.setVisibility(View.VISIBLE);
			tabs.setIndicatorHeight(4);
			tabs.setUnderlineHeight(4);
			tabs.setTabPaddingLeftRight(13);

			switch (getResources().getConfiguration().screenLayout &
					Configuration.SCREENLAYOUT_SIZE_MASK) {
				case Configuration.SCREENLAYOUT_SIZE_NORMAL:
					tabs.setTextSize(25);
					break;
				case Configuration.SCREENLAYOUT_SIZE_LARGE:
					tabs.setTextSize(30);
					break;
			}

			tabs.setTextSize(25);
			tabs.setIndicatorColor(0xff666666);
			tabs.setIndicatorColorResource(R.color.button_dark_text);
		}
		

		mViewPager = view.findViewById(R.id.viewpager1);
		// One page on each side of the current one stays built, so a neighbouring page starts
		// loading before it is swiped in.
		mViewPager.setOffscreenPageLimit(1);
		mAdapter=new TabsPagerAdapter1(getChildFragmentManager(),subCat,arr_featured);
		mViewPager.setAdapter(mAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
			}

			@Override
			public void onPageSelected(int i) {
				Log.e("position","pos/:######"+i);
				// Each tab view is matched by its tag. The tab whose tag's string form equals the
				// new index, for example "2" for page 2, turns black and every other tab turns
				// grey. Building both sides with ""+ lets the tag be any object whose toString
				// gives the index.
				for(int tabCount=0;tabCount<PagerSlidingTabStrip_my.arr_text.size();tabCount++)
				{

					if((""+i).equals(""+PagerSlidingTabStrip_my.arr_text.get(tabCount).getTag()))
					{
						PagerSlidingTabStrip_my.arr_text.get(tabCount).setTextColor(Color.parseColor("#000000"));
					}
					else
					{
						PagerSlidingTabStrip_my.arr_text.get(tabCount).setTextColor(Color.parseColor("#696969"));
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		// Converts 2 dp to pixels for this screen's density. At density 1.5 this gives 3.0, which
		// the int cast keeps as 3.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
		mViewPager.setPageMargin(pageMargin);

	

		if(subCat!=null) {

			// Tabs are attached only when a map exists. The loop then marks the first tab as
			// selected, since the pager opens on page 0.
			tabs.setViewPager(mViewPager);


			for(int tabCount=0;tabCount<PagerSlidingTabStrip_my.arr_text.size();tabCount++)
			{
				if(tabCount==0)
				{
					PagerSlidingTabStrip_my.arr_text.get(tabCount).setTextColor(Color.parseColor("#000000"));
				}
				else
				{
					PagerSlidingTabStrip_my.arr_text.get(tabCount).setTextColor(Color.parseColor("#696969"));
				}

			}

		}
		return view;
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		Log.e("pos","pos/:######"+mViewPager.getCurrentItem());
	}
	@Override
	public void onPageSelected(int arg0) {
		Log.e("arg0", "" + arg0);
	
	}
	/**
	 * Asks the adapter for the fragment it recorded at the current position. If none is recorded,
	 * getMyItem gives null, which fails the instanceof test, so the call only logs.
	 */
	public void click()
	{
		Log.e("CLICK", "CLICK");
		Object fragment =mAdapter.getMyItem(mViewPager.getCurrentItem());

		if (fragment instanceof MainListSubFragment) {
			((MainListSubFragment) fragment).click();
		}else{
			Log.e(" in Button Fragemnt","Button Fragemnt");
		}
	}

}
