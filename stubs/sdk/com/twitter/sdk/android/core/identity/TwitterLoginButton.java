/*
 * Stand-in for Twitter Kit's TwitterLoginButton (sign-in service): a click signs in the stand-in
 * account of standin.StandInAccounts and answers the callback with its session.
 */
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterSession;

import standin.StandInAccounts;

public class TwitterLoginButton extends Button {
    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context) {
        super(context);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (callback != null) {
            callback.success(new Result<TwitterSession>(new TwitterSession(StandInAccounts.TWITTER_ID, StandInAccounts.TWITTER_NAME), null));
        }
        return true;
    }

    /** The stand-in signs in without another screen, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
