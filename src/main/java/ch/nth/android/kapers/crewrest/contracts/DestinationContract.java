/*
 * Pairs a view that shows a destination set, an error flag and a loading state with a presenter
 * that loads destinations, both built on the shared base MVP types.
 */
package ch.nth.android.kapers.crewrest.contracts;

import ch.nth.android.kapers.mvp.BasePresenter;
import ch.nth.android.kapers.mvp.BaseView;

import java.util.Set;

/**
 * Contract for destinations.
 */
public interface DestinationContract {

    interface View extends BaseView {

        void showDestinations(Set<String> destinations);

        void showError(boolean error);

        void showLoadingIndicator(boolean loading);
    }

    interface Presenter extends BasePresenter<View> {

        void loadDestinations();
    }
}
