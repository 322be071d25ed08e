/*
 * Welcome screen that fills its title, two description texts and three buttons from Translations
 * and routes the buttons to login, registration or the site in WebViewActivity. An open-form extra
 * of 1 jumps straight to registration, both on first creation and when a new intent arrives, and
 * the value is passed on to login. Labels are set in onCreate and again on every onStart. While it
 * exists, the activity listens on the default EventBus and finishes when a CloseWelcome event is
 * posted.
 */
package ch.nth.android.kapers.welcome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.base.BaseActivity;
import ch.nth.android.kapers.config.AppConfig;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.login.activity.LoginActivity;
import ch.nth.android.kapers.login.event.CloseWelcome;
import ch.nth.android.kapers.registration.activity.RegistrationActivity;
import ch.nth.android.kapers.utils.Extras;
import ch.nth.android.kapers.web.WebViewActivity;
import ch.nth.android.kapers.welcome.WelcomeContract;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WelcomeActivity extends BaseActivity implements WelcomeContract.View {

    @BindView(R.id.welcome_title_text)
    TextView mWelcomeTitleText;

    @BindView(R.id.welcome_description_text_1)
    TextView mWelcomeDescriptionText1;

    @BindView(R.id.welcome_description_text_2)
    TextView mWelcomeDescriptionText2;

    @BindView(R.id.welcome_login_button)
    AppCompatButton mWelcomeLoginButton;

    @BindView(R.id.welcome_register_button)
    AppCompatButton mWelcomeRegisterButton;

    @BindView(R.id.welcome_website_button)
    AppCompatButton mWelcomeWebsiteButton;

    public static Intent getIntent(Context context) {
        return new Intent(context, WelcomeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        initLabels();
        // An open-form extra equal to 1 goes straight to registration, once; the welcome screen
        // stays beneath it.
        if (savedInstanceState == null && Extras.getOpenForm(this) == 1) {
            showRegisterActivity();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Extras.getOpenForm(intent) == 1) {
            showRegisterActivity();
        }
    }

    /**
     * Each label is looked up by its translation key, so a second call shows whatever Translations
     * returns at that moment.
     */
    public void initLabels() {
        setToolbarTitle(Translations.getString("welcomeTitle"));
        mWelcomeTitleText.setText(Translations.getString("welcomeTitle"));
        mWelcomeDescriptionText1.setText(Translations.getString("welcomeDescriptionPart1"));
        mWelcomeDescriptionText2.setText(Translations.getString("welcomeDescriptionPart2"));
        mWelcomeLoginButton.setText(Translations.getString("welcomeLoginButton"));
        mWelcomeRegisterButton.setText(Translations.getString("welcomeRegisterButton"));
        mWelcomeWebsiteButton.setText(Translations.getString("welcomeWebsiteButton"));
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @OnClick({R.id.welcome_login_button, R.id.welcome_register_button, R.id.welcome_website_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.welcome_login_button:
                showLoginActivity();
                break;
            case R.id.welcome_register_button:
                showRegisterActivity();
                break;
            case R.id.welcome_website_button:
                showWebsite();
                break;
        }
    }

    @Override
    public void showWebsite() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url = AppConfig.get().getKapersUrl();
        if (TextUtils.isEmpty(url)) {
            url = getString(R.string.kapers_url);
        }
        if (!TextUtils.isEmpty(url)) {
            startActivity(WebViewActivity.getIntent(this, "", url));
        }
    }

    @Override
    public void showRegisterActivity() {
        startActivity(RegistrationActivity.getIntent(this));
    }

    @Override
    public void showLoginActivity() {
        Intent intent = LoginActivity.getIntent(this);
        // Copies the open-form value from this activity's own intent onto the login intent.
        Extras.putOpenForm(intent, Extras.getOpenForm(this));
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        initLabels();
        // onStart runs every time the screen becomes visible, and EventBus throws when an object
        // registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy means a CloseWelcome event still finishes the activity
        // while it is stopped behind another screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void closeWelcome(CloseWelcome event) {
        finish();
    }
}
