package ch.nth.android.kapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import ch.nth.android.kapers.data.User;
import ch.nth.android.kapers.data.utils.Prefs;
import ch.nth.android.kapers.main.MainActivity;
import ch.nth.android.kapers.welcome.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app's start through SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts as a fresh install; otherwise preferences would carry over from the
        // test before.
        Host.reset();
    }

    @Test
    public void firstStartWithoutServerShowsNoConnection() throws Exception {
        // Null means the splash opened no screen; the toast is what ended Host.start's wait.
        Host.stopServer();
        assertEquals(null, Host.start());
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstStartOpensWelcomeWithTranslatedLabels() throws Exception {
        // server() starts the usual data once, and later tests reuse it.
        Host.server();
        Activity welcome = Host.start();
        assertTrue(welcome instanceof WelcomeActivity);
        assertEquals("Welcome", ((TextView) welcome.findViewById(R.id.welcome_title_text)).getText().toString());
        assertEquals("Login", ((Button) welcome.findViewById(R.id.welcome_login_button)).getText().toString());
        assertEquals("EN", Prefs.getCurrentLanguageCode());
    }

    @Test
    public void translationsTheServerCantGiveEndTheSplash() throws Exception {
        try {
            // Another language's translations are missing: the start goes on.
            Host.serverWith("dms/language.json", languages -> languages.replace("translations/de.plist", "translations/gone.plist"));
            assertTrue(Host.start() instanceof WelcomeActivity);
            // The current language's translations are missing: the splash says so.
            Host.serverWith("dms/language.json", languages -> languages.replace("translations/en.plist", "translations/gone.plist"));
            assertEquals(null, Host.start());
            assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopping here makes the next server() start the usual data instead of this changed
            // copy.
            Host.stopServer();
        }
    }

    @Test
    public void laterStartWithoutServerUsesWhatTheFirstStored() throws Exception {
        Host.server();
        assertTrue(Host.start() instanceof WelcomeActivity);
        // There is no reset between the two starts, so the second one runs on what the first
        // stored.
        Host.stopServer();
        try {
            Activity welcome = Host.start();
            assertTrue(String.valueOf(welcome), welcome instanceof WelcomeActivity);
            assertEquals("Welcome", ((TextView) welcome.findViewById(R.id.welcome_title_text)).getText().toString());
        } finally {
            // Restarted so that later tests find the server running.
            Host.server();
        }
    }

    @Test
    public void storedUserLogsInSilentlyAndOpensMain() throws Exception {
        Host.server();
        Prefs.setUser(new User("anna.muster@crew.example", "secret1"));
        Prefs.setPassword("secret1");
        assertTrue(Host.start() instanceof MainActivity);
        // The silent login records its time as now.
        assertTrue(System.currentTimeMillis() - Prefs.getUserLastLogin() < 60000);
    }

    @Test
    public void refusedLoginKeepsMainOnlyWithinThirtyMinutes() throws Exception {
        Host.server();
        Prefs.setUser(new User("anna.muster@crew.example", "secret1"));
        Prefs.setPassword("changed elsewhere");
        // The stored password no longer matches, so the login is refused; the last login lies 29
        // minutes back, still inside the window.
        Prefs.setUserLastLogin(System.currentTimeMillis() - 29 * 60 * 1000);
        assertTrue(Host.start() instanceof MainActivity);

        // At 31 minutes, the same refusal sends the user to the welcome screen instead.
        Prefs.setUserLastLogin(System.currentTimeMillis() - 31 * 60 * 1000);
        assertTrue(Host.start() instanceof WelcomeActivity);
    }
}
