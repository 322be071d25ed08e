/*
 * Loads push messages and drives the view through its loading, data, empty, error and offline
 * states. load resets the indicators before sending the request. Each callback first returns early
 * when MvpUtils.isActive reports the view inactive, and only then updates the screen.
 */
package ch.nth.android.kapers.messages.presenter;

import ch.nth.android.kapers.data.KapersProviders;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperPushMessage;
import ch.nth.android.kapers.data.utils.Utils;
import ch.nth.android.kapers.messages.contract.PushMessagesContract;
import ch.nth.android.kapers.mvp.MvpUtils;
import ch.nth.android.utils.appcontext.AppContext;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushMessagesPresenter implements PushMessagesContract.Presenter {

    private final PushMessagesContract.View view;

    public PushMessagesPresenter(PushMessagesContract.View view) {
        this.view = view;
    }

    @Override
    public void loadMessages() {
        load();
    }

    /**
     * Loads messages to show.
     */
    private void load() {
        if (!MvpUtils.isActive(view)) {
            return;
        }
        // Clearing the no-data and error states first leaves only the outcome of this request
        // visible.
        view.showLoadingIndicator(true);
        view.showNoData(false);
        view.showError(false);

        KapersProviders.get().getPushMessages(null, new Callback<ListWrapperPushMessage>() {
            @Override
            public void onResponse(final Call<ListWrapperPushMessage> call, final Response<ListWrapperPushMessage> response) {
                if (!MvpUtils.isActive(view)) {
                    return;
                }
                view.showLoadingIndicator(false);
                // Any body with a non-empty list counts as data, whatever the status code.
                if (response.body() != null && response.body().getData() != null && !response.body().getData().isEmpty()) {
                    view.showMessages(response.body().getData());

                } else if (response.raw().code() == 504) {
                    if (!Utils.hasActiveNetworkConnection(AppContext.get())) {
                        view.showNoConnection();
                        view.showNoData(true);
                    } else {
                        view.showError(true);
                    }
                } else {
                    // Other codes and empty lists, including server errors without data, show
                    // no-data rather than an error.
                    view.showNoData(true);
                }
            }

            @Override
            public void onFailure(final Call<ListWrapperPushMessage> call, Throwable t) {
                if (!MvpUtils.isActive(view)) {
                    return;
                }
                view.showLoadingIndicator(false);
                view.showError(true);
            }
        });
    }
}
