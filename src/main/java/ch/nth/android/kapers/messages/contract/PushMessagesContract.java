/*
 * Declares what the push-message list screen must display: the messages themselves, plus the
 * empty, error, loading and offline states, and the one call its presenter offers to start
 * loading.
 */
package ch.nth.android.kapers.messages.contract;

import ch.nth.android.kapers.data.model.PushMessage;
import ch.nth.android.kapers.mvp.BasePresenter;
import ch.nth.android.kapers.mvp.BaseView;

import java.util.List;

public interface PushMessagesContract {
    interface View extends BaseView {

        void showMessages(List<? extends PushMessage> messages);

        void showNoData(boolean show);

        void showError(boolean show);

        void showLoadingIndicator(boolean show);

        void initLabels();

        void showNoConnection();
    }

    @SuppressWarnings("UnusedParameters")
    interface Presenter extends BasePresenter<View> {
        void loadMessages();

    }
}
