/* Stand-in for the Facebook SDK's GraphResponse (sign-in service): the answer of a GraphRequest. */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject object;

    GraphResponse(JSONObject object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return "GraphResponse " + object;
    }
}
