/*
 * Loads the privacy policy URL from the app config into a WebView. An int intent extra picks one
 * of two modes, and only one of them shows the agree button.
 */
package ch.nth.android.kapers.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.base.BaseActivity;
import ch.nth.android.kapers.config.AppConfig;
import ch.nth.android.kapers.config.PrivacyPolicyConfig;
import ch.nth.android.kapers.data.model.translations.T;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.settings.download.Constants;

/**
 * Shows the config's privacy policy page. Opened from Registration (PRIVACY_POLICY_REGISTER) it
 * offers an agree button that answers RESULT_OK; back answers RESULT_CANCELED. Opened from
 * Settings (PRIVACY_POLICY_PREVIEW) it only shows the page.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setContentView(R.layout.activity_privacy_policy);
        setToolbarTitle(Translations.getString(T.string.PRIVACY_POLICY_LABEL));

        WebView webView = findViewById(R.id.web_view);
        // Setting a client keeps links opening inside this WebView instead of in another app.
        webView.setWebViewClient(new WebViewClient());
        PrivacyPolicyConfig config = AppConfig.get().getPrivacyPolicy();
        // With no config or no URL the page simply stays empty.
        if (config != null && config.getPrivacyPolicyUrl() != null) {
            webView.loadUrl(config.getPrivacyPolicyUrl());
        }

        Button agree = findViewById(R.id.privacy_policy_agree);
        // A missing extra falls back to preview mode, which hides the button.
        int mode = getIntent().getIntExtra(Constants.PRIVACY_POLICY_EXTRAS, Constants.PRIVACY_POLICY_PREVIEW);
        if (mode == Constants.PRIVACY_POLICY_REGISTER) {
            agree.setText(Translations.getString(T.string.PRIVACY_POLICY_AGREE));
            agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller gets RESULT_OK only through this button.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
        } else {
            agree.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super closes the activity, so the caller sees the cancel.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }
}
