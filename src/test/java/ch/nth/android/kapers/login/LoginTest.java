/*
 * Starts the app with no stored user, expects the welcome screen, and checks its buttons. It also
 * checks a login that stores the user and opens MainActivity with a welcome dialog, and the
 * dialogs for a wrong password and for no network. dialogMessage is public and static because the
 * other test classes read dialog texts through it.
 */
package ch.nth.android.kapers.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import ch.nth.android.kapers.Host;
import ch.nth.android.kapers.R;
import ch.nth.android.kapers.data.utils.Prefs;
import ch.nth.android.kapers.login.activity.LoginActivity;
import ch.nth.android.kapers.main.MainActivity;
import ch.nth.android.kapers.registration.activity.RegistrationActivity;
import ch.nth.android.kapers.utils.Extras;
import ch.nth.android.kapers.web.WebViewActivity;
import ch.nth.android.kapers.welcome.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Welcome and login, against the stand-in SCM service. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The activity Host.start returned, checked in setUp to be WelcomeActivity so each test can
     * click welcome buttons on it.
     */
    private Activity welcome;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.server();
        welcome = Host.start();
        assertTrue(welcome instanceof WelcomeActivity);
    }

    /** The message of the dialog on screen. */
    public static String dialogMessage() {
        // Reads the most recent dialog whether or not it is still showing; it throws
        // ClassCastException if that dialog is not an AlertDialog and NullPointerException if
        // there is none.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Opens LoginActivity from the welcome button, fills both fields and clicks submit without
     * waiting for the answer. It returns the login activity so callers can wait for the next
     * screen or submit again.
     */
    private Activity login(String email, String password) {
        Host.click(welcome.findViewById(R.id.welcome_login_button));
        Activity login = Host.next(welcome);
        assertTrue(login instanceof LoginActivity);
        ((TextInputLayout) login.findViewById(R.id.login_email_input)).getEditText().setText(email);
        ((TextInputLayout) login.findViewById(R.id.login_password_input)).getEditText().setText(password);
        Host.click(login.findViewById(R.id.login_submit_button));
        return login;
    }

    @Test
    public void welcomeButtonsOpenRegistrationAndWebsite() {
        Host.click(welcome.findViewById(R.id.welcome_register_button));
        assertTrue(Host.next(welcome) instanceof RegistrationActivity);
        Host.click(welcome.findViewById(R.id.welcome_website_button));
        Activity web = Host.next(welcome);
        assertTrue(web instanceof WebViewActivity);
        // The address comes from the extras of the WebViewActivity intent, not from the screen.
        assertEquals("http://127.0.0.1:8733/web/index.html", Extras.getUrl(web));
    }

    @Test
    public void loginStoresTheUserAndOpensMainWithTheWelcomeDialog() {
        Activity login = login("anna.muster@crew.example", "secret1");
        // A one-element array lets the lambda keep the activity it found, since locals captured by
        // a lambda must be effectively final.
        Activity[] main = new Activity[1];
        assertTrue(Host.runUntil(() -> (main[0] = Host.next(login)) != null, 10000));
        assertTrue(main[0] instanceof MainActivity);
        // The stored username "amuster" differs from the typed email, so it comes from the login
        // answer.
        assertEquals("amuster", Prefs.getUser().getUsername());
        assertEquals("Welcome! You can choose your language and download documents in the settings.", dialogMessage());
    }

    @Test
    public void wrongPasswordAndNoNetworkShowTheirDialogs() {
        Activity login = login("anna.muster@crew.example", "wrong");
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        assertEquals("Email or password is wrong.", dialogMessage());
        // A refused login leaves no user in Prefs.
        assertEquals(null, Prefs.getUser());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same login screen is submitted again with no network; the dialog is there without
        // waiting, so the connectivity check comes before any request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Host.click(login.findViewById(R.id.login_submit_button));
        assertEquals("No internet connection.", dialogMessage());
    }
}
