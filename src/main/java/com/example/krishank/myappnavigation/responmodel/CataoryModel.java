package com.example.krishank.myappnavigation.responmodel;

import com.example.krishank.myappnavigation.dashboard.ColorModel;

/**
 * One subcategory row (Id, Title, pcount) of the filter screen; the values are those of
 * ColorModel, so it reuses that class.
 */
public class CataoryModel extends ColorModel {
}
