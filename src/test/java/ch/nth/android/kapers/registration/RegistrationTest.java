/*
 * Drives the registration screen end to end, from the welcome screen's register button to the
 * server's answer. setUp leaves a fresh RegistrationActivity in form, and every helper works on
 * that activity. The helpers run in this order: fill types every field and picks both dates,
 * agreeAndSubmit switches on both confirmations (the privacy one through the privacy policy
 * screen) and taps submit, and confirm accepts the question dialog and waits for the reply.
 * Results are read from the latest dialog message via LoginTest.dialogMessage, from the server's
 * user records and from Prefs.
 */
package ch.nth.android.kapers.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.widget.Spinner;
import android.widget.TextView;

import ch.nth.android.kapers.Host;
import ch.nth.android.kapers.R;
import ch.nth.android.kapers.data.model.Language;
import ch.nth.android.kapers.data.utils.Prefs;
import ch.nth.android.kapers.login.LoginTest;
import ch.nth.android.kapers.privacy.PrivacyPolicyActivity;
import ch.nth.android.kapers.registration.activity.RegistrationActivity;
import ch.nth.android.kapers.splash.SplashActivity;
import ch.nth.android.kapers.utils.Extras;
import ch.nth.android.kapers.web.WebViewActivity;
import ch.nth.android.kapers.welcome.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Registration against the stand-in SCM service. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * The registration screen reached in setUp; every helper looks its views up here, so the
     * helpers only work after setUp has run.
     */
    private Activity form;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.server();
        Activity welcome = Host.start();
        Host.click(welcome.findViewById(R.id.welcome_register_button));
        form = Host.next(welcome);
        // The failure message names both activities, so a failing run shows which screen opened
        // instead of the form.
        assertTrue(welcome + " " + form, form instanceof RegistrationActivity);
    }

    /**
     * The id must name a TextInputLayout, because the text goes into the EditText it wraps; any
     * other view type fails the cast.
     */
    private void type(int id, String text) {
        ((TextInputLayout) form.findViewById(id)).getEditText().setText(text);
    }

    /**
     * The picker is taken as the latest dialog ShadowDialog knows, so no other dialog may open
     * between the click and this line. DatePickerDialog months count from zero, so month 4 with
     * day 12 sets 12 May of the given year.
     */
    private void pickDate(int id, int year) {
        Host.click(form.findViewById(id));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, 4, 12);
        Host.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Every field the form checks gets a value, and only the email varies, so tests can provoke
     * the email-specific errors. Setting spinner item 1 picks a gender, and calling fill again
     * overwrites the earlier values.
     */
    private void fill(String email) {
        type(R.id.registration_employee_number_input, "123456");
        type(R.id.registration_last_name_input, "Neu");
        type(R.id.registration_first_name_input, "Nina");
        ((Spinner) form.findViewById(R.id.gender_spinner)).setSelection(1);
        type(R.id.registration_workload_input, "80%");
        type(R.id.registration_position_input, "Purser");
        type(R.id.registration_comail_input, "nina.neu@crew.example");
        type(R.id.registration_street_address_input, "Hauptstrasse 1");
        type(R.id.registration_plz_input, "8000");
        type(R.id.registration_ort_input, "Zurich");
        type(R.id.registration_land_input, "Switzerland");
        type(R.id.registration_phone_input, "+41790000000");
        type(R.id.registration_email_input, email);
        type(R.id.registration_letter_code_input, "NINE");
        type(R.id.registration_base_input, "ZRH");
        pickDate(R.id.birthday_value, 1990);
        pickDate(R.id.joining_date_value, 2015);
    }

    /**
     * The privacy switch is not set directly. The intent the form started is launched as its own
     * activity, and its agree button finishes it. Its result code is then handed back to form by
     * hand with receiveResult. Only after that are the privacy switch checked and the submit
     * button enabled, and the final click opens either the confirmation question or a validation
     * message.
     */
    private void agreeAndSubmit() {
        ((SwitchCompat) form.findViewById(R.id.confirm_switch)).setChecked(true);
        Host.click(form.findViewById(R.id.privacy_policy));
        Intent request = shadowOf(form).getNextStartedActivity();
        Activity privacy = Host.launch(request);
        assertTrue(privacy instanceof PrivacyPolicyActivity);
        Host.click(privacy.findViewById(R.id.privacy_policy_agree));
        assertTrue(privacy.isFinishing());
        shadowOf(form).receiveResult(request, shadowOf(privacy).getResultCode(), null);
        assertTrue(((SwitchCompat) form.findViewById(R.id.privacy_policy_switch)).isChecked());
        assertTrue(form.findViewById(R.id.registration_submit_button).isEnabled());
        Host.click(form.findViewById(R.id.registration_submit_button));
    }

    /**
     * Accepts the confirmation dialog, then polls for up to 10000 ms until the shown message is no
     * longer the question, meaning the server's answer or an error has replaced it.
     */
    private void confirm() {
        Host.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Host.runUntil(() -> !LoginTest.dialogMessage().equals("Send your registration now?"), 10000);
    }

    @Test
    public void completeFormRegistersTheMember() throws Exception {
        // The email field must open the email keyboard: the text class combined with the
        // email-address variation.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((TextInputLayout) form.findViewById(R.id.registration_email_input)).getEditText().getInputType());
        fill("nina.neu@mail.example");
        agreeAndSubmit();
        assertEquals("Send your registration now?", LoginTest.dialogMessage());
        confirm();
        assertEquals("Thank you. Your password will be sent to you by email.", LoginTest.dialogMessage());
        // The server must now hold a user under the submitted email with the typed last name, and
        // the locally kept draft must be cleared.
        assertEquals("Neu", Host.server().user("nina.neu@mail.example").get("last_name").getAsString());
        assertEquals(null, Prefs.getRegistrationData());
    }

    @Test
    public void moreInfoOpensItsPageAndTheMenusLanguageRelabelsTheForm() {
        // The header button opens a WebViewActivity whose URL extra is the registration info page.
        Host.click(form.findViewById(R.id.header_button));
        Activity page = Host.next(form);
        assertTrue(page instanceof WebViewActivity);
        assertEquals("http://127.0.0.1:8733/web/registration.html", Extras.getUrl(page));

        // Host.run(300) comes before reading the toolbar menu, and the language spinner is found
        // as the action view of its menu item.
        Host.run(300);
        Spinner languages = (Spinner) ((Toolbar) form.findViewById(R.id.toolbar)).getMenu().findItem(R.id.spinner).getActionView();
        assertEquals("EN", ((Language) languages.getSelectedItem()).getIsoCode());
        // Choosing item 1 must store DE as the current language and relabel the submit button;
        // runUntil polls both conditions for up to 10000 ms.
        languages.setSelection(1);
        assertTrue(Host.runUntil(() -> "DE".equals(Prefs.getCurrentLanguageCode())
                && "Registrieren".equals(((TextView) form.findViewById(R.id.registration_submit_button)).getText().toString()), 10000));
    }

    @Test
    public void validationAndServerErrorsShowTheirMessages() throws Exception {
        ((SwitchCompat) form.findViewById(R.id.confirm_switch)).setChecked(true);
        // With only the confirm switch on, submit stays disabled. After agreeAndSubmit, an empty
        // form gives the fill-in message.
        assertFalse(form.findViewById(R.id.registration_submit_button).isEnabled());
        agreeAndSubmit();
        assertEquals("Please fill in all fields.", LoginTest.dialogMessage());

        // The switches stay on from the first round, so later rounds only refill the form and tap
        // submit. An invalid address is rejected before any confirmation question appears, which
        // is why confirm is not called here.
        fill("not an address");
        Host.click(form.findViewById(R.id.registration_submit_button));
        assertEquals("The email address is not valid.", LoginTest.dialogMessage());

        // An address the server already has passes the local checks and the confirmation, then
        // fails with the server's message.
        fill("anna.muster@crew.example");
        Host.click(form.findViewById(R.id.registration_submit_button));
        confirm();
        assertEquals("This email address is already registered.", LoginTest.dialogMessage());

        // For this address the server answers that the email could not be sent.
        fill("nina@mail.invalid");
        Host.click(form.findViewById(R.id.registration_submit_button));
        confirm();
        assertEquals("The email could not be sent.", LoginTest.dialogMessage());
    }

    @Test
    public void offlineKeepsTheDraftAndRemindsWhenBackOnline() throws Exception {
        fill("nina.neu@mail.example");
        agreeAndSubmit();
        // Stopping the server and clearing the active network makes the submit find no connection.
        // The draft must then remain in Prefs with the typed email.
        Host.stopServer();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored once the server is back.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        confirm();
        assertEquals("No internet connection.", LoginTest.dialogMessage());
        assertEquals("nina.neu@mail.example", Prefs.getRegistrationData().getEmail());

        // With services restarted and the network restored, idling the main looper for one minute
        // must produce exactly one notification.
        Host.startServices();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        // The notification's content intent must reopen SplashActivity with the extra that asks
        // for the registration form.
        Intent reopen = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(Extras.EXTRA_SHOW_REGISTRATION, Extras.getOpenForm(reopen));

        Host.server();
        Activity splash = Host.launch(reopen);
        // A one-element array lets the lambda keep the activity it finds. runUntil polls for up to
        // 15000 ms until the splash starts its next screen, and the chain must then go welcome
        // screen, then registration form.
        Activity[] welcome = new Activity[1];
        assertTrue(Host.runUntil(() -> (welcome[0] = Host.next(splash)) != null, 15000));
        assertTrue(welcome[0] instanceof WelcomeActivity);
        assertTrue(Host.next(welcome[0]) instanceof RegistrationActivity);
    }
}
