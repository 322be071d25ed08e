/*
 * Loads layover categories through KapersProviders and turns the outcome into view states. Each
 * load first shows the loading indicator and clears old no-data and error messages. The
 * asynchronous callback then hides the indicator and shows a list, a no-data message, an error, or
 * a no-connection dialog. Every step first checks MvpUtils.isActive, so results that arrive after
 * the view is gone are ignored.
 */
package ch.nth.android.kapers.layover.presenter;

import ch.nth.android.kapers.data.KapersProviders;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperLayoverCategory;
import ch.nth.android.kapers.data.utils.Utils;
import ch.nth.android.kapers.layover.contract.LayoverCategoryListContract;
import ch.nth.android.kapers.mvp.MvpUtils;
import ch.nth.android.utils.appcontext.AppContext;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the Layover Category List functionality
 *
 */
public class LayoverCategoryListPresenter implements LayoverCategoryListContract.Presenter {
    private final LayoverCategoryListContract.View view;

    public LayoverCategoryListPresenter(LayoverCategoryListContract.View layoverCategoryListView) {
        view = layoverCategoryListView;
    }

    @Override
    public void loadLayoverCategories() {
        load();
    }

    private void load() {
        // An inactive view means no request is sent and no indicator is shown.
        if (!MvpUtils.isActive(view)) {
            return;
        }

        view.showLoadingIndicator(true);
        view.showNoData(false);
        view.showError(false);
        // The first argument is passed as null, and the callback runs later, possibly after the
        // screen has closed.
        KapersProviders.get().getLayoverCategories(null, new Callback<ListWrapperLayoverCategory>() {
            @Override
            public void onResponse(Call<ListWrapperLayoverCategory> call, Response<ListWrapperLayoverCategory> response) {
                if (!MvpUtils.isActive(view)) {
                    return;
                }
                view.showLoadingIndicator(false);

                // A missing body, null data and an empty list all fall through to the
                // empty-or-error branch.
                if (response.body() != null && response.body().getData() != null && !response.body().getData().isEmpty()) {
                    view.showLayoverCategories(response.body().getData());
                } else {
                    // Only HTTP 504 is treated specially: without a network it shows the
                    // no-connection dialog plus the no-data message, and with a network it is an
                    // error. Any other status, for example 200 with an empty list, shows no data.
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
            public void onFailure(Call<ListWrapperLayoverCategory> call, Throwable t) {
                if (!MvpUtils.isActive(view)) {
                    return;
                }
                view.showLoadingIndicator(false);
                // onFailure covers requests that could not complete, and here it always ends as a
                // generic error.
                view.showError(true);
            }
        });
    }
}
