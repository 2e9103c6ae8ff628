/* Stand-in for the Facebook SDK's LoginResult (sign-in service). */
package com.facebook.login;

public class LoginResult {
    private final String accessToken;

    LoginResult(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
