/*
 * Shows the login form, prefills the email from a stored user and sends submit clicks to a
 * LoginPresenter built with this activity as its view. The presenter answers through the
 * LoginContract.View methods: it toggles the progress bar, shows one of three error dialogs, or
 * opens MainActivity. ButterKnife fills the view fields in onCreate, and every label and message
 * comes from Translations.
 */
package ch.nth.android.kapers.login.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.base.BaseActivity;
import ch.nth.android.kapers.data.User;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.data.utils.Prefs;
import ch.nth.android.kapers.login.LoginContract;
import ch.nth.android.kapers.login.presenter.LoginPresenter;
import ch.nth.android.kapers.main.MainActivity;
import ch.nth.android.kapers.utils.Extras;
import ch.nth.android.kapers.utils.FormUtils;

public class LoginActivity extends BaseActivity implements LoginContract.View {

    // region Fields ##################################################################################

    @BindView(R.id.login_email_input)
    TextInputLayout mLoginEmailInput;

    @BindView(R.id.login_password_input)
    TextInputLayout mLoginPasswordInput;

    @BindView(R.id.login_submit_button)
    Button mLoginSubmitButton;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Created during construction with this activity as its view, so it already exists before any
     * submit click can arrive.
     */
    LoginContract.Presenter presenter = new LoginPresenter(this);

    // endregion

    // region Life Cycle ##############################################################################

    public static Intent getIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout. It must also precede initLabels, which writes to them.
        ButterKnife.bind(this);

        setDisplayShowTitleEnabled(true);

        initLabels();
    }


    // endregion

    // region Labels ##################################################################################

    public void initLabels() {

        // Prefills only the email of a previously stored user; with no stored user the field keeps
        // its layout default.
        User user = Prefs.getUser();
        if (user != null) {
            FormUtils.setText(mLoginEmailInput, user.getEmail());
        }

        setToolbarTitle(Translations.getString("loginTitle"));
        mLoginSubmitButton.setText(Translations.getString("loginLoginButton"));
        mLoginEmailInput.setHint(Translations.getString("loginEmailHint"));
        mLoginPasswordInput.setHint(Translations.getString("loginPasswordHint"));
    }

    // endregion

    // region Overridden Methods ######################################################################

    @Override
    public void showLoginError() {
        // All three error dialogs reuse the same OK-button translation key and differ only in the
        // message key.
        getDialog(Translations.getString("registrationDialogOkButton"),
            Translations.getString("loginErrorUsernameOrPasswordWrong")).show();
    }

    @Override
    public void showServerError() {
        getDialog(Translations.getString("registrationDialogOkButton"),
            Translations.getString("errorServerError")).show();
    }

    @Override
    public void showNoConnectionError() {
        getDialog(Translations.getString("registrationDialogOkButton"),
            Translations.getString("errorNoInternetConnection")).show();
    }

    private AlertDialog getDialog(String buttonText, String errorText) {
        // The single positive button only dismisses the dialog; callers must call show() on the
        // returned dialog themselves.
        return new AlertDialog.Builder(this).setMessage(errorText).setPositiveButton(buttonText,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int which) {
                    di.dismiss();
                }
            }).create();
    }

    @Override
    public void showMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // Passes on the open-form extra this activity was started with, so MainActivity can still
        // jump to the requested section after login.
        Extras.putOpenForm(intent, Extras.getOpenForm(this));
        // Asks MainActivity to show its welcome dialog once; finish() then drops the login screen
        // from the back stack.
        Extras.putShowWelcome(intent, true);

        startActivity(intent);
        finish();
    }

    @Override
    public void showLoadingIndicator(boolean active) {
        // Guards against a call while the progress bar is not bound, for example after the
        // bindings have been cleared.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isActive() {
        // Always returns true, whatever the lifecycle state.
        return true;
    }

    // endregion

    // region Click Methods ###########################################################################

    @OnClick(R.id.login_submit_button)
    public void onClick() {
        // Reads both fields at click time with no local validation; all checks and feedback come
        // from the presenter.
        presenter.login(FormUtils.getValue(mLoginEmailInput), FormUtils.getValue(mLoginPasswordInput));
    }

    // endregion

}
