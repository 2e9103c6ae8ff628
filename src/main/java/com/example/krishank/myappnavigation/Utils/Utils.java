/*
 * Groups static helpers and one instance dialog helper. The dialog helper shows a yes/no
 * AlertDialog whose buttons call back into the hosting Activity. The static helpers hide the soft
 * keyboard, format numeric strings to three decimals with grouping (with or without a KD suffix),
 * and map null or "null" text to an empty string. Only the dialog method keeps state, in the two
 * fields of its Utils instance.
 */
package com.example.krishank.myappnavigation.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/* -----------------This  Utils class  is for all the Utils functions ------------------*/


public class Utils {

    // dialogbox
    DialogListener mDialogListener;
    /**
     * Holds the dialog most recently created by this instance; the No button reads this field when
     * clicked.
     */
    AlertDialog alertDialog;

    public void Labisni_dialog(Activity ctx, String msg, final int position) {
        // The Activity must implement DialogListener, or this cast throws ClassCastException
        // before any dialog is built.
        mDialogListener = (DialogListener) ctx;
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(msg);
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                mDialogListener.onPressOk(position, "");
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                alertDialog.dismiss();
                mDialogListener.onPressCancel(position, "");
            }
        });
        alertDialog = builder.create();
        alertDialog.show();

    }




    public static void HideKeyPad(Activity ctx){
        View view = ctx.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String convertToFormate(String amount){
        String final_amount="";
        try {
            // Any failure, such as a null amount or text that is not a number, lands in the catch
            // and yields 0.000 KD. For example "1234.5" becomes "1,234.500 KD", with the default
            // locale's separators.
            if(!amount.trim().equalsIgnoreCase("") || !amount.trim().equalsIgnoreCase("null")){
                Double price= Double.valueOf(amount);
                final_amount=String.format("%1$,.3f", price);
            }

        }catch (Exception e){
            final_amount="0.000";
        }
        final_amount = final_amount + " KD";
        return final_amount;
    }
    public static String convertToFormate_discount(String amount){
        String final_amount="";
        try {
            if(!amount.trim().equalsIgnoreCase("") || !amount.trim().equalsIgnoreCase("null")){
                Double price= Double.valueOf(amount);
                final_amount=String.format("%1$,.3f", price);
            }

        }catch (Exception e){
            final_amount="0.000";
        }
        return final_amount;
    }
    public static String convert_string(String str){
        String str_res= "";
        if(str!=null && !str.equals(null) && !str.equals("null")){
            str_res = str;
        }
        return str_res;
    }


}
