/*
 * Supplies the pages of a ButtonFragment's ViewPager: one MainListSubFragment per sub-category, or
 * a single featured page when no map is given. The constructor copies the map's keys and titles
 * into l_id and l_name in HashMap iteration order, so position n shows the nth key in that order.
 * getItem gives each page its category id as "index" and a subCat flag, and records the fragment
 * for getMyItem.
 */
package com.example.krishank.myappnavigation.TabSwap;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class TabsPagerAdapter1 extends FragmentStatePagerAdapter
{
    List<Integer> l_id=null;

    List<String> l_name=null;
    HashMap<Integer,String> subCat;
    JSONArray arr_featured;
    HashMap<Integer,MainListSubFragment> mainListSubFragments;
    MainListSubFragment mMainListSubFragment;
    public TabsPagerAdapter1(FragmentManager fm, HashMap<Integer, String> subCat, JSONArray arr_featured) {
        super(fm);
        mainListSubFragments=new HashMap<Integer,MainListSubFragment>();
        this.arr_featured=arr_featured;
        this.subCat=subCat;
        l_id=new ArrayList<Integer>();
        l_name=new ArrayList<String>();
        // Keys and titles are appended together, so l_id and l_name stay the same length and share
        // positions.
        if(subCat!=null) {
            try {
                for (Integer key : subCat.keySet()) {
                    l_id.add(key);
                    l_name.add(subCat.get(key));
                    Log.e("subCat.get(key)",subCat.get(key));
                    Log.e("l_name.l_name(l_name)",subCat.get(key));
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        else
        {

            // With no map, one placeholder entry of id 0 and title "" backs the single page that
            // getCount reports.
            l_id.add(0);
            l_name.add("");
        }
    }

    @Override
    public Fragment getItem(int position) {



        // With a map, the position's id becomes index and the flag is 1, so the page requests
        // getProductList for that id. Otherwise the flag and index are both 0, which selects the
        // featured list.
        if(subCat!=null && l_id.get(position)!=null) {

            Bundle mArgs = new Bundle();
            mArgs.putInt("subCat",1);
            mArgs.putInt("index",l_id.get(position));
            mMainListSubFragment=new MainListSubFragment();
            mMainListSubFragment.setArguments(mArgs);
            // Each fragment that getItem creates is kept under its position, replacing an earlier
            // one, and getMyItem reads it by position.
            mainListSubFragments.put(position,mMainListSubFragment);
            return mMainListSubFragment;
        }else
        {
            Bundle mArgs = new Bundle();
            mArgs.putInt("subCat",0);
            mArgs.putInt("index",0);
            mMainListSubFragment=new MainListSubFragment();
            mMainListSubFragment.setArguments(mArgs);
            mainListSubFragments.put(position,mMainListSubFragment);
            return mMainListSubFragment;
        }
    }


    @Override
    public int getCount() {
        // Equals the number of map entries, which matches the length of l_id. A null map gives 1.
        try{
            if(subCat==null)
            {
                return 1;
            }else{

                return subCat.size();
            }
        }
        catch(Exception e)
        {
            return 1;
        }
    }
    /**
     * Returns null for any position that getItem has not been called for on this adapter.
     */
    public MainListSubFragment getMyItem(int position) {
        return mainListSubFragments.get(position);
    }
    /**
     * Titles come from the map's values, in the same order as the ids.
     */
    public CharSequence getPageTitle(int position)
    {
        if(l_name!=null) {
            return l_name.get(position);
        }
        else{
        return "";
        }
    }
}
