/*
 * Shows a URL taken from the launch intent in an embedded web view with JavaScript and DOM storage
 * on, and finishes at once if no URL was given. The web client sends links ending in ".pdf" to
 * PdfActivity instead of loading them. The chrome client drives the progress bar and turns off the
 * swipe-to-refresh spinner that onRefresh turns on before reloading. The back key steps back
 * through the web view's history before closing the screen, and the pause, resume and destroy
 * callbacks are passed on to the web view.
 */
package ch.nth.android.kapers.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.base.BaseActivity;
import ch.nth.android.kapers.pdf.activities.PdfActivity;
import ch.nth.android.kapers.utils.Extras;

public class WebViewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "WebViewActivity";

    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.web_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.web_progress)
    ProgressBar progressBar;

    /**
     * Stores title and url as extras through Extras; onCreate reads only the url back, and this
     * class never reads the title.
     */
    public static Intent getIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Extras.putTitle(intent, title);
        Extras.putUrl(intent, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        // The clients are set before loadUrl, so the first page load already goes through the PDF
        // check and the progress updates.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        String url = Extras.getUrl(this);
        // A null or empty url closes the screen without loading anything.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        } else {
            finish();
        }
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        // Returning true stops the web view from loading url, and false lets it load in place.
        // endsWith is case-sensitive and sees the whole string, so "doc.pdf" opens PdfActivity
        // while "doc.PDF" or "doc.pdf?x=1" load in the web view.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading()  url = [" + url + "]");
            // PDF links are opened in the dedicated PDF viewer instead of the web view
            if (url.endsWith(".pdf")) {
                startActivity(PdfActivity.getIntent(WebViewActivity.this, "", url));
                return true;
            }
            return false;
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Values 1 to 99 show the bar, for example 45 shows it at 45. Both 0 and 100 hide it
            // and end the refresh spinner.
            if (newProgress > 0 && newProgress < 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            } else {
                progressBar.setVisibility(View.GONE);
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press of the back key is handled. Returning true consumes it, so the default
        // back handling does not also close the activity while history remains.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity's own pause, and onResume resumes it after
        // the activity's own resume.
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // After destroy the web view must not be used, so this has to stay the last use of
        // mWebView.
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The spinner stays on until onProgressChanged reports 0 or 100 for the reload.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        mWebView.reload();
    }
}
