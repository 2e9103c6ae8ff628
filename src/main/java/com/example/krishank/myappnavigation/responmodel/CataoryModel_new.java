package com.example.krishank.myappnavigation.responmodel;

/**
 * One category header of the filter lists. CategoryId must parse as an int where it is used.
 */
public class CataoryModel_new {
    String Category,CategoryId,pcount;

    public String getCategory() {
        return Category;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public String getPcount() {
        return pcount;
    }
}
