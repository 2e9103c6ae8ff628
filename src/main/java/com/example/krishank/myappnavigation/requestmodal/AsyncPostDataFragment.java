package com.example.krishank.myappnavigation.requestmodal;

import android.content.Context;

import org.apache.http.NameValuePair;

import java.net.URLEncoder;
import java.util.List;

/**
 * POSTs the pairs to url as a UTF-8 form body and starts at once. The reply reaches the listener
 * on the UI thread under the same rule as ExecuteBackground.
 */
public class AsyncPostDataFragment extends ExecuteBackground {
    String form;

    public AsyncPostDataFragment(Context context, PostDataExecute listener, int requestCode, List<? extends NameValuePair> params, String url) {
        super(listener, requestCode);
        StringBuilder sb = new StringBuilder();
        try {
            for (NameValuePair pair : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = pair.getValue() == null ? "" : pair.getValue();
                sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        form = sb.toString();
        execute(url);
    }

    @Override
    protected String doInBackground(String... params) {
        return send(params[0], form);
    }
}
