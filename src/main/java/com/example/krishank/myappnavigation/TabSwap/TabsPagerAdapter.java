package com.example.krishank.myappnavigation.TabSwap;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * Creates one ButtonFragment per top-level category. Page i reads category.get(i), so the keys are
 * expected to run from 0 to size-1.
 */
public class TabsPagerAdapter extends FragmentStatePagerAdapter
{
	JSONArray arr_featured;
	HashMap<Integer, HashMap<Integer,String>> category;
	public TabsPagerAdapter(FragmentManager fm, HashMap<Integer, HashMap<Integer,String>> category, JSONArray arr_featured) {
		super(fm);
		this.arr_featured=arr_featured;
		this.category=category;

	}
    @Override
    public Fragment getItem(int i) {
    	// A null category map, or a null map for a position, produces a ButtonFragment in single-page
    	// mode. arr_featured is turned into a string only when the map is non-null, and it must then
    	// be non-null.
    	if(category!=null && category.get(i)!=null) {
			ButtonFragment_helper c = new ButtonFragment_helper(category.get(i), arr_featured.toString());
			Fragment fragment = new ButtonFragment();
			Bundle mArgs = new Bundle();
			mArgs.putParcelable("data", c);

			fragment.setArguments(mArgs);
			return fragment;
		}else
		{
			ButtonFragment_helper c = new ButtonFragment_helper(null, null);
			Fragment fragment = new ButtonFragment();
			Bundle mArgs = new Bundle();
			mArgs.putParcelable("data", c);

			fragment.setArguments(mArgs);
			return fragment;
		}
    }

    @Override
    public int getCount() {
    	// A null category map still gives one page.
    	try{
			if(category==null)
			{
				return 1;
			}else{

			return category.size();
		}
    	}
    	catch(Exception e)
    	{
    		return 1;
    	}
    }

	public CharSequence getPageTitle(int position)
	{
		return "";
	}
}
