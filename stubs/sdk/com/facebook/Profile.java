/* Stand-in for the Facebook SDK's Profile (sign-in service): the signed-in stand-in account. */
package com.facebook;

import android.net.Uri;

public class Profile {
    private static Profile current;
    private final String id, firstName, lastName;

    public Profile(String id, String firstName, String lastName) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /** The stand-in account has no profile page. */
    public Uri getLinkUri() {
        return null;
    }
}
