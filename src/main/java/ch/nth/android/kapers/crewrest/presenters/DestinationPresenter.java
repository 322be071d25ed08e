/*
 * Fills the destination picker with every time-zone ID Joda-Time knows, switching the view's
 * loading and error states around one synchronous lookup.
 */
package ch.nth.android.kapers.crewrest.presenters;

import ch.nth.android.kapers.crewrest.contracts.DestinationContract;
import ch.nth.android.kapers.mvp.MvpUtils;

import java.util.Set;

import org.joda.time.DateTimeZone;

public class DestinationPresenter implements DestinationContract.Presenter {

    private final DestinationContract.View view;

    public DestinationPresenter(DestinationContract.View view) {
        this.view = view;
    }

    private void load() {
        // Returns without touching the view when MvpUtils reports it inactive.
        if (!MvpUtils.isActive(view)) {
            return;
        }

        view.showLoadingIndicator(true);
        view.showError(false);
        // Runs on the caller's thread, so the loading indicator is on only for the length of this
        // call.
        Set<String> response = DateTimeZone.getAvailableIDs();
        view.showLoadingIndicator(false);

        if (response != null) {
            view.showDestinations(response);
        }
        else {
            view.showError(true);
        }
    }

    @Override
    public void loadDestinations() {
        load();
    }
}
