/*
 * Defines the two sides of the feedback screen: the view shows labels, the form, validation
 * errors, progress and results, while the presenter validates, sends and keeps the feedback draft.
 */
package ch.nth.android.kapers.feedback.contract;

import ch.nth.android.kapers.data.User;
import ch.nth.android.kapers.data.model.Feedback;
import ch.nth.android.kapers.mvp.BasePresenter;
import ch.nth.android.kapers.mvp.BaseView;

public interface FeedbackContract {

    interface View extends BaseView {

        void prepareForm(User user);

        void prefillForm(Feedback feedback);

        /**
         * The presenter passes true only when the chosen subject is one that needs a new email
         * address.
         */
        void showNewEmail(boolean show);

        void validationFailed(String message);

        void showLoadingIndicator(boolean show);

        void responseMessage(String message);

        void showNoConnectionError();

        void initLabels();

        void resetForm();
    }

    interface Presenter extends BasePresenter<View> {

        void onViewReady();

        void validateForm(Feedback feedback);

        void checkSubject(String subject);

        void updateFeedback(Feedback feedback);

        Feedback getFeedback();

    }
}
