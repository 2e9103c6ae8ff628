/*
 * Reads and writes string values in the app's default SharedPreferences under the key names held
 * in the constants. saveToPrefs writes with a blocking commit. getFromPrefs returns "" for a
 * missing key, except "user_id_key", which defaults to "0". logout clears the whole default
 * preference file. getGcmKey reads a separate file named "regid".
 */
package com.example.krishank.myappnavigation.SqliteDataBase;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {

    /**
     * Key names meant to be passed to saveToPrefs and getFromPrefs.
     */
    public  static final String tabfilter = "tabfilter";
    public static final String first_login = "first_login";

    public static final String isClicked = "isClicked";


    public static final String UserPhoto = "UserPhoto";
    public static final String GuestId = "GuestId";
    public static final String register_id = "register_id";
    public static final String ImageUpdatetab = "ImageUpdatetab";





    public static final String Uri = "Uri";
    public static final String First_Name = "First_Name";
    public static final String Last_Name = "Last_Name";
    public static final String Email = "Email";
    public static final String Password = "Password";
    public static final String PhoneNo = "PhoneNo";
    public static final String Dob = "Dob";
    public static final String Image = "Image";
    public static final String Max_price = "Max_price";
    public static final String Minprice = "Minprice";
    public static final String SizeType = "SizeType";
    public static final String Gender = "Gender";
    public static final String brand = "brand";
    public static final String  size= "size";
    public static final String  color_name= "color_name";

    public static final String Landline = "Landline";
    public static final String Nationality = "Nationality";

    public static final String  class_name= "class_name";
    public static final String  price= "price";


    /**
     * Returns "" when no photo has been saved under UserPhoto.
     */
    public static String getUserPic(Context context) {
        return getFromPrefs(context, UserPhoto);
    }

    /*SaveValue in  SharedPreferences*/
    public static String saveToPrefs(Context context, String key, String value) {
        value.equalsIgnoreCase("");
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);

        final SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);

        edit.commit();
        return key;
    }

    /*Clear  SharedPreferences*/
    public static void logout(Context context) {
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        final SharedPreferences.Editor edit = prefs.edit();
        edit.clear();
        edit.commit();
    }

    /*Get  value in from SharedPreferences*/
    public static String getFromPrefs(Context context, String key) {

        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);

        String temp="";

        // getString throws ClassCastException when the key holds a non-string value. This catch
        // then leaves temp as "".
        try {

            if(key.equals("user_id_key")){
                temp= prefs.getString(key, "0");
            }else {
                temp = prefs.getString(key, "");
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return temp;
    }
    /**
     * Reads "rid" from the private "regid" file (mode 0 is MODE_PRIVATE) and returns "" when it is
     * missing or the read fails.
     */
    public static String getGcmKey(Context context) {
        SharedPreferences prefs = null;
        String reg_id="";
        try {
            prefs = context.getSharedPreferences("regid", 0);
            reg_id = prefs.getString("rid", "");
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return reg_id;
    }

    /*For saving Id*/
    public static void saveUserId(Context context, String user_id) {
        saveToPrefs(context, "user_id_key", user_id);
    }

    /*For getting Id*/
    public static  String getUserId(Context context) {
        return getFromPrefs(context, "user_id_key");
    }



}
