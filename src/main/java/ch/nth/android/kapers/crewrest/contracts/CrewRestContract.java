/*
 * Pairs a presenter that holds the crew rest time plan and its zone with a view that fills in
 * labels and input values.
 */
package ch.nth.android.kapers.crewrest.contracts;

import ch.nth.android.kapers.crewrest.TimePlan;

import org.joda.time.DateTimeZone;

public interface CrewRestContract {

    interface Presenter {

        void init();

        void onTimeZoneChanged(DateTimeZone zoneOffset);

        TimePlan getTimeplan(boolean reset);
    }

    interface View {

        void initLabels();

        void refreshInputValues(boolean reset);
    }
}
