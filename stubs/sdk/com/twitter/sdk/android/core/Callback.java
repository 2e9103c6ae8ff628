/* Stand-in for Twitter Kit's result callback (sign-in service). */
package com.twitter.sdk.android.core;

public interface Callback<T> {
    void success(Result<T> result);

    void failure(TwitterException exception);
}
