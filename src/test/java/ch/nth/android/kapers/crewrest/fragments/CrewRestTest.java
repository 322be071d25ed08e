/*
 * Exercises the crew rest calculator through the drawer, and TimePlan directly. Helpers set each
 * time row through its picker dialog, submit, and read the ScheduleActivity that opens. The UI
 * test also switches the time zone between the fixed entries, a picked destination and reset, and
 * checks the presenter's plan after each step. The unit test checks the arithmetic: the span from
 * rest start to the next service, less preparation and handover, split into two equal rests.
 */
package ch.nth.android.kapers.crewrest.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import ch.nth.android.kapers.Host;
import ch.nth.android.kapers.R;
import ch.nth.android.kapers.crewrest.activities.DestinationActivity;
import ch.nth.android.kapers.crewrest.activities.ScheduleActivity;
import ch.nth.android.kapers.crewrest.TimePlan;
import ch.nth.android.kapers.main.MainActivity;
import ch.nth.android.kapers.main.MainTest;
import ch.nth.android.kapers.utils.Extras;

import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The crew rest calculator from the drawer, and TimePlan's rules. */
@RunWith(RobolectricTestRunner.class)
public class CrewRestTest {

    private MainActivity main;

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String value(int rowId) {
        // Each time row holds its value in its own crew_rest_time_value view, so the lookup goes
        // through the row.
        return ((TextView) main.findViewById(rowId).findViewById(R.id.crew_rest_time_value)).getText().toString();
    }

    private void setTime(int rowId, int hour, int minute) {
        // Tapping a row opens a TimePickerDialog, which is then the latest dialog; its positive
        // button commits the picked time.
        Host.click(main.findViewById(rowId));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        Host.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private TimePlan plan() {
        return ((CrewRestFragment) MainTest.shown(main)).presenter.getTimeplan(false);
    }

    private Activity schedule(int[] start, int[] handover, int[] preparation, int[] service) {
        setTime(R.id.crew_rest_start_time, start[0], start[1]);
        setTime(R.id.crew_rest_handover_time, handover[0], handover[1]);
        setTime(R.id.crew_rest_preparation_time, preparation[0], preparation[1]);
        setTime(R.id.crew_rest_next_shift_time, service[0], service[1]);
        // Submitting asks for the schedule screen, which Host.next launches as the OS would.
        Host.click(main.findViewById(R.id.crew_rest_submit_button));
        Activity schedule = Host.next(main);
        assertTrue(schedule instanceof ScheduleActivity);
        return schedule;
    }

    private void assertSchedule(Activity schedule, String each, String rest1, String rest2) {
        // Both rests have the same length, shown as hours and minutes.
        assertEquals(each, text(schedule, R.id.schedule_rest1_time));
        assertEquals(each, text(schedule, R.id.schedule_rest2_time));
        assertEquals(rest1, text(schedule, R.id.schedule_rest1_start) + "-" + text(schedule, R.id.schedule_rest1_end));
        assertEquals(rest2, text(schedule, R.id.schedule_rest2_start) + "-" + text(schedule, R.id.schedule_rest2_end));
    }

    @Test
    public void schedulesZonesDestinationAndReset() throws Exception {
        Host.reset();
        Host.server();
        main = MainTest.main();
        MainTest.select(main, R.id.nav_crew_rest);
        assertEquals("Time zone", text(main, R.id.label));
        Spinner zones = main.findViewById(R.id.spinner);
        assertEquals(3, zones.getCount());
        assertEquals("Zurich", zones.getItemAtPosition(0));
        // Gives the main looper time to deliver the spinner's first selection before the plan is
        // read.
        Host.run(100);
        assertEquals(DateTimeZone.forID("Europe/Zurich"), plan().getZone());

        // 13:10 to 20:55 is 465 minutes; less 45 preparation and 20 handover leaves 400, or 200
        // each. That gives 13:10-16:30, 20 minutes of handover, 16:50-20:10, then 45 minutes of
        // preparation up to 20:55.
        Activity schedule = schedule(new int[] {13, 10}, new int[] {0, 20}, new int[] {0, 45}, new int[] {20, 55});
        assertEquals("Time plan", MainTest.title(schedule));
        assertSchedule(schedule, "03:20", "13:10-16:30", "16:50-20:10");
        // A service time before the start means the next day: 23:30 to 05:00 is 330 minutes, and
        // less 30 and 15 leaves 285, so 142.5 each. The shown times drop the seconds, so 01:52:30
        // shows as 01:52 and 02:07:30 as 02:07.
        schedule = schedule(new int[] {23, 30}, new int[] {0, 15}, new int[] {0, 30}, new int[] {5, 0});
        assertSchedule(schedule, "02:22", "23:30-01:52", "02:07-04:30");
        // The plan handed to the schedule screen keeps the calculator's zone.
        assertEquals(DateTimeZone.forID("Europe/Zurich"), Extras.getTimePlan(schedule).getZone());

        // Position 2 is UTC; position 1 shows a destination row whose text is a zone ID.
        zones.setSelection(2);
        Host.run(100);
        assertEquals(DateTimeZone.UTC, plan().getZone());
        zones.setSelection(1);
        Host.run(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.crew_rest_timezone_container).getVisibility());
        assertEquals(DateTimeZone.forID(text(main, R.id.crew_rest_timezone_value)), plan().getZone());

        Host.click(main.findViewById(R.id.crew_rest_timezone_value));
        Activity destinations = Host.next(main);
        assertTrue(destinations instanceof DestinationActivity);
        RecyclerView list = destinations.findViewById(R.id.recycler_view);
        // The destination list fills after the screen opens, so the test waits up to five seconds
        // for a first row.
        Host.runUntil(() -> list.getChildCount() > 0, 5000);
        String picked = ((TextView) list.getChildAt(0).findViewById(R.id.item_title)).getText().toString();
        // Picking a row puts its title into the calculator's zone row and into the plan.
        Host.click(list.getChildAt(0));
        assertEquals(picked, text(main, R.id.crew_rest_timezone_value));
        assertEquals(DateTimeZone.forID(picked), plan().getZone());

        setTime(R.id.crew_rest_handover_time, 1, 5);
        // Reset brings the handover back to its 00:15 default and the spinner back to its first
        // zone.
        Host.click(main.findViewById(R.id.toolbar_reset));
        assertEquals("00:15", value(R.id.crew_rest_handover_time));
        assertEquals(0, zones.getSelectedItemPosition());
    }

    @Test
    public void restIsHalfTheSpanLessPreparationAndHandoverWithServiceOnTheNextDayInThePlansZone() {
        TimePlan plan = TimePlan.create(DateTimeZone.UTC);
        plan.setRestTimeStart(22, 0);
        plan.setSecondServiceStartTime(22, 0);
        plan.setPreparationPeriod(0, 0);
        plan.setHandoverPeriod(0, 1);
        // The same time means the next day: 24 h less one minute, halved to 11:59:30.
        assertEquals(11 * 3600 + 59 * 60 + 30, plan.getRestTimeEach().toStandardSeconds().getSeconds());
        // Rest 2 ends after two rests of 11:59:30 and one minute of handover, exactly a day after
        // the start.
        assertEquals(plan.getRestTimeStart().plusDays(1), plan.getEndRest2Time());

        plan.setZone(DateTimeZone.forID("Asia/Tokyo"));
        plan.setRestTimeStart(1, 0);
        plan.setSecondServiceStartTime(9, 0);
        // Times the plan gives back are in the plan's current zone.
        assertEquals(DateTimeZone.forID("Asia/Tokyo"), plan.getEndRest1Time().getZone());
        // The one-minute handover and zero preparation carry over: 1:00 to 9:00 is 480 minutes,
        // less 1, halved to 3:59:30.
        assertEquals(3 * 3600 + 59 * 60 + 30, plan.getRestTimeEach().toStandardSeconds().getSeconds());
    }
}
