/*
 * Fixed int keys 0 through 6, one per named entry, distinct and consecutive, so they can index a
 * list or label switch cases.
 */
package com.example.krishank.myappnavigation.helper;

public class HelperMainActivity_AfterLogin {

    public static final int  key_my_account=0;
    public static final int  key_designer=1;
    public static final int  key_shareApp=2;
    public static final int  key_support=3;
    public static final int  key_terms_condition=4;
    public static final int  key_aboutUs=5;
    public static final int  key_logout=6;
}
