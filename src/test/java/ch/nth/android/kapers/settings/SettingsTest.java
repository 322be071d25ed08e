/*
 * Exercises the Settings screen of MainActivity. Each test resets Host, asks for the server, opens
 * main and selects Settings. confirm taps a button, accepts the dialog it opens and calls
 * Host.startServices, after which the tests poll for the outcome. file maps a files URL to the
 * path FileDownloadUtils saves it under. The tests cover downloading and then deleting every PDF,
 * a download with a broken and a shared link, switching language, and the push settings, privacy
 * policy and logout entries.
 */
package ch.nth.android.kapers.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import ch.nth.android.kapers.Host;
import ch.nth.android.kapers.R;
import ch.nth.android.kapers.data.utils.Prefs;
import ch.nth.android.kapers.main.MainActivity;
import ch.nth.android.kapers.main.MainTest;
import ch.nth.android.kapers.pdf.activities.PdfActivity;
import ch.nth.android.kapers.privacy.PrivacyPolicyActivity;
import ch.nth.android.kapers.welcome.activity.WelcomeActivity;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The settings screen from the drawer, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Every PDF the full download must save and the delete must remove.
     */
    private static final String[] PDFS = {"newsletter-march.pdf", "newsletter-april.pdf", "cabin-manual.pdf", "london.pdf", "athens.pdf", "new-york.pdf"};

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.server();
        main = MainTest.main();
        MainTest.select(main, R.id.nav_settings);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void confirm(int id) {
        Host.click(main.findViewById(id));
        Host.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Host.startServices();
    }

    /**
     * The path is derived from the full download URL, so the name alone only works under the files
     * URL used here.
     */
    private static File file(String name) {
        return new File(FileDownloadUtils.getDefaultSaveFilePath("http://127.0.0.1:8733/files/" + name));
    }

    @Test
    public void downloadForOfflineUseThenDeleteTheDownloads() throws Exception {
        assertEquals("Last downloaded: Never downloaded", text(R.id.settings_last_download));
        confirm(R.id.settings_download);
        // Waits up to 30000 ms until a last-download time is stored and the label no longer reads
        // "Never".
        assertTrue(Host.runUntil(() -> Prefs.getLastDownload() > 0 && !text(R.id.settings_last_download).contains("Never"), 30000));
        for (String pdf : PDFS) {
            assertTrue(pdf, file(pdf).exists());
        }

        // With the server stopped, the PDF screen must still show page 1 of 2 for athens.pdf, so
        // its content has to come from the downloaded copy. The server is requested again
        // afterwards for the delete step.
        Host.stopServer();
        Activity pdf = Host.launch(PdfActivity.getIntent(main, "", "http://127.0.0.1:8733/files/athens.pdf"));
        Host.runUntil(() -> pdf.findViewById(R.id.pdf_text) != null, 5000);
        assertEquals("1 / 2", ((TextView) pdf.findViewById(R.id.pdf_text)).getText().toString());
        Host.server();

        confirm(R.id.settings_delete);
        // The progress bar is reset to 0 at once. The files go later, so the test waits on one
        // file before checking all of them.
        assertEquals(0, ((ProgressBar) main.findViewById(R.id.settings_download)).getProgress());
        assertTrue(Host.runUntil(() -> !file("athens.pdf").exists(), 10000));
        for (String name : PDFS) {
            assertFalse(name, file(name).exists());
        }
        assertEquals("Last downloaded: Never downloaded", text(R.id.settings_last_download));
    }

    @Test
    public void aFailingOrSharedPdfStillEndsTheDownload() throws Exception {
        try {
            // serverWith rewrites layoverinfo.json before serving it: the athens link points to
            // gone.pdf and the new-york link repeats london.pdf. The download must still end by
            // storing a last-download time, and finally stops this altered server whether or not
            // the wait succeeds.
            Host.serverWith("dms/layoverinfo.json", layovers -> layovers.replace("files/athens.pdf", "files/gone.pdf")
                    .replace("files/new-york.pdf", "files/london.pdf"));
            confirm(R.id.settings_download);
            assertTrue(Host.runUntil(() -> Prefs.getLastDownload() > 0, 30000));
        } finally {
            Host.stopServer();
        }
    }

    @Test
    public void languageRelabelsSettingsAndTheDrawer() {
        // The languages come from the DMS; until they are there a tap opens nothing.
        assertTrue(Host.runUntil(() -> {
            // The tap is repeated on each poll because a tap made before the languages exist opens
            // no dialog.
            Host.click(main.findViewById(R.id.settings_language));
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        }, 10000));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // DE is the first entry. Clicking it must store DE and relabel both the logout label and
        // the drawer's settings item.
        assertEquals("DE", picker.getListView().getItemAtPosition(0));
        picker.getListView().performItemClick(null, 0, 0);
        assertTrue(Host.runUntil(() -> text(R.id.settings_logout).equals("Abmelden"), 10000));
        assertEquals("DE", Prefs.getCurrentLanguageCode());
        NavigationView drawer = main.findViewById(R.id.nav_view);
        assertEquals("Einstellungen", drawer.getMenu().findItem(R.id.nav_settings).getTitle().toString());
    }

    @Test
    public void pushSettingsPrivacyPolicyAndLogout() {
        // The push entry opens the system app-details settings for this package instead of a
        // screen of the app.
        Host.click(main.findViewById(R.id.settings_push));
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:ch.nth.android.kapers", details.getData().toString());

        Host.click(main.findViewById(R.id.privacy_policy_label));
        Activity privacy = Host.next(main);
        assertTrue(privacy instanceof PrivacyPolicyActivity);
        // Opened from Settings, the privacy policy has no agree button and loads the privacy page
        // into its web view.
        assertEquals(View.GONE, privacy.findViewById(R.id.privacy_policy_agree).getVisibility());
        assertEquals("http://127.0.0.1:8733/web/privacy.html", shadowOf((android.webkit.WebView) privacy.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Logout must clear the stored user, start the welcome screen and finish main.
        confirm(R.id.settings_logout);
        assertEquals(null, Prefs.getUser());
        assertTrue(Host.next(main) instanceof WelcomeActivity);
        assertTrue(main.isFinishing());
    }
}
