/*
 * Stand-in for the Facebook SDK's LoginManager (sign-in service): signs in the stand-in account of
 * standin.StandInAccounts and answers the callback registered last.
 */
package com.facebook.login;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.UUID;

import standin.StandInAccounts;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** Signs the stand-in account in (LoginButton's click). */
    public void logIn() {
        Profile.setCurrentProfile(new Profile(StandInAccounts.FB_ID, StandInAccounts.FB_FIRST_NAME, StandInAccounts.FB_LAST_NAME));
        if (callback != null) callback.onSuccess(new LoginResult(UUID.randomUUID().toString()));
    }

    public void logOut() {
        Profile.setCurrentProfile(null);
    }
}
