/*
 * Shows a payment page in a WebView, loading the URL from the "url" extra, and decides what the
 * back and home actions do from the last URL a page finished loading. A URL containing
 * "ordersuccess" empties the cart and returns to MainActivity, one containing "orderFail" closes
 * this screen, and any other asks the user to confirm cancelling. A progress HUD covers loading
 * until the WebView reports 100 percent.
 */
package com.example.krishank.myappnavigation.paymentgatewayoption;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.DataBase_MyCardt;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.dashboard.MainActivity;

public class Knet extends AppCompatActivity {

    WebView web;
    ProgressHUD mPrgrassHud;
    /**
     * Last URL reported by onPageFinished. It starts empty, so before any page finishes, both back
     * and home open the cancel dialog.
     */
    String urn_global="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.knet);
        initUi();
    }

    private void initUi() {
        this.web=(WebView)findViewById(R.id.web);
        // Shown before loading starts; the WebChromeClient set in initPayment dismisses it when
        // progress completes.
        mPrgrassHud = ProgressHUD.show(this, "Processing...", true, true);
        initPayment();
    }

    private void initPayment() {

        String loadedUrl = getIntent().getExtras().getString("url");
        Log.e("Kent.java load Url",loadedUrl);

        final WebSettings webSettings = this.web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Every double-quote character is removed first, so a URL passed as a quoted string loads
        // as a plain URL.
        this.web.loadUrl(loadedUrl.replace("\"",""));
        this.web.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView webView, int i) {
                // At 100 percent the HUD is dismissed. Any lower value shows a new HUD only if
                // none is visible, so repeated progress events don't stack dialogs.
                if (i == 100) {
                    mPrgrassHud.dismiss();
                } else if (!mPrgrassHud.isShowing()) {
                    mPrgrassHud = ProgressHUD.show(Knet.this, "Processing...", true, true);
                }

            }

        });

        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                urn_global=url;
                if (url.contains("ordersuccess")){  }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });


    }

    public void back(View view) {

        // This is a substring test, so "ordersuccess" anywhere in the URL, query included,
        // matches. With CLEAR_TOP, if MainActivity is already in the task, the activities above
        // it, this one included, are removed.
        if (urn_global.contains("ordersuccess")){
            DataBase_MyCardt.getInstance(getApplicationContext()).deleteAllProducts();
            Intent a = new Intent(Knet.this, MainActivity.class);
            a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            a.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(a);

        }else if(urn_global.contains("orderFail")){
            finish();
        }else
            showDialog();

    }

    /**
     * Same three-way decision as back, so the two methods must be changed together.
     */
    public void home(View view) {

        if (urn_global.contains("ordersuccess")){
            DataBase_MyCardt.getInstance(getApplicationContext()).deleteAllProducts();
            Intent a = new Intent(Knet.this, MainActivity.class);
            a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            a.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(a);
        }else if(urn_global.contains("orderFail")){
            finish();
        }else
        showDialog();

    }

    /**
     * Kept in a field so the "No" handler can dismiss the dialog it belongs to.
     */
    AlertDialog alertDialog;

    private void showDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(Knet.this);
        builder.setMessage("Do you really want to cancel the transaction ?");

        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "yes" opens MainActivity without clearing the cart and without the flags used on
                // success, and closes this payment page.
                Intent a = new Intent(Knet.this, MainActivity.class);
                startActivity(a);
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();

    }

}
