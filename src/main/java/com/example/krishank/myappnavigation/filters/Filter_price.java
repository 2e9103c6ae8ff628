/*
 * Lets the user choose a price range from 0 to 2000 on a RangeSeekBar and mirrors the selected
 * ends in two text fields prefixed "KD.". The bar and its touch listener are built in onResume, so
 * each resume resets the range to its full span, and each resume also sends a local broadcast with
 * the action "custom-event-name".
 */
package com.example.krishank.myappnavigation.filters;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;

public class Filter_price extends AppCompatActivity implements PostDataExecute {
    EditText ed_left, ed_right;
    Fonts mFonts;

    @Override
               protected void onCreate(@Nullable Bundle savedInstanceState)
               {
                   super.onCreate(savedInstanceState);
                  setContentView(R.layout.filter_price);


               }


    @Override
    protected void onResume() {
        super.onResume();
        ed_left = findViewById(R.id.ed_left);
        ed_right = findViewById(R.id.ed_right);
        // A new bar is made on each resume, and its selection starts at the full range of 0 to
        // 2000.
        final RangeSeekBar<Integer> rangeSeekBar = new RangeSeekBar<Integer>(this);
        rangeSeekBar.setRangeValues(0, 2000);
        rangeSeekBar.setSelectedMinValue(0);
        rangeSeekBar.setSelectedMaxValue(2000);
        rangeSeekBar.requestFocus();
        ed_left.setText("KD."+"0");
        ed_right.setText("KD."+"2000");
        rangeSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ed_right.setText(("KD."+String.valueOf(rangeSeekBar.getSelectedMaxValue())));
                ed_left.setText(("KD."+String.valueOf(rangeSeekBar.getSelectedMinValue())));
                // Returning false leaves the touch unconsumed, so the bar still handles it and
                // moves its thumbs; the fields are rewritten on every touch event, moves included.
                return false;
            }
        });
        LinearLayout layout = findViewById(R.id.seekbar_placeholder);
        // The bar of an earlier resume is replaced, so the text fields track the one shown.
        layout.removeAllViews();
        layout.addView(rangeSeekBar);
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("message", "This is my message!");
        // LocalBroadcastManager delivers this only to receivers registered in this app's process
        // for the "custom-event-name" action.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    @Override
    public void onPostRequestSuccess(int responseType, String response) {

    }

    @Override
    public void onPostRequestFailed(int responseType, String response) {

    }
}
