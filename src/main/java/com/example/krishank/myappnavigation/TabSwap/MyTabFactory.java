package com.example.krishank.myappnavigation.TabSwap;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab an empty view; the tab only serves as a selector.
 */
public class MyTabFactory implements TabHost.TabContentFactory {
    private final Context context;

    public MyTabFactory(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        return new View(context);
    }
}
