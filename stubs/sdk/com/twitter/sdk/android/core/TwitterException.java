/* Stand-in for Twitter Kit's error type (sign-in service). */
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
}
