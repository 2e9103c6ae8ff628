/*
 * Callback for a row tap, giving an action type code and the row position.
 */
package com.example.krishank.myappnavigation.Utils;

public interface onListItemSelectListener {
    public void onItemclick(int type, final int position);
}
