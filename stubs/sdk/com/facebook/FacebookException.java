/* Stand-in for the Facebook SDK's error type (sign-in service). */
package com.facebook;

public class FacebookException extends RuntimeException {
}
