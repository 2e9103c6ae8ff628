package com.example.krishank.myappnavigation.Utils;

/**
 * Receives the answer of Utils.Labisni_dialog with the position it was shown for.
 */
public interface DialogListener {
    public void onPressOk(int position, String result);

    public void onPressCancel(int position, String result);
}
