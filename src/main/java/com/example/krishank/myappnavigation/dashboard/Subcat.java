package com.example.krishank.myappnavigation.dashboard;

import com.example.krishank.myappnavigation.test.SubCategories;

/**
 * One subcategory of the getFirstLevelSearch reply, read by Gson: "Id" and "Title" (from
 * test.SubCategories) and "pcount". isSelected is not in the reply; the filter screen sets it.
 */
public class Subcat extends SubCategories {
    private String pcount;
    private boolean isSelected;

    public String getPcount() {
        return pcount;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
