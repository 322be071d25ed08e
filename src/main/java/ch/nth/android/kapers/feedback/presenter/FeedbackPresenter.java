/*
 * Drives the feedback form. When the view is ready it fills in labels, user data and any saved
 * draft. On submit it validates the form, then either posts it over the network or, when offline
 * or when the post fails, stores it in preferences and starts InternetCheckService to retry in the
 * background. The draft lives both in memory and in preferences, so it outlasts the screen. Each
 * view call comes after an MvpUtils.isActive check, so a detached view is skipped while the saving
 * and retry steps still run.
 */
package ch.nth.android.kapers.feedback.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import ch.nth.android.kapers.data.KapersProviders;
import ch.nth.android.kapers.data.model.Feedback;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.data.utils.Prefs;
import ch.nth.android.kapers.data.utils.Utils;
import ch.nth.android.kapers.feedback.contract.FeedbackContract;
import ch.nth.android.kapers.mvp.MvpUtils;
import ch.nth.android.kapers.service.InternetCheckService;
import ch.nth.android.kapers.utils.FormUtils;
import ch.nth.android.utils.appcontext.AppContext;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class FeedbackPresenter implements FeedbackContract.Presenter {

    private static final String TAG = Feedback.class.getSimpleName();
    private final FeedbackContract.View view;
    /**
     * Set just before posting and read in the callback to pick the success message, so a second
     * submit made before the first response overwrites it.
     */
    private boolean emailChangeRequest;
    /**
     * Cached draft, null until getFeedback or updateFeedback fills it.
     */
    private Feedback feedback;

    public FeedbackPresenter(FeedbackContract.View view) {
        this.view = view;
    }

    @Override
    public void onViewReady() {
        if (!MvpUtils.isActive(view)) return;
        view.initLabels();
        view.prepareForm(Prefs.getUser());
        view.prefillForm(getFeedback());
    }

    @Override
    public void validateForm(final Feedback feedback) {
        if (!MvpUtils.isActive(view)) return;

        // validate
        if (TextUtils.equals(feedback.getSubject(), Translations.getString("feedbackSubjectOption3"))) {
            if (TextUtils.isEmpty(feedback.getNewEmail())) {
                view.validationFailed(Translations.getString("feedbackRequiredEmail"));
                return;
            } else if (!FormUtils.isEmailValid(feedback.getNewEmail())) {
                view.validationFailed(Translations.getString("feedbackNotValidEmail"));
                return;
            }
        } else if (TextUtils.isEmpty(feedback.getMessage())) {
            view.validationFailed(Translations.getString("feedbackRequiredMessage"));
            return;
        }

        emailChangeRequest = !TextUtils.isEmpty(feedback.getNewEmail());

        // An offline submit is saved as the draft and handed to the background check instead of
        // being sent now, and the loading indicator is never shown.
        if (!Utils.hasActiveNetworkConnection(AppContext.get())) {
            view.showNoConnectionError();
            Prefs.setFeedback(feedback);
            startBackgroundInternetCheck();
            return;
        }

        // execute form call
        view.showLoadingIndicator(true);
        KapersProviders.get().postFeedback(feedback, new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An HTTP error status is a failure: the draft is kept for a later try.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The draft is cleared only after this view check, so a success that arrives after
                // the view has gone leaves the saved draft in place.
                if (!MvpUtils.isActive(view)) return;
                view.showLoadingIndicator(false);
                Prefs.setFeedback(null);
                if (emailChangeRequest) {
                    view.responseMessage(Translations.getString("feedbackSentOkEmail"));
                } else {
                    view.responseMessage(Translations.getString("feedbackSentOk"));
                }
                view.resetForm();
            }

            @Override
            public void onFailure(Call<String> call, Throwable e) {
                Log.e(TAG, "onFailure: ", e);
                // save form which service will try to send in background, also when the screen
                // has gone
                Prefs.setFeedback(feedback);
                startBackgroundInternetCheck();
                if (!MvpUtils.isActive(view)) return;
                view.showLoadingIndicator(false);
                view.responseMessage(Translations.getString("feedbackSentNotOk"));
            }
        });
    }

    @Override
    public void checkSubject(String subject) {
        if (!MvpUtils.isActive(view))
            return;
        if (TextUtils.equals(subject, Translations.getString("feedbackSubjectOption3"))) {
            view.showNewEmail(true);
        } else {
            view.showNewEmail(false);
        }
    }

    @Override
    public void updateFeedback(Feedback feedback) {
        this.feedback = feedback;
        // Each edit is persisted at once, so the draft outlives this presenter.
        Prefs.setFeedback(feedback);
    }

    @Override
    public Feedback getFeedback() {
        // Falls back from the cached draft to the stored one and then to an empty Feedback, so
        // callers never get null.
        if (feedback == null) {
            feedback = Prefs.getFeedback();
        }

        if (feedback == null) {
            feedback = new Feedback();
        }
        return feedback;
    }

    private void startBackgroundInternetCheck() {
        Intent serviceIntent = new Intent(AppContext.get(), InternetCheckService.class);
        serviceIntent.putExtra("form_id", 2);
        AppContext.get().startService(serviceIntent);
    }
}
