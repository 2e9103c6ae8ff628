/*
 * Instagram sign-in, run as a chain. authorize shows the authorize page in a WebView dialog. When
 * the page redirects to the callback URL, the code is taken from it and getAccessToken exchanges
 * it for a token and user data on a worker thread. That data is stored in the session preferences
 * and the listener is told on the main thread. fetchUserName later reads the stored id and token
 * to fetch profile details into mUserInfo and signals the caller's handler. call is the shared
 * HTTP helper for both requests.
 */
package com.example.krishank.myappnavigation.example;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.krishank.myappnavigation.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Instagram sign-in: the authorize page in a dialog's WebView, the redirect to the callback URL
 * with ?code=..., the code exchanged for an access token, then the user info. The session (token,
 * id, user name, full name) is kept in SharedPreferences. The API's base URL is R.string.instagram_api.
 */
public class InstagramApp {
    /** Sent to fetchUserName's handler once getUserInfo() holds the user info. */
    public static final int WHAT_FINALIZE = 0;

    /**
     * The network path calls these on the main thread. onFail carries a reason that may be null.
     */
    public interface OAuthAuthenticationListener {
        void onSuccess();

        void onFail(String error);
    }

    private static final String TAG = "InstagramApp";
    private final Context mCtx;
    private final String mClientId, mClientSecret, mCallbackUrl, mApiUrl;
    private final SharedPreferences mSession;
    /**
     * Moves listener calls from the worker threads back to the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile, and replaced whole rather than changed, so a caller of getUserInfo sees either the
     * old map or the complete new one.
     */
    private volatile HashMap<String, String> mUserInfo = new HashMap<String, String>();
    private OAuthAuthenticationListener mListener;

    public InstagramApp(Context context, String clientId, String clientSecret, String callbackUrl) {
        mCtx = context;
        mClientId = clientId;
        mClientSecret = clientSecret;
        mCallbackUrl = callbackUrl;
        mApiUrl = context.getString(R.string.instagram_api);
        // The session lives in the private "Instagram_Preferences" file.
        mSession = context.getSharedPreferences("Instagram_Preferences", Context.MODE_PRIVATE);
    }

    /**
     * Must be set before authorize, since mListener is called without a null check.
     */
    public void setListener(OAuthAuthenticationListener listener) {
        mListener = listener;
    }

    /** Shows the authorize page; its redirect to the callback URL carries the code. */
    public void authorize() {
        final Dialog dialog = new Dialog(mCtx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(mCtx);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every other URL loads normally inside the WebView.
                if (!url.startsWith(mCallbackUrl)) {
                    return false;
                }
                // The dialog closes as soon as the callback URL is reached, whatever the outcome.
                dialog.dismiss();
                String code = Uri.parse(url).getQueryParameter("code");
                // A redirect without a code parameter, for example after the user refuses, reports
                // failure.
                if (code == null) {
                    mListener.onFail("Authorization denied");
                } else {
                    getAccessToken(code);
                }
                return true;
            }
        });
        webView.loadUrl(mApiUrl + "oauth/authorize/?client_id=" + Uri.encode(mClientId)
                + "&redirect_uri=" + Uri.encode(mCallbackUrl) + "&response_type=code");
        dialog.setContentView(webView);
        dialog.show();
    }

    /**
     * Runs on a new thread because it makes network calls.
     */
    private void getAccessToken(final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every value is URL-encoded into the form body.
                    JSONObject json = call(mApiUrl + "oauth/access_token", "client_id=" + Uri.encode(mClientId)
                            + "&client_secret=" + Uri.encode(mClientSecret) + "&grant_type=authorization_code"
                            + "&redirect_uri=" + Uri.encode(mCallbackUrl) + "&code=" + Uri.encode(code));
                    JSONObject user = json.getJSONObject("user");
                    // commit writes synchronously, so hasAccessToken is already true when
                    // onSuccess runs.
                    mSession.edit()
                            .putString("access_token", json.getString("access_token"))
                            .putString("id", user.getString("id"))
                            .putString("username", user.getString("username"))
                            .putString("name", user.getString("full_name"))
                            .commit();
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onSuccess();
                        }
                    });
                } catch (final Exception e) {
                    Log.e(TAG, "access token", e);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onFail(e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    /** Loads the signed-in user's info, then sends WHAT_FINALIZE to the handler. */
    public void fetchUserName(final Handler handler) {
        // Runs off the main thread. On error it only logs, so the handler never gets
        // WHAT_FINALIZE.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without a stored session, both the id and the token are sent as empty
                    // strings.
                    JSONObject data = call(mApiUrl + "users/" + Uri.encode(mSession.getString("id", ""))
                            + "/?access_token=" + Uri.encode(mSession.getString("access_token", "")), null)
                            .getJSONObject("data");
                    JSONObject counts = data.getJSONObject("counts");
                    HashMap<String, String> info = new HashMap<String, String>();
                    info.put("username", data.getString("username"));
                    info.put("profile_picture", data.getString("profile_picture"));
                    info.put("follows", counts.getString("follows"));
                    info.put("followed_by", counts.getString("followed_by"));
                    mUserInfo = info;
                    // The message reaches the handler on the handler's own thread, after mUserInfo
                    // has been set.
                    handler.sendMessage(handler.obtainMessage(WHAT_FINALIZE));
                } catch (Exception e) {
                    Log.e(TAG, "user info", e);
                }
            }
        }).start();
    }

    /** A GET (form == null) or a form POST; answers the JSON reply or throws with the API's error message. */
    private JSONObject call(String url, String form) throws Exception {
        // A null form means GET. Otherwise the form is written as the request body, which makes
        // the request a POST.
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            con.setDoOutput(true);
            OutputStream out = con.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
        }
        int status = con.getResponseCode();
        // Statuses of 400 and up are read from the error stream, so the API's JSON error text can
        // still be parsed.
        InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads in 4 KB chunks until the stream ends.
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        in.close();
        JSONObject json = new JSONObject(body.toString("UTF-8"));
        // Any status but 200 throws. For example, a 400 reply with "error_message" throws that
        // message, while one without it throws "HTTP 400".
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException(json.optString("error_message", "HTTP " + status));
        }
        return json;
    }

    /**
     * Only checks that a token is stored, not that it is still valid.
     */
    public boolean hasAccessToken() {
        return mSession.getString("access_token", null) != null;
    }

    public void resetAccessToken() {
        // Clears every key in the session file and drops the cached user info.
        mSession.edit().clear().commit();
        mUserInfo = new HashMap<String, String>();
    }

    /**
     * Null until a sign-in has stored the full name.
     */
    public String getName() {
        return mSession.getString("name", null);
    }

    public String getUserName() {
        return mSession.getString("username", null);
    }

    public HashMap<String, String> getUserInfo() {
        return mUserInfo;
    }
}
