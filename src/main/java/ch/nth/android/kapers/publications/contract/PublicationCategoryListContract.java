/*
 * Defines how the category list screen and its presenter talk. The presenter loads the categories
 * and drives the view through show methods for data, empty, error, loading and offline states.
 */
package ch.nth.android.kapers.publications.contract;

import ch.nth.android.kapers.data.model.Category;
import ch.nth.android.kapers.mvp.BasePresenter;
import ch.nth.android.kapers.mvp.BaseView;

import java.util.List;

public interface PublicationCategoryListContract {

    interface View extends BaseView {
        void showPublicationCategories(List<? extends Category> data);

        void showNoData(boolean show);

        void showError(boolean show);

        void showLoadingIndicator(boolean show);

        void initLabels();

        void showNoConnection();

    }

    interface Presenter extends BasePresenter<View> {

        void loadPublicationCategories();

    }

}
