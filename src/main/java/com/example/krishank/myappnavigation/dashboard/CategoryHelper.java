/*
 * Gson target for the getFirstLevelSearch reply. The categories are reached through
 * getResponse().getCat().
 */
package com.example.krishank.myappnavigation.dashboard;

import java.util.ArrayList;
import java.util.List;

/**
 * The getFirstLevelSearch reply as read by Gson: {"response":{"cat":[Cat...]}}.
 */
public class CategoryHelper {
    /**
     * Null when the reply has no "response" key.
     */
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        private List<Cat> cat = new ArrayList<>();

        public List<Cat> getCat() {
            return cat;
        }
    }
}
