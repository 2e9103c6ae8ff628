/*
 * Five consecutive int keys from 0 to 4; key_terms_condition is 3 here but 4 in
 * HelperMainActivity_AfterLogin.
 */
package com.example.krishank.myappnavigation.helper;

public class Helper_MainActivity {
    public static final int  key_sign_in=0;
    public static final int  key_designers=1;
    public static final int  key_shareApp=2;
    public static final int  key_terms_condition=3;
    public static final int  key_about_us=4;
}
