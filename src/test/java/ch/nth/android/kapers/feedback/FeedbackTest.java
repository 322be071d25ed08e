/*
 * Drives the feedback form of the main screen through Robolectric and checks each way a send can
 * end. These are the thank-you dialog and the JSON body the server recorded, the dialogs for a
 * failing server, empty fields and no network, and the draft kept in Prefs. setUp opens
 * MainActivity as a logged-in user and selects the feedback drawer item, so every test reads the
 * views of that one activity.
 */
package ch.nth.android.kapers.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;

import ch.nth.android.kapers.Host;
import ch.nth.android.kapers.R;
import ch.nth.android.kapers.data.utils.Prefs;
import ch.nth.android.kapers.login.LoginTest;
import ch.nth.android.kapers.main.MainActivity;
import ch.nth.android.kapers.main.MainTest;
import ch.nth.android.kapers.service.InternetCheckService;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The feedback form from the drawer, against the stand-in SCM service. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * The activity opened in setUp; field and pickSubject look up their views on it, so it must be
     * set before either helper runs.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The order matters: reset first, then the server, then MainTest.main, which stores a user
        // in Prefs before starting the app so the start lands on MainActivity.
        Host.reset();
        Host.server();
        main = MainTest.main();
        MainTest.select(main, R.id.nav_feedback);
    }

    /**
     * Returns the TextInputLayout wrapper, not its EditText: callers reach the text through
     * getEditText, while the visibility checks read the wrapper itself.
     */
    private TextInputLayout field(int id) {
        return main.findViewById(id);
    }

    /**
     * Clicks the subject value to open the picker, treats the newest dialog as the picker and
     * clicks the row at position; Host.run(100) then gives the click time to reach the form before
     * the caller reads it.
     */
    private void pickSubject(int position) {
        Host.click(main.findViewById(R.id.feedback_subject_value));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The position is passed both as the row position and as its id, and no row view is needed
        // for the click.
        picker.getListView().performItemClick(null, position, position);
        Host.run(100);
    }

    @Test
    public void feedbackIsSentWithTheUsersNameAndEmail() throws Exception {
        assertEquals("Anna Muster", field(R.id.feedback_name).getEditText().getText().toString());
        assertEquals("anna.muster@crew.example", field(R.id.feedback_email).getEditText().getText().toString());
        field(R.id.feedback_message).getEditText().setText("More layover cities, please.");
        Host.click(main.findViewById(R.id.feedback_send));
        // The dialog only appears after the request returns, so the test waits up to 10000 ms for
        // any dialog instead of asserting right after the click.
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);
        assertEquals("Thank you for your feedback.", LoginTest.dialogMessage());
        // The last entry of the server's feedback list is the body of this send; with no subject
        // picked, the form sends "General feedback".
        JsonObject sent = Host.server().feedback().get(Host.server().feedback().size() - 1);
        assertEquals("More layover cities, please.", sent.get("message").getAsString());
        assertEquals("General feedback", sent.get("subject").getAsString());
    }

    @Test
    public void aServerErrorKeepsTheDraft() throws Exception {
        field(R.id.feedback_message).getEditText().setText("Sent later");
        // The failing server is stopped with no delay in the finally block, so it is gone even
        // when an assertion fails.
        HttpServer failing = Host.serverAnswering(500);
        try {
            Host.click(main.findViewById(R.id.feedback_send));
            Host.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);
            assertEquals("The feedback could not be sent.", LoginTest.dialogMessage());
            // After the error the message is still stored as the draft in Prefs.
            assertEquals("Sent later", Prefs.getFeedback().getMessage());
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void theChosenSubjectStaysWhenTheFormIsLeftTwice() {
        pickSubject(1);
        // Leaving for messages and coming back twice must not reset the stored subject position 1
        // to the default.
        for (int leave = 0; leave < 2; leave++) {
            MainTest.select(main, R.id.nav_messages);
            MainTest.select(main, R.id.nav_feedback);
        }
        assertEquals(1, Prefs.getFeedback().getSubjectPosition());
    }

    @Test
    public void validationAndTheNewEmailSubject() {
        // With no message typed, the dialog is there right after the click with no waiting, so the
        // check runs before any request.
        Host.click(main.findViewById(R.id.feedback_send));
        assertEquals("Please enter a message.", LoginTest.dialogMessage());

        // The new-email field stays hidden until subject 2 is picked. After that, send first asks
        // for the address and then rejects "anna@" as not valid.
        assertEquals(View.GONE, field(R.id.feedback_new_email).getVisibility());
        pickSubject(2);
        assertEquals(View.VISIBLE, field(R.id.feedback_new_email).getVisibility());
        Host.click(main.findViewById(R.id.feedback_send));
        assertEquals("Please enter the new email address.", LoginTest.dialogMessage());
        field(R.id.feedback_new_email).getEditText().setText("anna@");
        Host.click(main.findViewById(R.id.feedback_send));
        assertEquals("The email address is not valid.", LoginTest.dialogMessage());
    }

    @Test
    public void offlineKeepsTheDraftAndStartsTheReminder() {
        // Clearing the active network info makes the app see no connection: the dialog shows at
        // once, the draft stays in Prefs, and the next service started is InternetCheckService.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        field(R.id.feedback_message).getEditText().setText("Sent later");
        Host.click(main.findViewById(R.id.feedback_send));
        assertEquals("No internet connection.", LoginTest.dialogMessage());
        assertEquals("Sent later", Prefs.getFeedback().getMessage());
        assertEquals(InternetCheckService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
