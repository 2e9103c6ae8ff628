/*
 * Robolectric tests of the launch route, built on AppTest's helpers. Each test sets up one
 * condition (no stored login, a stored login, a newer server version, or no network), opens
 * Splash, and checks which Activity Splash starts next through nextScreen. Server answers come
 * from server.data, a JSON object the tests may edit. Any edit must come before open, because
 * Splash sends its request as it starts.
 */
package com.example.krishank.myappnavigation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.example.krishank.myappnavigation.dashboard.MainActivity;
import com.example.krishank.myappnavigation.labesni.Splash;
import com.example.krishank.myappnavigation.login.FirstTimeLogin;
import com.example.krishank.myappnavigation.login.NoInternet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: Splash asks the server for the app version, then routes to the next screen. */
public class StartTest extends AppTest {

    @Test
    public void freshInstallReachesTheSignInGate() {
        Splash splash = open(Splash.class);
        Intent next = nextScreen(splash);
        // With nothing stored under first_login, Splash routes to the sign-in gate rather than
        // home.
        assertEquals(FirstTimeLogin.class.getName(), next.getComponent().getClassName());
        FirstTimeLogin gate = open(FirstTimeLogin.class, next);
        // Finding the link text in the gate's view tree shows that its layout was actually
        // inflated, not only that the Intent named it.
        assertTrue(texts(gate.getWindow().getDecorView()).contains("Forgot password?"));
    }

    @Test
    public void returningUserReachesHomeWithTheCategories() {
        // Storing "11" under first_login in the default preferences, before Splash opens, is what
        // makes Splash treat the user as returning and route to MainActivity.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("first_login", "11").commit();
        Splash splash = open(Splash.class);
        Intent next = nextScreen(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // resp_server is a static field on MainActivity. Finding FeaturedProducts in it shows that
        // the home data was fetched and kept by the time Splash moved on.
        assertTrue(MainActivity.resp_server.contains("FeaturedProducts"));
    }

    @Test
    public void newerServerVersionShowsTheUpdatePrompt() {
        // Raising the server's version under this key makes Splash stop at a dialog instead of
        // navigating.
        server.data.addProperty("android_verson", 2);
        Splash splash = open(Splash.class);
        waitFor("the update prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // While the prompt is showing, no Activity has been started yet.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Declining the update lets the normal route continue, which for a fresh install is the
        // sign-in gate.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(FirstTimeLogin.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void offlineReachesNoInternet() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app detects being offline. It is set before Splash
        // opens, so the check at start sees it.
        shadowOf(cm).setActiveNetworkInfo(null);
        Splash splash = open(Splash.class);
        Intent next = nextScreen(splash);
        // Asserting non-null first gives a clear failure instead of a NullPointerException on the
        // next line.
        assertNotNull(next);
        assertEquals(NoInternet.class.getName(), next.getComponent().getClassName());
    }
}
