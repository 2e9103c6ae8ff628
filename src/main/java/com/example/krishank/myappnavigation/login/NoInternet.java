/*
 * Offers a retry screen when there is no connection. Retry asks ConnectionDetector whether a
 * connection is present. If one is, it clears MainActivity.resp_server, starts Splash and closes
 * this screen; otherwise it shows a toast and stays. Cancel simply finishes the activity.
 * showAlertDialog builds a one-button dialog on the given context and is not called from onCreate.
 */
package com.example.krishank.myappnavigation.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.ConnectionDetector;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.dashboard.MainActivity;
import com.example.krishank.myappnavigation.labesni.Splash;

public class NoInternet extends Activity {

    TextView Cancel;
    /**
     * Holds the result of the most recent Retry check and is only set inside the click handler.
     */
    boolean isInternetPresent = false;
    TextView Retry;
    Fonts mfonts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.no_internet);

        mfonts = new Fonts(getApplicationContext());

        Cancel=findViewById(R.id.Cancel);
        Cancel.setTypeface(mfonts.gotham_book());

        Retry=findViewById(R.id.Retry);

        Retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    // Resets the static field shared with MainActivity before the flow restarts at
                    // Splash.
                    MainActivity.resp_server = null;
                    Intent i = new Intent(NoInternet.this, Splash.class);
                    startActivity(i);
                    // Finishing removes this screen from the back stack, so going back from Splash
                    // does not land here again.
                    finish();

                } else {
                    Toast.makeText(NoInternet.this.getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


    Cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    });
    }

    /**Used for showing the alert dialog
     * @param context is the current activity
     * @param title is the alert dialog title name
     * @param message is the alert message for user
     * @param status is not used
     */
    @SuppressWarnings("deprecation")
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        // The OK button's listener is empty, so tapping it only dismisses the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }
}
