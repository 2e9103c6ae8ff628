/*
 * Supplies the tab fragments for the designer detail pager. The about tab and the contact tab each
 * receive their text in a Bundle under the key text, and a third tab for other products gets no
 * arguments. FragmentStatePagerAdapter calls getItem only when a page's fragment must be created,
 * and getCount comes from the tab count given to the constructor.
 */
package com.example.krishank.myappnavigation.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.krishank.myappnavigation.designer.DesignerAboutFragment;
import com.example.krishank.myappnavigation.designer.DesignerContactusFragment;
import com.example.krishank.myappnavigation.designer.DesignerOtherproductFragment;
import com.example.krishank.myappnavigation.responmodel.DesignerDetail_Modal;

import java.util.ArrayList;

public class DesignerTabsPagerAdapter  extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    String ID;
    String contactus,aboutus;
    private ArrayList<DesignerDetail_Modal> mydesign;
    public DesignerTabsPagerAdapter(FragmentManager fm,  ArrayList<DesignerDetail_Modal> mydesign, int NumOfTabs,String aboutus,String contactus) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.mydesign = mydesign;
        this.contactus = contactus;
        this.aboutus = aboutus;
        this.ID = ID;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle = new Bundle();

        // Only positions 0, 1 and 2 yield a fragment; any other position returns null, so the tab
        // count passed in must not exceed 3.
        switch (position) {
            case 0:
                bundle.putString("text", aboutus);
                DesignerAboutFragment tab0 = new DesignerAboutFragment();
                tab0.setArguments(bundle);
                return tab0;
            case 1:
                bundle.putString("text", contactus);
                DesignerContactusFragment tab1 = new DesignerContactusFragment();
                tab1.setArguments(bundle);
                return tab1;

            case 2:
                return new DesignerOtherproductFragment();

        }
        return null;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    public class Holder {

    }


}
