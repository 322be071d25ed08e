/*
 * Checks the password change screen opened from Settings, against the account the server holds.
 * MainTest.main and select open Settings, and the password entry's intent is built into a
 * controller so the screen can be recreated. submit types the three fields, clears old dialogs,
 * taps submit and returns the message of the dialog that appears. The cases run in sequence on one
 * screen, and the success case changes the server's record, which the last line sets back.
 */
package ch.nth.android.kapers.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;

import ch.nth.android.kapers.Host;
import ch.nth.android.kapers.R;
import ch.nth.android.kapers.login.LoginTest;
import ch.nth.android.kapers.main.MainActivity;
import ch.nth.android.kapers.main.MainTest;
import ch.nth.android.kapers.settings.activities.PasswordChangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Password change from Settings, against the stand-in SCM service. */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest {

    /**
     * The recreated screen that submit types into and taps.
     */
    private Activity form;

    private String submit(String current, String changed, String confirm) {
        ((TextInputLayout) form.findViewById(R.id.current_password_input)).getEditText().setText(current);
        ((TextInputLayout) form.findViewById(R.id.new_password_input)).getEditText().setText(changed);
        ((TextInputLayout) form.findViewById(R.id.new_password_confirm_input)).getEditText().setText(confirm);
        // Resetting ShadowDialog makes the wait below see only a dialog opened by this submit, not
        // one left from the previous case; the wait lasts up to 10000 ms.
        ShadowDialog.reset();
        Host.click(form.findViewById(R.id.password_recovery_submit_button));
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);
        return LoginTest.dialogMessage();
    }

    @Test
    public void passwordChangeAndItsErrors() throws Exception {
        Host.reset();
        Host.server();
        MainActivity main = MainTest.main();
        MainTest.select(main, R.id.nav_settings);
        Host.click(main.findViewById(R.id.settings_password_recovery));
        ActivityController<PasswordChangeActivity> controller =
                Robolectric.buildActivity(PasswordChangeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Host.run(200);
        // What was typed stays when the screen is recreated, as on a rotation.
        ((TextInputLayout) controller.get().findViewById(R.id.current_password_input)).getEditText().setText("secret1");
        // recreate tears the screen down and builds it again, and the typed current password must
        // survive that.
        form = controller.recreate().get();
        Host.run(200);
        assertEquals("secret1", ((TextInputLayout) form.findViewById(R.id.current_password_input)).getEditText().getText().toString());

        // The cases cover a mismatch reported even with the right current password, an empty
        // current password, a wrong current password, empty new passwords, and finally a valid
        // change.
        assertEquals("The new passwords do not match.", submit("secret1", "new", "other"));
        assertEquals("Please fill in all fields.", submit("", "new", "new"));
        assertEquals("The current password is wrong.", submit("wrong", "new", "new"));
        assertEquals("Please fill in all fields.", submit("secret1", "", ""));
        assertEquals("Your password has been changed.", submit("secret1", "secret3", "secret3"));
        // The success must reach the server's user record as the new password.
        assertEquals("secret3", Host.server().user("anna.muster@crew.example").get("password").getAsString());
        // Sets the server record back to the password the test started with.
        Host.server().user("anna.muster@crew.example").addProperty("password", "secret1");
    }
}
