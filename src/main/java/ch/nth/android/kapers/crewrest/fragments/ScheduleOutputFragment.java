/*
 * Shows a computed crew rest schedule as read-only text. The layout's views are bound when the
 * view is created, labels are filled from translation keys, and the time plan that Extras returns
 * for the hosting activity is turned into text. Instants go through one display pattern, and rest
 * lengths go through an hours:minutes formatter. Binding in onCreateView must happen before
 * onViewCreated touches the views, and the unbinder stored there is released in onDestroyView.
 */
package ch.nth.android.kapers.crewrest.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.crewrest.TimePlan;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.utils.DateFormats;
import ch.nth.android.kapers.utils.Extras;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class ScheduleOutputFragment extends Fragment {
    private static final String TAG = ScheduleOutputFragment.class.getSimpleName();
    /**
     * Refilled on every load from the activity, and null when the activity supplies no plan.
     */
    private TimePlan timePlan;
    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which nulls
     * every bound view field.
     */
    private Unbinder mUnbinder;

    public static ScheduleOutputFragment newInstance() {
        return new ScheduleOutputFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_output, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Labels first, then values; both write to bound views, so this must run after
        // onCreateView has bound them.
        initialiseTranslations();
        load();
    }

    private void initialiseTranslations() {
        mScheduleTime.setText(Translations.getString("crewTime"));
        mScheduleStart.setText(Translations.getString("crewStart"));
        mScheduleEnd.setText(Translations.getString("crewEnd"));
        mScheduleRest1.setText(Translations.getString("crewRest1"));
        mScheduleRest2.setText(Translations.getString("crewRest2"));
        mScheduleSecondServiceLabel.setText(Translations.getString("crewSecondService"));
    }

    private void load() {
        timePlan = Extras.getTimePlan(getActivity());
        // With no plan, the value views keep whatever the layout put in them; nothing is cleared
        // or marked as missing.
        if (timePlan != null) {
            // Both rest rows show the same per-rest length from getRestTimeEach; only their start
            // and end times differ.
            mScheduleRest1Time.setText(formatPeriod(timePlan.getRestTimeEach()));
            mScheduleRest2Time.setText(formatPeriod(timePlan.getRestTimeEach()));
            mScheduleRest1Start.setText(formatDate(timePlan.getStartRest1Time()));
            mScheduleRest1End.setText(formatDate(timePlan.getEndRest1Time()));
            mScheduleRest2Start.setText(formatDate(timePlan.getStartRest2Time()));
            mScheduleRest2End.setText(formatDate(timePlan.getEndRest2Time()));
            mScheduleSecondServiceStart.setText(formatDate(timePlan.getSecondServiceStartTime()));
            timePlan.printValues();
        }
    }


    /**
     * Filled by the generated binding class from these ids, and null again after unbind.
     */
    @BindView(R.id.schedule_time)
    TextView mScheduleTime;

    @BindView(R.id.schedule_start)
    TextView mScheduleStart;

    @BindView(R.id.schedule_end)
    TextView mScheduleEnd;

    @BindView(R.id.schedule_rest1)
    TextView mScheduleRest1;

    @BindView(R.id.schedule_rest1_time)
    TextView mScheduleRest1Time;

    @BindView(R.id.schedule_rest1_start)
    TextView mScheduleRest1Start;

    @BindView(R.id.schedule_rest1_end)
    TextView mScheduleRest1End;

    @BindView(R.id.schedule_rest2)
    TextView mScheduleRest2;

    @BindView(R.id.schedule_rest2_time)
    TextView mScheduleRest2Time;

    @BindView(R.id.schedule_rest2_start)
    TextView mScheduleRest2Start;

    @BindView(R.id.schedule_rest2_end)
    TextView mScheduleRest2End;

    @BindView(R.id.schedule_second_service_start)
    TextView mScheduleSecondServiceStart;

    @BindView(R.id.schedule_second_service_label)
    TextView mScheduleSecondServiceLabel;

    private String formatDate(DateTime date) {
        // A new formatter is built on each call from the shared display pattern; Joda prints in
        // the DateTime's own zone, so the text follows whatever zone the plan used.
        DateTimeFormatter format = DateTimeFormat.forPattern(DateFormats.CREW_REST_DISPLAY_DATE_FORMAT);
        return format.print(date);
    }

    private String formatPeriod(Period period) {
        String formattedRestTime;
        // Hours and minutes with at least two digits each and zeros printed, so an empty period
        // gives 00:00 and 7 minutes gives 00:07.
        PeriodFormatter formatter = new PeriodFormatterBuilder()
                .printZeroIfSupported()
                .minimumPrintedDigits(2)
                .appendHours()
                .appendLiteral(":")
                .appendMinutes()
                .toFormatter();
        try {
            // normalizedStandard folds overflowing fields upward first, so a period held as 90
            // minutes prints as 01:30 instead of 00:90.
            formattedRestTime = formatter.print(period.normalizedStandard());
        } catch (Exception e) {
            Log.e(TAG, "Formatting exception" + e.getMessage());
            formattedRestTime = "";
        }
        return formattedRestTime;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field; a second call throws, as the binding class shows.
        mUnbinder.unbind();
    }
}
