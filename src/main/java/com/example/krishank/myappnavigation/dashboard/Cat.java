package com.example.krishank.myappnavigation.dashboard;

import java.util.ArrayList;
import java.util.List;

/**
 * One category of the getFirstLevelSearch reply, read by Gson from the keys "CategoryName",
 * "pcount" and "subcat".
 */
public class Cat {
    private String CategoryName;
    private String pcount;
    private List<Subcat> subcat = new ArrayList<>();

    public String getCategoryName() {
        return CategoryName;
    }

    public String getPcount() {
        return pcount;
    }

    public List<Subcat> getSubcat() {
        return subcat;
    }
}
