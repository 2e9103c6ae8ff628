package com.example.krishank.myappnavigation.LabsiniPagerActivity;

/**
 * Value of the "root" extra given to the login screen when a product screen asks the user to
 * sign in.
 */
public class LoginHelper {
    public static final int login_from_productdetails = 1;
}
