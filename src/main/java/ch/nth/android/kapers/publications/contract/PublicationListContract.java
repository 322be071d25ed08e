/*
 * Defines how a category's publication list and its presenter talk. loadPublications takes the id
 * of the category to fetch, and the view offers show methods for data, empty, error, loading and
 * offline states.
 */
package ch.nth.android.kapers.publications.contract;

import ch.nth.android.kapers.data.model.Publication;
import ch.nth.android.kapers.mvp.BasePresenter;
import ch.nth.android.kapers.mvp.BaseView;

import java.util.List;

public interface PublicationListContract {

    interface View extends BaseView {
        void showPublications(List<? extends Publication> data);

        void showNoData(boolean show);

        void showError(boolean show);

        void showLoadingIndicator(boolean show);

        void initLabels();

        void showNoConnection();

    }

    interface Presenter extends BasePresenter<View> {

        void loadPublications(String categoryId);

    }

}
