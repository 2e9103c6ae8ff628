/*
 * Robolectric tests that drive the account screens end to end against the test server held in
 * server. Each test reaches a state either through the UI or by writing preferences and the local
 * cart database directly. It then performs clicks and checks the resulting toast, the next started
 * activity, stored preferences such as user_id_key, and the user records in server.data.
 * Asynchronous replies are awaited with waitFor polling a condition. Checks made right after a
 * click, with no wait, expect that validation to happen synchronously before any request is sent.
 */
package com.example.krishank.myappnavigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.krishank.myappnavigation.Mail.MailActivity;
import com.example.krishank.myappnavigation.MyAccount.MyaccountActivity;
import com.example.krishank.myappnavigation.MyAccount.MyprofileActivity;
import com.example.krishank.myappnavigation.SelectAddr.SelectAddress;
import com.example.krishank.myappnavigation.SelectAddr.SelectAddressPayment;
import com.example.krishank.myappnavigation.SqliteDataBase.DataBase_MyCardt;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.addtocart.AddtocartActivity;
import com.example.krishank.myappnavigation.changepassword.ChangePassword;
import com.example.krishank.myappnavigation.dashboard.MainActivity;
import com.example.krishank.myappnavigation.forgatepassword.ForgatePassword;
import com.example.krishank.myappnavigation.login.AboutUs;
import com.example.krishank.myappnavigation.login.FirstTimeLogin;
import com.example.krishank.myappnavigation.login.LoginActivity;
import com.example.krishank.myappnavigation.login.TermsConditions;
import com.example.krishank.myappnavigation.myorder.MyOrder;
import com.example.krishank.myappnavigation.rowwishlist.MyWishList;
import com.example.krishank.myappnavigation.signup.SignActivity;
import com.facebook.Profile;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.ShopServer;
import standin.StandInAccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3, accounts: sign-in, sign-up, passwords, my account, sign-out and the info screens. */
public class AccountsTest extends AppTest {

    /**
     * A successful gate sign-in must start the home screen and store both the signed-in user's id
     * and the first_login marker.
     */
    @Test
    public void emailSignInOnTheGateOpensHome() {
        FirstTimeLogin gate = signInOnGate("sara@example.com", "secret1");
        assertEquals(MainActivity.class.getName(), nextScreen(gate).getComponent().getClassName());
        assertEquals("1", pref("user_id_key"));
        assertEquals("11", pref("first_login"));
    }

    /**
     * Sign-in opened from the drawer finishes with RESULT_OK and returns to its caller instead of
     * starting a screen. Only the stored id shows which account was used.
     */
    @Test
    public void emailSignInFromTheDrawerReturnsOk() {
        LoginActivity login = open(LoginActivity.class, pick(open(MainActivity.class), "SIGN IN"));
        type(login, R.id.et_loginemail, "layla@example.com");
        type(login, R.id.et_loginpass, "Mishref#22");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the sign-in screen to close", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("3", pref("user_id_key"));
    }

    /**
     * Checks the three checks in order: an empty e-mail and a malformed e-mail are refused at once
     * by local validation, and a wrong password is refused only after the server replies.
     * Afterwards no screen has started and the stored id is still "0".
     */
    @Test
    public void signInShowsValidationAndTheServersRefusal() {
        FirstTimeLogin gate = signInOnGate("", "secret1");
        assertEquals("Please enter Email id", ShadowToast.getTextOfLatestToast());
        type(gate, R.id.et_loginemail, "sara.example.com");
        gate.findViewById(R.id.btn_login).performClick();
        assertEquals("Enter Valid Email Id", ShadowToast.getTextOfLatestToast());
        type(gate, R.id.et_loginemail, "sara@example.com");
        type(gate, R.id.et_loginpass, "wrong");
        gate.findViewById(R.id.btn_login).performClick();
        waitFor("the server's refusal", () -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertEquals("0", pref("user_id_key"));
    }

    /**
     * Covers both blocked paths: the server refusing the sign-in itself, and a later status check
     * that reports the signed-in user as blocked. The second path must send the user back to the
     * gate, reset the stored id and empty the local cart.
     */
    @Test
    public void blockedUserIsSignedOutAndLosesTheCart() {
        signInOnGate("khaled@example.com", "secret2");
        waitFor("the refusal", () -> "Your account has been blocked".equals(ShadowToast.getTextOfLatestToast()));

        signIn("3");
        addToCart();
        // Sara's account is blocked once she has signed in; Layla's id is still stored from before
        server.route("checkUser", q -> "{\"response\":\"" + (q.tail.equals("1") ? "Blocked" : "Active") + "\"}");
        FirstTimeLogin gate = signInOnGate("sara@example.com", "secret1");
        waitFor("the blocked notice", () -> "You are  a Blocked User".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(FirstTimeLogin.class.getName(), nextScreen(gate).getComponent().getClassName());
        assertEquals("0", pref("user_id_key"));
        assertEquals(0, DataBase_MyCardt.getInstance(RuntimeEnvironment.getApplication()).getProfilesCount());
    }

    /**
     * Facebook sign-in must register the account on the server. The test reads the created record
     * from server.data and requires the stored id to equal that record's Id.
     */
    @Test
    public void facebookSignInOnTheGateRegistersTheAccount() {
        FirstTimeLogin gate = open(FirstTimeLogin.class);
        gate.findViewById(R.id.Login_facbook).performClick();
        Profile.setCurrentProfile(null); // the SDK may not have loaded the profile yet
        assertEquals(MainActivity.class.getName(), nextScreen(gate).getComponent().getClassName());
        JsonObject user = user("omar.haddad@example.com");
        assertEquals("100001", user.get("Fid").getAsString());
        assertEquals("Omar", user.get("FirstName").getAsString());
        assertEquals("male", user.get("Gender").getAsString());
        assertEquals(user.get("Id").getAsString(), pref("user_id_key"));
    }

    /**
     * Same registration through the drawer's sign-in screen. Completion is detected by the screen
     * finishing rather than by a next started activity.
     */
    @Test
    public void facebookSignInFromTheDrawerRegistersTheAccount() {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.Login_facbook).performClick();
        Profile.setCurrentProfile(null);
        waitFor("the sign-in screen to close", login::isFinishing);
        JsonObject user = user("omar.haddad@example.com");
        assertEquals("100001", user.get("Fid").getAsString());
        assertEquals("Haddad", user.get("LastName").getAsString());
        assertEquals("male", user.get("Gender").getAsString());
        assertEquals(user.get("Id").getAsString(), pref("user_id_key"));
    }

    /**
     * A cart line is added first so that the bag button leads to the sign-in pop-up. The pop-up is
     * awaited until it holds tv_Userfb, because it may appear only after an asynchronous step.
     * After Facebook sign-in the flow must go straight to address selection for payment and store
     * the first name.
     */
    @Test
    public void facebookSignInFromTheCartPopUpGoesOnToCheckout() {
        addToCart();
        AddtocartActivity cart = open(AddtocartActivity.class);
        cart.findViewById(R.id.addtobag_bt).performClick();
        waitFor("the sign-in pop-up", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_Userfb) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Userfb).performClick();
        Profile.setCurrentProfile(null);
        assertEquals(SelectAddressPayment.class.getName(), nextScreen(cart).getComponent().getClassName());
        assertEquals(user("omar.haddad@example.com").get("Id").getAsString(), pref("user_id_key"));
        assertEquals("Omar", pref("First_Name"));
    }

    /**
     * An invalid address must leave the e-mail dialog open with a toast. A valid address
     * containing a plus sign must be accepted and saved on the new record together with the
     * Twitter id (Tid).
     */
    @Test
    public void twitterSignInAsksForTheEmail() {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.frame_twitter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, "huda");
        dialog.findViewById(R.id.Continue).performClick();
        assertEquals("Please enter valid email id", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        type(dialog, "huda+shop@example.org");
        dialog.findViewById(R.id.Continue).performClick();
        waitFor("the sign-in screen to close", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        JsonObject user = user("huda+shop@example.org");
        assertEquals("200002", user.get("Tid").getAsString());
        assertEquals("Karim", user.get("LastName").getAsString());
        assertEquals(user.get("Id").getAsString(), pref("user_id_key"));
    }

    /**
     * Follows the OAuth redirect by hand: the test fetches the page the WebView last loaded,
     * extracts the url= target, and hands it to the WebViewClient. The client must return true,
     * which means it consumed the callback URL itself.
     */
    @Test
    public void instagramSignInRunsTheOAuthFlow() throws Exception {
        FirstTimeLogin gate = open(FirstTimeLogin.class);
        gate.findViewById(R.id.IGLOgin).performClick();
        Dialog authorize = ShadowDialog.getLatestDialog();
        WebView web = find(authorize.getWindow().getDecorView(), WebView.class);
        // the page the WebView shows redirects to the callback URL; a browser would follow it
        Matcher redirect = Pattern.compile("url=([^\"]+)\"").matcher(read(new URL(shadowOf(web).getLastLoadedUrl()).openStream()));
        assertTrue(redirect.find());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect.group(1)));
        // A new latest dialog replacing the authorize dialog shows that the callback was handled
        // and the e-mail dialog has opened.
        waitFor("the e-mail dialog", () -> ShadowDialog.getLatestDialog() != authorize);
        Dialog email = ShadowDialog.getLatestDialog();
        assertTrue(texts(email.getWindow().getDecorView()).contains("Login with Instagram"));
        type(email, "mona@example.com");
        // Waits at least 1.5 s of wall-clock time after typing before Continue is clicked; waitFor
        // only polls until the deadline passes.
        long typed = System.currentTimeMillis() + 1500;
        waitFor("the user to type the e-mail", () -> System.currentTimeMillis() > typed);
        email.findViewById(R.id.Continue).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(gate).getComponent().getClassName());
        JsonObject user = user("mona@example.com");
        assertEquals("Mona Yousef", user.get("FirstName").getAsString());
        assertEquals(StandInAccounts.IG_PICTURE, user.get("Image").getAsString());
        assertEquals(user.get("Id").getAsString(), pref("user_id_key"));
    }

    /**
     * Sign-up must create a server record that keeps the password as typed, leave the local
     * Password preference empty, and sign the new user in. signIn("0") then clears the stored id
     * so the same credentials can be checked through the gate.
     */
    @Test
    public void signUpCreatesAUserWhoCanSignIn() {
        FirstTimeLogin gate = open(FirstTimeLogin.class);
        gate.findViewById(R.id.tv_Signup).performClick();
        SignActivity signUp = open(SignActivity.class, nextScreen(gate));
        fillSignUp(signUp, "sea+sand5", "sea+sand5");
        signUp.findViewById(R.id.btn_sign_up).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(signUp).getComponent().getClassName());
        JsonObject user = user("nour@mail.Q8-shop.com");
        // The id is awaited rather than asserted at once, because the new user's id is stored only
        // after the server's reply arrives.
        waitFor("the new user's id", () -> pref("user_id_key").equals(user.get("Id").getAsString()));
        assertEquals("sea+sand5", user.get("Password").getAsString());
        assertEquals("", pref("Password"));

        signIn("0");
        FirstTimeLogin again = signInOnGate("nour@mail.Q8-shop.com", "sea+sand5");
        assertEquals(MainActivity.class.getName(), nextScreen(again).getComponent().getClassName());
        assertEquals(user.get("Id").getAsString(), pref("user_id_key"));
    }

    /**
     * The password mismatch is refused locally, with no wait. The already-registered e-mail is
     * refused by the server. In both cases the screen stays open and no user id is stored.
     */
    @Test
    public void signUpRefusesMismatchAndATakenEmail() {
        SignActivity signUp = open(SignActivity.class);
        fillSignUp(signUp, "new1pass", "other");
        signUp.findViewById(R.id.btn_sign_up).performClick();
        assertEquals("Password does not match", ShadowToast.getTextOfLatestToast());
        fillSignUp(signUp, "new1pass", "new1pass");
        type(signUp, R.id.et_email, "sara@example.com");
        signUp.findViewById(R.id.btn_sign_up).performClick();
        waitFor("the refusal", () -> "This e-mail is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(signUp.isFinishing());
        assertEquals("0", pref("user_id_key"));
    }

    /**
     * The server's reply text is shown verbatim in an AlertDialog, and only the positive button
     * closes the screen.
     */
    @Test
    public void forgotPasswordShowsTheServersMessage() {
        FirstTimeLogin gate = open(FirstTimeLogin.class);
        gate.findViewById(R.id.tv_forgot_pass).performClick();
        ForgatePassword forgot = open(ForgatePassword.class, nextScreen(gate));
        type(forgot, R.id.et_fpemail, "sara@example.com");
        forgot.findViewById(R.id.btn_fp).performClick();
        waitFor("the reply dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog reply = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("A password reset mail has been sent to sara@example.com", shadowOf(reply).getMessage().toString());
        reply.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the screen to close", forgot::isFinishing);
    }

    /**
     * The format check expects a message with a trailing period, unlike the gate's message, so the
     * two texts must not be unified without updating this test. A well-formed but unknown address
     * gets a toast and no AlertDialog.
     */
    @Test
    public void forgotPasswordRefusesAnUnknownEmail() {
        ForgatePassword forgot = open(ForgatePassword.class);
        type(forgot, R.id.et_fpemail, "nobody");
        forgot.findViewById(R.id.btn_fp).performClick();
        assertEquals("Enter Valid Email Id.", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.et_fpemail, "nobody@mail.Q8-shop.com");
        forgot.findViewById(R.id.btn_fp).performClick();
        waitFor("the refusal", () -> "Email not exist".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    /**
     * After a change, the server record holds the new password, the old one is refused and the new
     * one is accepted. The gate keeps the typed e-mail, so only the password field is retyped.
     */
    @Test
    public void changePasswordFromMyAccountReplacesThePassword() {
        signIn("1");
        MyaccountActivity account = open(MyaccountActivity.class);
        account.findViewById(R.id.tv_Change_Pass).performClick();
        ChangePassword change = open(ChangePassword.class, nextScreen(account));
        fillChange(change, "secret1", "fresh22", "fresh22");
        waitFor("the change", change::isFinishing);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("fresh22", user("sara@example.com").get("Password").getAsString());

        signIn("0");
        FirstTimeLogin gate = signInOnGate("sara@example.com", "secret1");
        waitFor("the refusal of the old password", () -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        type(gate, R.id.et_loginpass, "fresh22");
        gate.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(gate).getComponent().getClassName());
    }

    /**
     * A mismatch is refused before any request is sent. A wrong old password is refused by the
     * server, the screen stays open and the stored password is unchanged.
     */
    @Test
    public void changePasswordRefusesAWrongOldPasswordAndAMismatch() {
        signIn("1");
        ChangePassword change = open(ChangePassword.class);
        fillChange(change, "secret1", "fresh22", "fresh23");
        assertEquals("Password do not match", ShadowToast.getTextOfLatestToast());
        fillChange(change, "guess", "fresh22", "fresh22");
        waitFor("the refusal", () -> "Old password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        assertEquals("secret1", user("sara@example.com").get("Password").getAsString());
    }

    /**
     * The profile arrives asynchronously, so the test waits for the name before checking the
     * e-mail and mobile.
     */
    @Test
    public void myAccountShowsTheProfileAndOpensItsRows() {
        signIn("1");
        MyaccountActivity account = open(MyaccountActivity.class, pick(open(MainActivity.class), "MY ACCOUNT"));
        waitFor("the profile", () -> texts(account.getWindow().getDecorView()).contains("Sara Ali"));
        String shown = texts(account.getWindow().getDecorView());
        assertTrue(shown.contains("sara@example.com") && shown.contains("55501234"));
        // rows and screens are matched by index, so both arrays must keep the same length and
        // order.
        int[] rows = {R.id.tv_order, R.id.tv_wishlist, R.id.tv_address, R.id.tv_Change_Pass, R.id.tv_supp};
        Class<?>[] screens = {MyOrder.class, MyWishList.class, SelectAddress.class, ChangePassword.class, MailActivity.class};
        for (int i = 0; i < rows.length; i++) {
            account.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextScreen(account).getComponent().getClassName());
        }
        account.findViewById(R.id.frame_id).performClick();
        MyprofileActivity profile = open(MyprofileActivity.class, nextScreen(account));
        String details = texts(profile.getWindow().getDecorView());
        assertTrue(details, details.contains("Sara Ali") && details.contains("1990-01-01") && details.contains("Kuwaiti"));
    }

    /**
     * For user 3 the test expects the name view to hold only the first name and the mobile view to
     * be empty. Whatever the profile reply carries for missing values must not reach the screen.
     */
    @Test
    public void myAccountHidesTheEmptyMarkers() {
        signIn("3");
        MyaccountActivity account = open(MyaccountActivity.class);
        waitFor("the profile", () -> texts(account.getWindow().getDecorView()).contains("layla@example.com"));
        assertEquals("Layla", ((TextView) account.findViewById(R.id.UserName)).getText().toString());
        assertEquals("", ((TextView) account.findViewById(R.id.UserMobile)).getText().toString());
    }

    /**
     * Stopping the server before the screen opens makes the profile request fail. The only
     * requirement is that the latest dialog, the one the screen showed, ends up closed.
     */
    @Test
    public void myAccountClosesTheDialogWhenTheProfileFails() {
        signIn("1");
        server.stop();
        open(MyaccountActivity.class);
        waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Sign-out starts no screen, so pick returns null. It must clear the stored id, the cached
     * first name and the local cart, and rebuild the drawer into its five-entry signed-out list
     * headed by SIGN IN.
     */
    @Test
    public void signOutClearsTheCartAndTheProfile() {
        signIn("1");
        PrefUtils.saveToPrefs(RuntimeEnvironment.getApplication(), "First_Name", "Sara");
        addToCart();
        MainActivity home = open(MainActivity.class);
        assertNull(pick(home, "LOGOUT"));
        assertEquals("logout successful", ShadowToast.getTextOfLatestToast());
        assertEquals("0", pref("user_id_key"));
        assertEquals("", pref("First_Name"));
        assertEquals(0, DataBase_MyCardt.getInstance(RuntimeEnvironment.getApplication()).getProfilesCount());
        ListView drawer = home.findViewById(R.id.left_drawer);
        assertEquals("SIGN IN", drawer.getAdapter().getItem(0));
        assertEquals(5, drawer.getAdapter().getCount());
    }

    /**
     * Terms must load the bundled tnc.html asset, whose source holds the escaped ampersand. Share
     * must open a chooser that wraps a send intent carrying the storefront address as text.
     */
    @Test
    public void aboutTermsAndShareOpenFromTheDrawer() throws Exception {
        MainActivity home = open(MainActivity.class);
        AboutUs about = open(AboutUs.class, pick(home, "AboutUs"));
        assertTrue(texts(about.getWindow().getDecorView()).contains("Version 1.0"));
        TermsConditions terms = open(TermsConditions.class, pick(home, "TERM & CONDITION"));
        assertEquals("file:///android_asset/tnc.html", shadowOf((WebView) terms.findViewById(R.id.tv_comesoon)).getLastLoadedUrl());
        assertTrue(read(terms.getAssets().open("tnc.html")).contains("Terms &amp; Conditions"));
        Intent share = pick(home, "SHARE APP");
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://my.storefront.example/", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    // --- helpers ---

    /** Picks a drawer entry by its title and waits out the drawer's close delay; returns the screen it starts, if any. */
    private static Intent pick(MainActivity home, String title) {
        // Scans from position 0 until an item equals the title, so the title must be present in
        // the drawer.
        ListView drawer = home.findViewById(R.id.left_drawer);
        int position = 0;
        while (!drawer.getAdapter().getItem(position).equals(title)) position++;
        // Passes no view and uses the position as the item id, which is enough for a listener that
        // reads only the position.
        drawer.performItemClick(null, position, position);
        // Advances the main looper by 300 ms so the drawer's delayed action runs before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Does not wait for the reply. Callers wait for the outcome they expect, either a toast or a
     * next screen.
     */
    private static FirstTimeLogin signInOnGate(String email, String password) {
        FirstTimeLogin gate = open(FirstTimeLogin.class);
        type(gate, R.id.et_loginemail, email);
        type(gate, R.id.et_loginpass, password);
        gate.findViewById(R.id.btn_login).performClick();
        return gate;
    }

    private static void fillSignUp(SignActivity signUp, String password, String confirm) {
        type(signUp, R.id.et_name, "Nour Saleh");
        type(signUp, R.id.et_phonenumber, "55509876");
        type(signUp, R.id.et_email, "nour@mail.Q8-shop.com");
        type(signUp, R.id.et_pass, password);
        type(signUp, R.id.et_conformpass, confirm);
    }

    private static void fillChange(ChangePassword change, String old, String fresh, String confirm) {
        type(change, R.id.et_oldpass, old);
        type(change, R.id.et_newpass, fresh);
        type(change, R.id.et_Conf_pass, confirm);
        change.findViewById(R.id.btn_change_save).performClick();
    }

    /**
     * Sets the text directly without key events, so only listeners that read the field's text at
     * click time see the value.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types into the e-mail dialog (guest layout) of the Twitter and Instagram sign-in. */
    private static void type(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.mail)).setText(text);
    }

    /**
     * Writes one cart line straight into the local database, bypassing the product screens, so
     * cart-dependent flows start with a non-empty cart.
     */
    private static void addToCart() {
        DataBase_MyCardt.getInstance(RuntimeEnvironment.getApplication()).insertProduct_new(1, 1, "Black", "S", "1", "#000000", "101",
                "Evening Dress", "45.000", "60.000", ShopServer.BASE + "img/product1.png", "", "EU");
    }

    /**
     * Reads the app's preferences through the same PrefUtils the app uses, so the values match
     * what the screens stored.
     */
    private static String pref(String key) {
        return PrefUtils.getFromPrefs(RuntimeEnvironment.getApplication(), key);
    }

    /**
     * Linear search of server.data's users by Email. The returned object is the live record rather
     * than a copy, so reading it after a request shows the server's updated values. A missing
     * address fails the test with an AssertionError naming it.
     */
    private JsonObject user(String email) {
        for (JsonElement e : server.data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("Email").getAsString().equals(email)) return e.getAsJsonObject();
        }
        throw new AssertionError("no user " + email);
    }

    /**
     * Depth-first search that also checks the root view. It returns the first view of the given
     * type, or null when the tree has none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The \A delimiter makes the whole stream a single token, so next() returns all of it. An
     * empty stream makes next() throw, and closing the Scanner also closes the stream.
     */
    private static String read(InputStream in) {
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }
}
