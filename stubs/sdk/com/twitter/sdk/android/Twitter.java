/* Stand-in for Twitter Kit's kit class (sign-in service), handed to the Fabric stand-in. */
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

public class Twitter {
    public Twitter(TwitterAuthConfig authConfig) {
    }
}
