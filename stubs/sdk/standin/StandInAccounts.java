/*
 * Stand-in data: the accounts that the sign-in stand-ins (Facebook SDK, Twitter Kit, and the
 * Instagram endpoints of the stand-in server) sign in. Not part of the app.
 */
package standin;

public final class StandInAccounts {
    // Facebook
    public static final String FB_ID = "100001";
    public static final String FB_FIRST_NAME = "Omar";
    public static final String FB_LAST_NAME = "Haddad";
    public static final String FB_EMAIL = "omar.haddad@example.com";
    public static final String FB_GENDER = "male";
    public static final String FB_BIRTHDAY = "03/14/1988";

    // Twitter
    public static final long TWITTER_ID = 200002L;
    public static final String TWITTER_NAME = "Huda Karim";

    // Instagram
    public static final String IG_ID = "300003";
    public static final String IG_USERNAME = "mona.yousef";
    public static final String IG_FULL_NAME = "Mona Yousef";
    public static final String IG_PICTURE = "http://127.0.0.1:8765/api/img/instagram_mona.png";
    public static final int IG_FOLLOWS = 12;
    public static final int IG_FOLLOWED_BY = 34;

    private StandInAccounts() {
    }
}
