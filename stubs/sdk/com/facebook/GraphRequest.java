/*
 * Stand-in for the Facebook SDK's GraphRequest (sign-in service): the "me" request answers, on the
 * main thread, the fields asked for from the stand-in account in standin.StandInAccounts.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandInAccounts;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(String accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Unlike the SDK, which queries the Graph API over the network, this answers from fixed
     * account values, keeps only the requested fields and posts the callback to the main looper.
     */
    public void executeAsync() {
        final JSONObject me = new JSONObject();
        try {
            JSONObject account = new JSONObject()
                    .put("id", StandInAccounts.FB_ID)
                    .put("name", StandInAccounts.FB_FIRST_NAME + " " + StandInAccounts.FB_LAST_NAME)
                    .put("first_name", StandInAccounts.FB_FIRST_NAME)
                    .put("last_name", StandInAccounts.FB_LAST_NAME)
                    .put("email", StandInAccounts.FB_EMAIL)
                    .put("gender", StandInAccounts.FB_GENDER)
                    .put("birthday", StandInAccounts.FB_BIRTHDAY);
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                if (account.has(field.trim())) me.put(field.trim(), account.get(field.trim()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, new GraphResponse(me)));
    }
}
