/*
 * Keeps login state in a private preference file named "LoginLogoutPref". Each SharedPref instance
 * opens the file and one editor in its constructor, and every setter commits at once. logoutUser
 * wipes the file, after which isLoggedIn is false and the getters return null.
 */
package com.example.krishank.myappnavigation.SqliteDataBase;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = 0;

    private static final String PREF_NAME = "LoginLogoutPref";
    private static final String IS_LOGIN = "IsLoggedIn";

    /**
     * Both constants resolve to "user_id", so they name the same stored entry.
     */
    private static final String Total_row = "user_id";
    private static final String User_ID = "user_id";


    public static final String UserPassword = "user_pass";
    public SharedPref(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }


    /**
     * Sets the logged-in flag and the id. user_pass is not written here; the password is stored
     * only through setUserPassword.
     */
    public void createLoginSession(String user_id, String user_pass) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(User_ID, user_id);
        editor.commit();
    }





    /**
     * Clears every key in this file, including the password and the login flag.
     */
    public void logoutUser() {
        editor.clear();
        editor.commit();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }


    public void setUserPassword(String user_password) {
        editor.putString(UserPassword, user_password);
        editor.commit();
    }
    public void setUserID(String user_id) {
        editor.putString(User_ID, user_id);
        editor.commit();
    }

    /**
     * Returns null if no password was set or after logoutUser.
     */
    public String getUser_password() {

        return pref.getString(UserPassword, null);
    }
    public String getUser_id() {

        return pref.getString(User_ID, null);
    }



}
