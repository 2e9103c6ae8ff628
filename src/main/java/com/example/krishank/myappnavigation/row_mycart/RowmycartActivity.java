/*
 * Shows the row_mycart layout as a full screen, doing nothing beyond inflating it and keeping no
 * state of its own.
 */
package com.example.krishank.myappnavigation.row_mycart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.krishank.myappnavigation.R;

public class RowmycartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.row_mycart);
    }
}
