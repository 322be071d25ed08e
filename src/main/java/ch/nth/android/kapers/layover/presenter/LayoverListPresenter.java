/*
 * Loads the layovers of one category through KapersProviders and turns the outcome into view
 * states. Each load shows the loading indicator and clears old messages before the request. The
 * asynchronous callback then hides the indicator and shows the list, a no-data message, an error,
 * or a no-connection dialog. Each step first checks MvpUtils.isActive, so a response arriving
 * after the view is gone changes nothing.
 */
package ch.nth.android.kapers.layover.presenter;

import ch.nth.android.kapers.data.KapersProviders;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperLayoverinfo;
import ch.nth.android.kapers.data.utils.Utils;
import ch.nth.android.kapers.layover.contract.LayoversListContract;
import ch.nth.android.kapers.mvp.MvpUtils;
import ch.nth.android.utils.appcontext.AppContext;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the Layover List functionality
 *
 */
public class LayoverListPresenter implements LayoversListContract.Presenter {
    private final LayoversListContract.View view;

    public LayoverListPresenter(LayoversListContract.View layoverListView) {
        view = layoverListView;

    }

    @Override
    public void loadLayovers(String categoryId) {
        load(categoryId);
    }

    private void load(String layoverCategoryId) {
        // With an inactive view nothing is requested and the indicator stays hidden.
        if (!MvpUtils.isActive(view)) {
            return;
        }

        view.showLoadingIndicator(true);
        view.showNoData(false);
        view.showError(false);
        // The category id is forwarded as given, with null as the first argument, and the result
        // arrives later on the callback.
        KapersProviders.get().getLayovers(null, layoverCategoryId, new Callback<ListWrapperLayoverinfo>() {
            @Override
            public void onResponse(Call<ListWrapperLayoverinfo> call, Response<ListWrapperLayoverinfo> response) {
                if (!MvpUtils.isActive(view)) {
                    return;
                }
                view.showLoadingIndicator(false);

                // A null body, null data or an empty list all lead to the empty-or-error branch.
                if (response.body() != null && response.body().getData() != null && !response.body().getData().isEmpty()) {
                    view.showLayovers(response.body().getData());
                } else {
                    // Only status 504 gets special handling: with no active network the user sees
                    // the no-connection dialog and the no-data message, and with a network it
                    // shows an error. Any other status, for example 200 with zero items, shows no
                    // data.
                    if (response.raw().code() == 504) {
                        if (!Utils.hasActiveNetworkConnection(AppContext.get())) {
                            view.showNoConnection();
                            view.showNoData(true);
                            return;
                        }
                        view.showError(true);
                    } else {
                        view.showNoData(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<ListWrapperLayoverinfo> call, Throwable t) {
                if (!MvpUtils.isActive(view)) {
                    return;
                }
                view.showLoadingIndicator(false);
                // Requests that could not complete always end as a generic error.
                view.showError(true);
            }
        });
    }
}
