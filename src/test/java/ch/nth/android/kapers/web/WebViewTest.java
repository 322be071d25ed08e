/*
 * Launches WebViewActivity with a home URL and checks its behaviour through ShadowWebView. It
 * checks that the URL is loaded, that onRefresh reloads it once, and that the web view client
 * takes over a PDF link and opens PdfActivity with that URL. With two history entries pushed, the
 * back key must call goBack instead of finishing the activity.
 */
package ch.nth.android.kapers.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;

import ch.nth.android.kapers.Host;
import ch.nth.android.kapers.R;
import ch.nth.android.kapers.pdf.activities.PdfActivity;
import ch.nth.android.kapers.utils.Extras;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web view screen: its URL, refresh, history and PDF links. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    @Test
    public void loadsRefreshesGoesBackAndOpensPdfLinksInThePdfScreen() {
        String home = "http://127.0.0.1:8733/web/index.html";
        Activity web = Host.launch(WebViewActivity.getIntent(RuntimeEnvironment.getApplication(), "", home));
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(home, shadowOf(view).getLastLoadedUrl());

        ((WebViewActivity) web).onRefresh();
        assertEquals(1, shadowOf(view).getReloadInvocations());

        String pdf = "http://127.0.0.1:8733/files/cabin-manual.pdf";
        // A true return means the WebView does not load the link itself; instead the activity
        // starts the PDF screen with the same URL.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, pdf));
        Activity opened = Host.next(web);
        assertTrue(opened instanceof PdfActivity);
        assertEquals(pdf, Extras.getUrl(opened));

        // Two entries give the history a page to go back to, so back must navigate rather than
        // close the screen.
        shadowOf(view).pushEntryToHistory(home);
        shadowOf(view).pushEntryToHistory("http://127.0.0.1:8733/web/registration.html");
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertTrue(!web.isFinishing());
    }
}
