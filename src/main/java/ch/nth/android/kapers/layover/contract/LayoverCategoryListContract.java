/*
 * Defines the two roles of the layover category list screen. The presenter loads categories. The
 * view shows the result as a list, an empty message, an error, a loading indicator or a
 * no-connection dialog, and each boolean call shows or hides one state.
 */
package ch.nth.android.kapers.layover.contract;

import ch.nth.android.kapers.data.model.LayoverCategory;
import ch.nth.android.kapers.mvp.BasePresenter;
import ch.nth.android.kapers.mvp.BaseView;

import java.util.List;

/**
 * Contract of the Layover Category List functionality
 *
 */
public interface LayoverCategoryListContract {
    interface View extends BaseView {
        void showLayoverCategories(List<? extends LayoverCategory> layoverCategories);
        void showNoData(boolean show);
        void showError(boolean show);
        void showLoadingIndicator(boolean show);
        void initLabels();
        void showNoConnection();
    }

    interface Presenter extends BasePresenter<View> {
        void loadLayoverCategories();
    }
}
