/* Stand-in for Twitter Kit's app key and secret (sign-in service): the stand-in needs neither. */
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
