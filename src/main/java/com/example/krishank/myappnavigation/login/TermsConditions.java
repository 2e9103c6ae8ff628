/*
 * Displays a terms page. onCreate styles the header title, makes the menu icon close the screen,
 * and loads tnc.html from the app's bundled assets into the WebView.
 */
package com.example.krishank.myappnavigation.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;

public class TermsConditions extends Activity {
    TextView desi_title_main;
    WebView wv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_ondition);
        setUpTitle();
        setUpBack();

        /** Initializng the web view **/
        wv = findViewById(R.id.tv_comesoon);
        /** Webview loads the terms page from the assets folder **/
        wv.loadUrl("file:///android_asset/tnc.html");
    }

    private void setUpBack() {

        // The iv_menu icon works as a back button on this screen and finishes the activity.
        ImageView Iv_menu = findViewById(R.id.iv_menu);
        Iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    private void setUpTitle()
    {
        desi_title_main = findViewById(R.id.desi_title_main);
        // A separate Fonts helper is created just for the title.
        Fonts mFonts = new Fonts(getApplicationContext());
        desi_title_main.setTypeface(mFonts.gotham_medium());
        desi_title_main.setTextColor(getResources().getColor(R.color.color_header));

    }
}
