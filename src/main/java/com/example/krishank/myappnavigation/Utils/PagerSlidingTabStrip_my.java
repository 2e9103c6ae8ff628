package com.example.krishank.myappnavigation.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * The library tab strip, also listing its tab texts in arr_text, each tagged with its page
 * position, so callers can recolour the selected tab.
 */
public class PagerSlidingTabStrip_my extends PagerSlidingTabStrip {
    public static ArrayList<TextView> arr_text = new ArrayList<>();

    public PagerSlidingTabStrip_my(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip_my(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip_my(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        arr_text.clear();
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (tab instanceof TextView) {
                tab.setTag(i);
                arr_text.add((TextView) tab);
            }
        }
    }
}
