/*
 * Loads the publication categories through KapersProviders and maps the asynchronous result to one
 * of the view's states: list, empty, error or no connection. loadPublicationCategories only
 * delegates to load, which resets the view's indicators and starts the call. The Retrofit callback
 * then picks the state, and every step returns early when MvpUtils.isActive(view) is false.
 */
package ch.nth.android.kapers.publications.presenter;

import android.util.Log;

import ch.nth.android.kapers.data.KapersProviders;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperCategory;
import ch.nth.android.kapers.data.utils.Utils;
import ch.nth.android.kapers.mvp.MvpUtils;
import ch.nth.android.kapers.publications.contract.PublicationCategoryListContract;
import ch.nth.android.utils.appcontext.AppContext;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class for handling the loading and showing of a list of publication categories
 */
public class PublicationCategoryListPresenter implements PublicationCategoryListContract.Presenter {

    private static final String TAG = "PublicationCategoryList";

    private final PublicationCategoryListContract.View view;

    /**
     * @param view the view for which the categories are loaded and shown
     */
    public PublicationCategoryListPresenter(PublicationCategoryListContract.View view) {
        this.view = view;
    }

    @Override
    public void loadPublicationCategories() {
        load();
    }

    /**
     * Using the {@link KapersProviders} to access the publication category API
     * and supports the loading indication and possible errors
     */
    private void load() {
        // The same check is repeated in both callbacks, because the response arrives later and the
        // view may no longer be active by then.
        if (!MvpUtils.isActive(view)) {
            return;
        }
        view.showLoadingIndicator(true);
        // Clears the empty and error states left by an earlier attempt, so only this request's
        // outcome is shown.
        view.showNoData(false);
        view.showError(false);

        KapersProviders.get().getPublicationsCategories(null, new Callback<ListWrapperCategory>() {
            @Override
            public void onResponse(Call<ListWrapperCategory> call, Response<ListWrapperCategory> response) {
                if (!MvpUtils.isActive(view)) {
                    return;
                }
                view.showLoadingIndicator(false);
                // A missing body, a missing list or an empty list all fall through to the else
                // branch, so the list is shown only when it has at least one item.
                if (response.body() != null && response.body().getData() != null &&
                        !response.body().getData().isEmpty()) {
                    view.showPublicationCategories(response.body().getData());
                } else {
                    // A 504 is split by device connectivity: offline shows the no-connection
                    // message plus the empty state, and online shows the error state. Any other
                    // code, such as a 200 with an empty list, shows only the empty state.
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
            public void onFailure(Call<ListWrapperCategory> call, Throwable throwable) {
                if (!MvpUtils.isActive(view)) {
                    return;
                }
                view.showLoadingIndicator(false);
                // Reached when the call fails without a usable response, such as on a network
                // exception; the throwable is logged under TAG.
                view.showError(true);
                Log.e(TAG, "onFailure: ", throwable);
            }
        });
    }
}
