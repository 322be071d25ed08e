/*
 * Presenter for the registration form that keeps one Registration draft, checks it, submits it
 * through KapersProviders and shows the outcome on the view. The draft starts from Prefs, is
 * replaced by setRegistration and validate, and is written back to Prefs after any failed
 * submission, so the form can be refilled later. The view is expected to call validate first and
 * call register only after the confirmation dialog, because register sends whatever draft is held
 * at that moment. When a failure happens while the device is offline, an InternetCheckService is
 * started to notify the user once a connection returns; a successful submission clears the draft
 * and stops that service. The language list and the app language switch also run through here.
 */
package ch.nth.android.kapers.registration.presenter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import ch.nth.android.kapers.data.KapersProviders;
import ch.nth.android.kapers.data.model.ErrorCodes;
import ch.nth.android.kapers.data.model.Language;
import ch.nth.android.kapers.data.model.Registration;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.data.model.translations.TranslationsHolder;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperLanguage;
import ch.nth.android.kapers.data.utils.Prefs;
import ch.nth.android.kapers.data.utils.ScmUtils;
import ch.nth.android.kapers.data.utils.Utils;
import ch.nth.android.kapers.mvp.MvpUtils;
import ch.nth.android.kapers.registration.RegistrationContract;
import ch.nth.android.kapers.service.InternetCheckService;
import ch.nth.android.kapers.utils.FormUtils;
import ch.nth.android.utils.appcontext.AppContext;
import ch.nth.networking.hauler.Listener;
import ch.nth.networking.hauler.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationPresenter implements RegistrationContract.Presenter {

    private static final String TAG = "RegistrationPresenter";

    private final RegistrationContract.View view;
    /**
     * Set to true only after a successful submission; from then on setRegistration ignores new
     * drafts, so the Prefs entry cleared on success is not filled again.
     */
    private boolean isSubmitted;
    /**
     * Current draft; null after a successful submission, which getRegistration turns into a fresh
     * empty Registration on the next call.
     */
    private Registration reg = null;

    public RegistrationPresenter(@NonNull RegistrationContract.View view) {
        this.view = view;
        // Restores a draft saved by setRegistration or by a failed submission, so the form reopens
        // with the values it had before.
        reg = Prefs.getRegistrationData();
    }

    /**
     * Does nothing when the view is no longer active. Every check is ANDed into ok, so all getters
     * are evaluated before a single message is chosen. Example: every field filled but the
     * employee number null gives ok false, so "registrationErrorAllFieldsRequired" is shown and
     * the email format is never checked.
     */
    @Override
    public void validate(@NonNull Registration reg) {

        if (!MvpUtils.isActive(view)) {
            return;
        }

        this.reg = reg;

        // The employee number and the two dates only need to be non-null, while text fields must
        // be non-empty after trimming, so a value of "   " counts as missing.
        boolean ok = this.reg.getEmployeeNo() != null;
        ok = !TextUtils.isEmpty(this.reg.getLastName().trim()) && ok;
        ok = !TextUtils.isEmpty(this.reg.getFirstName().trim()) && ok;
        ok = !TextUtils.isEmpty(this.reg.getEmail().trim()) && ok;
        ok = !TextUtils.isEmpty(this.reg.getWorkLoad().trim()) && ok;
        ok = !TextUtils.isEmpty(this.reg.getPosition().trim()) && ok;
        ok = !TextUtils.isEmpty(this.reg.getComail().trim()) && ok;
        ok = !TextUtils.isEmpty(this.reg.getAddress().trim()) && ok;
        ok = !TextUtils.isEmpty(this.reg.getZipCode().trim()) && ok;
        ok = !TextUtils.isEmpty(this.reg.getCity().trim()) && ok;
        ok = !TextUtils.isEmpty(this.reg.getCountry().trim()) && ok;
        ok = !TextUtils.isEmpty(this.reg.getTelephone().trim()) && ok;
        ok = !TextUtils.isEmpty(this.reg.getEmail().trim()) && ok;
        ok = !TextUtils.isEmpty(this.reg.getCode().trim()) && ok;
        ok = !TextUtils.isEmpty(this.reg.getBase().trim()) && ok;
        ok = this.reg.getBirthDate() != null && ok;
        ok = this.reg.getEntryDate() != null && ok;

        // The email format is only checked once every required field is present, so a single
        // dialog is shown per call.
        if (!ok) {
            view.showErrorDialog("registrationErrorAllFieldsRequired");
        } else if (!FormUtils.isEmailValid(this.reg.getEmail())) {
            view.showErrorDialog("registrationEmailNotValid");
        } else {
            view.showConfirmationDialog();
        }
    }

    /**
     * Submits the draft held in reg, normally the one stored by validate. Both callbacks hide the
     * loading indicator; unlike the other methods, the view is not checked for being active first.
     */
    @Override
    public void register() {
        view.showLoadingIndicator(true);

        KapersProviders
                .get()
                .createRegistration(reg, new Callback<Registration>() {
                    @Override
                    public void onResponse(Call<Registration> call, Response<Registration> response) {
                        view.showLoadingIndicator(false);
                        if (response.isSuccessful()) {

                            // Clearing the draft in memory and in Prefs lets the next registration
                            // start empty, and stopping the connectivity check prevents a later
                            // reminder about a form already sent.
                            isSubmitted = true;
                            reg = null;

                            Prefs.setRegistrationData(null);
                            stopBackgroundInternetCheck();
                            view.showSuccessDialog();
                        } else {
                            // The draft is kept so it can be sent again. The background check
                            // starts only when there is no active network; with a network, the
                            // parsed error code decides which dialog, if any, appears.
                            Prefs.setRegistrationData(reg);

                            if (!Utils.hasActiveNetworkConnection(AppContext.get())) {
                                startBackgroundInternetCheck();
                            }

                            ch.nth.android.kapers.data.model.Error error = ScmUtils.parseError(response.errorBody());
                            if (error != null) {
                                // The two email-taken codes show one message, and the two email
                                // failures another. Any other code, or a null parse result, shows
                                // no dialog here.
                                short errorCode = error.getCode();
                                if (ErrorCodes.USER_REGISTRATION_EMAIL_TAKEN_DMS == errorCode
                                        || ErrorCodes.USER_REGISTRATION_EMAIL_TAKEN_KAPERS == errorCode) {
                                    view.showErrorDialog("registrationErrorEmailAlreadyTaken");
                                }
                                if (ErrorCodes.USER_REGISTRATION_EMAIL_FAILED == errorCode
                                        || ErrorCodes.USER_REGISTRATION_EMAIL_FAILED_JSON == errorCode) {
                                    view.showErrorDialog("registrationErrorEmailFailed");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Registration> call, Throwable t) {
                        Log.e(TAG, "onFailure: ", t);

                        view.showLoadingIndicator(false);
                        // The draft is saved as in the error branch. With no network the check
                        // service is started and a connection message shown; otherwise the failure
                        // is reported as a server error.
                        Prefs.setRegistrationData(reg);

                        if (!Utils.hasActiveNetworkConnection(AppContext.get())) {
                            startBackgroundInternetCheck();
                            view.showErrorDialog("errorNoInternetConnection");
                        } else {
                            view.showErrorDialog("errorServerError");
                        }
                    }
                });
    }

    /**
     * Passes null as the first argument of the request. The view is checked again inside
     * onResponse because it may have become inactive while the request ran; a failed request only
     * hides the indicator and shows no message.
     */
    @Override
    public void getLanguages() {
        if (!MvpUtils.isActive(view)) {
            return;
        }
        view.showLoadingIndicator(true);

        KapersProviders
                .get()
                .getLanguages(null, new Callback<ListWrapperLanguage>() {

                    @Override
                    public void onResponse(Call<ListWrapperLanguage> call, Response<ListWrapperLanguage> response) {
                        view.showLoadingIndicator(false);
                        if (response.isSuccessful()) {
                            if (!MvpUtils.isActive(view)) {
                                return;
                            }
                            view.setLanguages(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<ListWrapperLanguage> call, Throwable t) {
                        Log.e(TAG, "onFailure: ", t);
                        view.showLoadingIndicator(false);
                    }
                });
    }

    /**
     * The new code is written to Prefs before the translations finish loading, so it stays changed
     * even if the request fails; the labels are rebuilt only when the request succeeds.
     */
    @Override
    public void changeAppLanguage(Language language) {

        // Return if there is no language or it is the same language
        if (language == null || TextUtils.equals(language.getIsoCode(), Prefs.getCurrentLanguageCode())) {
            return;
        }

        view.showLoadingIndicator(true);
        Prefs.setCurrentLanguageCode(language.getIsoCode());

        Translations.setup(language.getTranslations());

        Translations.request(new Listener<TranslationsHolder>() {
            @Override
            public void onResult(Result<TranslationsHolder> result) {
                view.showLoadingIndicator(false);
                if (result.isSuccess()) {
                    view.initLabels();
                }
            }
        });
    }


    /**
     * Never returns null: an empty Registration is created on demand, but it is not written to
     * Prefs until setRegistration is called.
     */
    @Override
    public Registration getRegistration() {
        if (reg == null) {
            reg = new Registration();
        }
        return reg;
    }

    /**
     * Persists every draft update so it survives leaving the screen, but only until a submission
     * has succeeded.
     */
    @Override
    public void setRegistration(Registration reg) {
        if (!isSubmitted) {
            this.reg = reg;
            Prefs.setRegistrationData(this.reg);
        }
    }

    /**
     * Form id 1 is passed so the notification the service posts later opens this form.
     */
    private void startBackgroundInternetCheck() {
        Intent mServiceIntent = new Intent(AppContext.get(), InternetCheckService.class);
        mServiceIntent.putExtra(InternetCheckService.FORM_ID, 1);
        AppContext.get().startService(mServiceIntent);
    }

    /**
     * stopService matches the service by its component, so the extra added here plays no part in
     * stopping it.
     */
    private void stopBackgroundInternetCheck() {
        Intent mServiceIntent = new Intent(AppContext.get(), InternetCheckService.class);
        mServiceIntent.putExtra(InternetCheckService.FORM_ID, 1);
        AppContext.get().stopService(mServiceIntent);
    }
}
