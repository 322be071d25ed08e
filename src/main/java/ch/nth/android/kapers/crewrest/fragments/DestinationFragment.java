/*
 * Lists destination time zone IDs and returns the one tapped to CrewRestFragment. The zone to
 * preselect travels in the fragment arguments. The GenericListFragment hooks build the adapter and
 * ask the presenter to load, and the presenter answers through showDestinations, showError and
 * showLoadingIndicator. A tap posts a DestinationSelectedEvent on the default EventBus and
 * finishes the host activity.
 */
package ch.nth.android.kapers.crewrest.fragments;

import android.os.Bundle;

import ch.nth.android.kapers.common.GenericListFragment;
import ch.nth.android.kapers.crewrest.adapters.DestinationsAdapter;
import ch.nth.android.kapers.crewrest.contracts.DestinationContract;
import ch.nth.android.kapers.crewrest.event.DestinationSelectedEvent;
import ch.nth.android.kapers.crewrest.presenters.DestinationPresenter;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.utils.Extras;

import java.util.ArrayList;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTimeZone;

/**
 * Fragment with destinations.
 */
public class DestinationFragment extends GenericListFragment implements DestinationsAdapter.OnRecyclerItemClickListener, DestinationContract.View {

    /**
     * Created with the fragment as its view, so load results call back into the methods below.
     */
    private DestinationPresenter presenter = new DestinationPresenter(this);

    private DestinationsAdapter adapter;

    /**
     * Creates a new instance of {@link DestinationFragment}.
     *
     * @param dateTimeZone preselected {@link DateTimeZone}.
     *
     * @return new {@link DestinationFragment}.
     */
    public static DestinationFragment newInstance(DateTimeZone dateTimeZone) {
        Bundle args = new Bundle();
        // Stored in the arguments so the preselected zone survives the fragment being recreated.
        Extras.putDateTimeZone(args, dateTimeZone);

        DestinationFragment fragment = new DestinationFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void setAdapter() {
        adapter = new DestinationsAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        presenter.loadDestinations();
    }

    @Override
    public void itemClicked(String destination) {
        // The event is posted before the activity finishes; CrewRestFragment receives it because
        // it stays registered until it detaches.
        EventBus.getDefault().post(new DestinationSelectedEvent(destination));
        getActivity().finish();
    }

    @Override
    public void showDestinations(Set<String> destinations) {

        // Find preselected destination
        int position = findPosition(destinations);

        // The index is passed to the adapter along with the data, and the scroll below reuses it.
        adapter.setData(destinations, position);

        DateTimeZone dateTimeZone = Extras.getDateTimeZone(this);

        recyclerView.getLayoutManager().scrollToPosition(position);
    }

    /**
     * Finds the position of the selected {@link DateTimeZone}.
     *
     * @param destinations base values.
     *
     * @return position to be selected.
     */
    private int findPosition(Set<String> destinations) {
        // Copies the set into a list in its iteration order and looks up the preselected zone ID;
        // with the order Asia/Tokyo, Europe/Zurich and the zone Europe/Zurich the result is 1, and
        // a missing ID falls back to 0, the top.
        int position = new ArrayList<>(destinations).indexOf(Extras.getDateTimeZone(this).getID());
        return position == -1 ? 0 : position;
    }

    @Override
    public void showError(boolean error) {
        showErrorMessage(error, Translations.getString("generalError"));
    }

    @Override
    public void showLoadingIndicator(boolean loading) {
        if (loading) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is attached, so callbacks can be skipped once it has left
        // its activity.
        return isAdded();
    }
}
