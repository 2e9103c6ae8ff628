/*
 * Picks the first screen after launch. onCreate starts OnClearFromRecentService, sets up Fabric
 * with the Twitter kit and stores the installed versionCode. Each onResume then reads the
 * "first_login" preference and sends a getSubCategories request with code 1. On success, the
 * server's android_verson is parsed and compared with verCode: a higher server value opens an
 * update prompt, and otherwise the activity routes to MainActivity or FirstTimeLogin. A failed
 * reply skips the version check, and with no connection both callbacks go to NoInternet.
 */
package com.example.krishank.myappnavigation.labesni;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.ConnectionDetector;
import com.example.krishank.myappnavigation.dashboard.MainActivity;
import com.example.krishank.myappnavigation.login.FirstTimeLogin;
import com.example.krishank.myappnavigation.login.NoInternet;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends Activity implements PostDataExecute{
    private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";


    /**
     * Recomputed from ConnectionDetector in each callback before it is read, so its initial false
     * never decides anything.
     */
    Boolean isInternetPresent=false;
    String first_login;
    /**
     * verCode stays 0 if the package lookup fails, so any positive server version would then raise
     * the prompt.
     */
    int android_version,verCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startService(new Intent(getBaseContext(), OnClearFromRecentService.class));

        TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
        Fabric.with(this, new Twitter(authConfig));


        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;

            verCode = packageInfo.versionCode;
            Log.e("verCode", "" + verCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onResume() {
        super.onResume();

        first_login = PrefUtils.getFromPrefs(getApplicationContext(), "first_login");
        Log.e("first_login@@@@@",""+first_login);
        getSubCategories();

    }

    @Override
    public void onPostRequestSuccess(int requestcode, String resp_server) {

        // If parsing fails, android_version keeps its old value (0 at first), so routing goes on
        // without the prompt.
        if (requestcode == 1) {
            try {
                // Only a code-1 reply is parsed; for any other code the routing below still runs
                // with the previous android_version.
                getSubCategories(resp_server);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Connectivity is checked after the reply arrives, so a reply received while offline still
        // leads to NoInternet.
        isInternetPresent = new ConnectionDetector(getApplicationContext()).isConnectingToInternet();
        if (isInternetPresent) {

            // Server reports a newer app version than the installed one
            if(android_version>verCode){
                // With verCode 5, a server value of 6 prompts, while 5 or 4 falls through to the
                // routing below.
                popUp();
            }else {

                // Only the exact string "11" routes to MainActivity; any other stored value goes
                // to FirstTimeLogin.
                if(first_login.equals("11")){
                    // The raw reply reaches MainActivity through a static field set before the
                    // start. The failure path stores its error body the same way, and the prompt's
                    // cancel button stores nothing.
                    MainActivity.resp_server=resp_server;
                    startActivity(new Intent(Splash.this, MainActivity.class));

                    finish();
                }else{
                    startActivity(new Intent(Splash.this, FirstTimeLogin.class));
                    finish();
                }
            }
        }else{
            Intent intent = new Intent(Splash.this, NoInternet.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onPostRequestFailed(int requestcode, String resp_server) {
        isInternetPresent = new ConnectionDetector(getApplicationContext()).isConnectingToInternet();
        if (isInternetPresent) {
            if(first_login.equals("11")){
                MainActivity.resp_server=resp_server;
                startActivity(new Intent(Splash.this, MainActivity.class));
                finish();
            }else{

                startActivity(new Intent(Splash.this, FirstTimeLogin.class));
                finish();
            }
        }else{
            Intent intent = new Intent(Splash.this, NoInternet.class);
            startActivity(intent);

            finish();
        }
    }


    public void getSubCategories() {
        ExecuteBackground executeBackground = new ExecuteBackground(this, 1);
        executeBackground.execute(
                getResources().getString(R.string.base_url) + "/getSubCategories");
    }

    private void getSubCategories(String data) throws JSONException {

        // Expects {"response": {"android_verson": <int>}}; a missing key or a non-integer value
        // throws before android_version is assigned.
        JSONObject jsonObject = new JSONObject(data);
        JSONObject response=jsonObject.getJSONObject("response");
        android_version=response.getInt("android_verson");
        Log.e("android_verson@@@@@@@",""+android_version);

    }

    public void popUp(){

        AlertDialog.Builder alertDialog= new AlertDialog.Builder(this);

        alertDialog.setTitle("There is newer version of Libbsy is available for update");

        // Opens the uri resource with ACTION_VIEW without finishing Splash. Coming back resumes
        // it, and onResume then sends the request again, which raises the prompt again while the
        // versions still differ.
        alertDialog.setPositiveButton(getResources().getString(R.string.recording_main_Ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getResources().getString(R.string.uri)));
                startActivity(intent);

            }
        });


        alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if(first_login.equals("11")){
                    Intent intent=new Intent(Splash.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else{

                    Intent intent=new Intent(Splash.this,FirstTimeLogin.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        alertDialog.show();

    }


}
