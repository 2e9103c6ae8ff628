package com.example.krishank.myappnavigation.dashboard;

/**
 * These values double as the pref keys FilterActivity stores each facet under.
 */
public class Filter_type {
    public final static int TypeCategory = 1;//for category_id
    public final static int TypeClass = 2;//for class Id
    public final static int TypeBrand = 3;//for Brand id
    public final static int TypeColor = 4; //for color_id
    public final static int TypePrice_min = 5;     // minimum price
    public final static int TypeSize = 6;// size id
    public final static int TypePrice_max = 7;

}
