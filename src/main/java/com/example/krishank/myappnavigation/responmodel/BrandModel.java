package com.example.krishank.myappnavigation.responmodel;

import com.example.krishank.myappnavigation.dashboard.ColorModel;

/**
 * One brand row of the filter screen. It holds the same values as ColorModel (Title, Id, pcount
 * and the checked flag), so it reuses that class.
 */
public class BrandModel extends ColorModel {
}
