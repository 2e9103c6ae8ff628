package com.example.krishank.myappnavigation.requestmodal;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs params[0] and hands the whole body to the listener on the UI thread: a 2xx status goes to
 * onPostRequestSuccess, any other status to onPostRequestFailed with the body, and a failed
 * connection to onPostRequestFailed with the error message.
 */
public class ExecuteBackground extends AsyncTask<String, Void, String> {
    PostDataExecute listener;
    int requestCode;
    boolean success;

    public ExecuteBackground(PostDataExecute listener, int requestCode) {
        this.listener = listener;
        this.requestCode = requestCode;
    }

    public ExecuteBackground(PostDataExecute listener, int requestCode, String unused1, String unused2) {
        this(listener, requestCode);
    }

    public ExecuteBackground(Context context, int requestCode, PostDataExecute listener) {
        this(listener, requestCode);
    }

    @Override
    protected String doInBackground(String... params) {
        return send(params[0], null);
    }

    /**
     * Sends a GET, or a form POST when form is not null, and returns the body or the error text.
     */
    String send(String url, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(escape(url)).openConnection();
            if (form != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            success = status >= 200 && status < 300;
            InputStream in = success ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            connection.disconnect();
            return body.toString("UTF-8");
        } catch (Exception e) {
            success = false;
            return e.getMessage() == null ? "" : e.getMessage();
        }
    }

    /**
     * Percent-encodes only the characters a URL may not hold (spaces, quotes, non-ASCII, ...), so
     * URLs the callers built raw can still be sent while encoded ones stay as they are.
     */
    static String escape(String url) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes("UTF-8")) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
                sb.append(String.format("%%%02X", c));
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        if (success) {
            listener.onPostRequestSuccess(requestCode, result);
        } else {
            listener.onPostRequestFailed(requestCode, result);
        }
    }
}
