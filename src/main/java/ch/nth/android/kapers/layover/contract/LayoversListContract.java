/*
 * Defines the two roles of the layover list screen. The presenter loads the layovers of one
 * category, named by its id. The view shows the result as a list, an empty message, an error, a
 * loading indicator or a no-connection dialog.
 */
package ch.nth.android.kapers.layover.contract;

import ch.nth.android.kapers.data.model.Layoverinfo;
import ch.nth.android.kapers.mvp.BasePresenter;
import ch.nth.android.kapers.mvp.BaseView;

import java.util.List;

/**
 * Contract of the Layover List functionality
 *
 */
public interface LayoversListContract {
    interface View extends BaseView {
        void showLayovers(List<? extends Layoverinfo> layovers);
        void showNoData(boolean show);
        void showError(boolean show);
        void showLoadingIndicator(boolean show);
        void initLabels();
        void showNoConnection();
    }

    interface Presenter extends BasePresenter<LayoversListContract.View> {
        void loadLayovers(String layoverCategoryId);
    }
}
