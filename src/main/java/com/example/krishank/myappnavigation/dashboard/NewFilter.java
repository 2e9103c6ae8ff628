/*
 * Activity that shows the newfilter layout: onCreate calls the superclass and sets that layout as
 * the content view, and this class does no further setup.
 */
package com.example.krishank.myappnavigation.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.krishank.myappnavigation.R;

public class NewFilter extends Activity
{

    boolean isBottom = true;
    ImageView iv_header;
    RelativeLayout rl_footer;
    Button btn1;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newfilter);
    }

}
