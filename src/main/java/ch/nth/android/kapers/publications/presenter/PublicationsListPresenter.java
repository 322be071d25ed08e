/*
 * Loads the publications of one category through KapersProviders and maps the asynchronous result
 * to the view's list, empty, error or no-connection state. loadPublications passes categoryId
 * unchanged to load, which resets the indicators and starts the call, and the callback then
 * chooses the state. Each step returns early when MvpUtils.isActive(view) is false.
 */
package ch.nth.android.kapers.publications.presenter;

import ch.nth.android.kapers.data.KapersProviders;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperPublication;
import ch.nth.android.kapers.data.utils.Utils;
import ch.nth.android.kapers.mvp.MvpUtils;
import ch.nth.android.kapers.publications.contract.PublicationListContract;
import ch.nth.android.utils.appcontext.AppContext;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class for handling the loading and showing of a list of publications
 */
public class PublicationsListPresenter implements PublicationListContract.Presenter {

    private final PublicationListContract.View view;

    /**
     * @param view the view for which the publications are loaded and shown
     */
    public PublicationsListPresenter(PublicationListContract.View view) {
        this.view = view;
    }

    @Override
    public void loadPublications(String categoryId) {
        load(categoryId);
    }

    /**
     * Using the {@link KapersProviders} to access the publication API
     * and support the loading indication and possible errors
     */
    private void load(String categoryId) {
        // The same check guards both callbacks, because the view may stop being active while the
        // request is pending.
        if (!MvpUtils.isActive(view)) {
            return;
        }
        view.showLoadingIndicator(true);
        // Resetting the empty and error states first keeps a previous attempt's state from staying
        // on screen.
        view.showNoData(false);
        view.showError(false);
        KapersProviders.get().getPublications(null, categoryId, new Callback<ListWrapperPublication>() {
            @Override
            public void onResponse(Call<ListWrapperPublication> call, Response<ListWrapperPublication> response) {
                if (!MvpUtils.isActive(view)) {
                    return;
                }
                view.showLoadingIndicator(false);
                // A null body, a null list and an empty list are all treated alike and fall to the
                // else branch.
                if (response.body() != null && response.body().getData() != null &&
                        !response.body().getData().isEmpty()) {
                    view.showPublications(response.body().getData());
                } else {
                    // For example, a 504 while the device is offline gives the no-connection
                    // message plus the empty state. The same 504 while online gives the error
                    // state, and a 200 with an empty list gives only the empty state.
                    if (response.raw().code() == 504) {
                        if (!Utils.hasActiveNetworkConnection(AppContext.get())) {
                            view.showNoConnection();
                            view.showNoData(true);
                        } else {
                            view.showError(true);
                        }
                    } else {
                        view.showNoData(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<ListWrapperPublication> call, Throwable throwable) {
                if (!MvpUtils.isActive(view)) {
                    return;
                }
                view.showLoadingIndicator(false);
                // A failure without a usable response, such as a network exception, only hides the
                // loading indicator and shows the error state.
                view.showError(true);
            }
        });
    }
}
