/*
 * Opens PdfActivity on URLs of the local server and checks the page label the PDF view shows. It
 * also checks that a download is saved at FileDownloadUtils' default path and opens again once the
 * server is stopped. Other cases are the dialogs for a non-PDF and for no network, the toast
 * PdfFragment shows for an unreadable file, and the chooser that hands the ops guide to another
 * app. page is public and static because MainTest reads PDF labels through it.
 */
package ch.nth.android.kapers.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import ch.nth.android.kapers.Host;
import ch.nth.android.kapers.R;
import ch.nth.android.kapers.login.LoginTest;
import ch.nth.android.kapers.main.MainActivity;
import ch.nth.android.kapers.main.MainTest;
import ch.nth.android.kapers.pdf.activities.PdfActivity;
import ch.nth.android.pdf.PdfFragment;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** PdfActivity and PdfPresenter: download, reuse, wrong format, no connection. */
@RunWith(RobolectricTestRunner.class)
public class PdfTest {

    /**
     * Every URL below is this base plus a path on the server.
     */
    private static final String BASE = "http://127.0.0.1:8733/";

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.server();
        Host.start();
    }

    /**
     * Waits until either the page label exists or any dialog appears, so one helper serves both
     * the success and the error cases; the activity is returned either way.
     */
    private static Activity open(String url) {
        Activity pdf = Host.launch(PdfActivity.getIntent(RuntimeEnvironment.getApplication(), "Title", url));
        Host.runUntil(() -> pdf.findViewById(R.id.pdf_text) != null || ShadowDialog.getLatestDialog() != null, 10000);
        return pdf;
    }

    /** The page label, once the PDF shows. */
    public static String page(Activity pdf) {
        // The label reads "current / total", so "1 / 5" is page 1 of a five-page file.
        Host.runUntil(() -> pdf.findViewById(R.id.pdf_text) != null, 10000);
        return ((TextView) pdf.findViewById(R.id.pdf_text)).getText().toString();
    }

    @Test
    public void downloadedFileOpensAgainWithoutTheServer() throws Exception {
        String url = BASE + "files/cabin-manual.pdf";
        assertEquals("1 / 5", page(open(url)));
        // The first open saved the file at the default path; the same label after stopping the
        // server shows the saved file is reused.
        assertTrue(new File(FileDownloadUtils.getDefaultSaveFilePath(url)).exists());
        Host.stopServer();
        assertEquals("1 / 5", page(open(url)));
    }

    @Test
    public void notAPdfAndNoConnectionShowTheirDialogs() {
        // An HTML page from the server is turned down with a dialog.
        open(BASE + "web/index.html");
        assertEquals("This file is not a PDF.", LoginTest.dialogMessage());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, opening a PDF ends in the connection dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open(BASE + "files/london.pdf");
        assertEquals("No internet connection.", LoginTest.dialogMessage());
    }

    @Test
    public void aFileThePdfViewCantOpenShowsItsError() throws Exception {
        // HTML bytes are written to a .pdf file and PdfFragment is added straight to a plain
        // FragmentActivity, so the fragment's own open fails and shows a toast; commitNow runs the
        // transaction before the assert.
        File page = new File(RuntimeEnvironment.getApplication().getFilesDir(), "page.pdf");
        Files.write(page.toPath(), "<html></html>".getBytes(StandardCharsets.US_ASCII));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PdfFragment.newInstance(page.getPath())).commitNow();
        assertEquals("This file can't be opened as a PDF.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opsGuideOpensInAnotherAppThroughTheFileProvider() {
        MainActivity main = MainTest.main();
        MainTest.select(main, R.id.nav_daily);
        Host.runUntil(() -> main.findViewById(R.id.pdf_text) != null, 10000);
        // The menu item is invoked directly; the started activity is a chooser whose EXTRA_INTENT
        // carries the view intent.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.open_pdf));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        // The expected content URI is the authority, then downloads, then the file name of the
        // saved download.
        assertEquals("content://ch.nth.android.kapers/downloads/" + new File(FileDownloadUtils.getDefaultSaveFilePath(BASE + "files/daily-ops-guide.pdf")).getName(),
                view.getData().toString());
    }
}
