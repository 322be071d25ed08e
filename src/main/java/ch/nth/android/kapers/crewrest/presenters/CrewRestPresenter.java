package ch.nth.android.kapers.crewrest.presenters;

import android.support.annotation.NonNull;

import ch.nth.android.kapers.crewrest.TimePlan;
import ch.nth.android.kapers.crewrest.contracts.CrewRestContract;

import org.joda.time.DateTimeZone;

/**
 * Holds one cached TimePlan for the crew-rest screen and tells the view when its inputs must be
 * redrawn.
 */
public class CrewRestPresenter implements CrewRestContract.Presenter {

    private final CrewRestContract.View view;
    private TimePlan timePlan;

    public CrewRestPresenter(CrewRestContract.View view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.initLabels();
        view.refreshInputValues(false);
    }

    @Override
    public TimePlan getTimeplan(boolean reset) {
        // With reset true a fresh plan replaces the cached one, and any zone set earlier on the
        // old plan is lost.
        if (timePlan == null || reset) {
            timePlan = TimePlan.create();
        }
        return timePlan;
    }

    /**
     * Expects getTimeplan to have run first, since the zone is written into the cached plan.
     */
    @Override
    public void onTimeZoneChanged(@NonNull DateTimeZone timeZone) {
        timePlan.setZone(timeZone);
        view.refreshInputValues(false);
    }
}
