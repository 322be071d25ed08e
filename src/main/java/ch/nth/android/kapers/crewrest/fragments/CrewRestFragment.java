/*
 * Shows the crew rest calculator, with four time inputs, a time zone choice and a submit button
 * that opens the schedule screen. The presenter hands back a TimePlan whose values are printed
 * into the inputs. Time picker dialogs change only the shown text, and on submit each text is
 * parsed back into hours and minutes and written into the plan. The zone comes from the spinner or
 * from a destination picked on another screen, which arrives as a DestinationSelectedEvent on the
 * default EventBus; a ToolbarEventRefresh event resets all inputs. Views are bound in onCreateView
 * before the presenter's init runs, and they are unbound in onDestroyView.
 */
package ch.nth.android.kapers.crewrest.fragments;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.Unbinder;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.base.BaseActivity;
import ch.nth.android.kapers.crewrest.TimePlan;
import ch.nth.android.kapers.crewrest.activities.DestinationActivity;
import ch.nth.android.kapers.crewrest.activities.ScheduleActivity;
import ch.nth.android.kapers.crewrest.contracts.CrewRestContract;
import ch.nth.android.kapers.crewrest.event.DestinationSelectedEvent;
import ch.nth.android.kapers.crewrest.event.ToolbarEventRefresh;
import ch.nth.android.kapers.crewrest.presenters.CrewRestPresenter;
import ch.nth.android.kapers.data.model.translations.T;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.utils.DateFormats;

import java.text.DecimalFormat;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Crew rest calculator view. 
 */
public class CrewRestFragment extends Fragment implements CrewRestContract.View {

    /**
     * Log tag used when a shown time cannot be parsed.
     */
    private final static String TAG = "CrewRestFragment";

    /**
     * Read once when the class loads, so a later change of the device zone does not alter it; it
     * is shown as the first destination label.
     */
    public static final String DEFAULT_DESTINATION_ZONE = TimeZone.getDefault().getID();

    /**
     * Created with the fragment itself, so the presenter can call back into the view methods
     * below.
     */
    CrewRestContract.Presenter presenter = new CrewRestPresenter(this);

    /**
     * Spinner adapter with the three time setting options, built in initLabels;
     * spinnerItemSelected maps its positions 0 to 2 to zones.
     */
    ArrayAdapter<String> timeSettings;

    @BindView(R.id.label)
    TextView mLabel;
    @BindView(R.id.spinner)
    AppCompatSpinner mSpinner;
    @BindView(R.id.crew_rest_timezone_label)
    TextView mCrewRestTimezoneLabel;
    @BindView(R.id.crew_rest_timezone_value)
    TextView mCrewRestTimezoneValue;
    @BindView(R.id.crew_rest_timezone_container)
    RelativeLayout mCrewRestTimezoneContainer;
    @BindView(R.id.time_select_container)
    LinearLayout mTimeSelectContainer;
    @BindView(R.id.crew_rest_input_section_title)
    TextView mCrewRestInputSectionTitle;
    @BindView(R.id.crew_rest_start_time)
    RelativeLayout mStartRestInput;
    @BindView(R.id.crew_rest_handover_time)
    RelativeLayout mHandoverTimeInput;
    @BindView(R.id.crew_rest_preparation_time)
    RelativeLayout mPreparationTimeInput;
    @BindView(R.id.crew_rest_next_shift_time)
    RelativeLayout mNextShiftTimeInput;
    @BindView(R.id.crew_rest_submit_button)
    Button mSubmitButton;

    /**
     * Handle returned by ButterKnife.bind and released in onDestroyView; the bound view fields are
     * null outside that span.
     */
    private Unbinder mUnbinder;

    /**
     * Creates a new {@link CrewRestFragment}
     */
    public CrewRestFragment() {
        // Required empty public constructor
    }

    public static CrewRestFragment newInstance() {
        return new CrewRestFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; binding must finish before presenter.init, since any view method it
        // leads to writes into the bound fields.
        View rootView = inflater.inflate(R.layout.fragment_crew_rest, container, false);

        // Bind views using Butter Knife.
        mUnbinder = ButterKnife.bind(this, rootView);

        // Initialize presenter.
        presenter.init();

        return rootView;
    }

    @Override
    public void initLabels() {
        // The cast assumes a BaseActivity host; getActivity is null while the fragment is
        // detached, and then the title is skipped.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) baseActivity.setResetTitle(Translations.getString("crewReset" ));

        mLabel.setText(Translations.getString(T.string.CREW_TIME_SETTINGS));
        mCrewRestTimezoneLabel.setText(Translations.getString(T.string.CREW_DESTINATION));
        mCrewRestTimezoneValue.setText(DEFAULT_DESTINATION_ZONE);
        // Option order matters because spinnerItemSelected reads the position: 0 is the fixed
        // Zurich zone, 1 the chosen destination and 2 UTC.
        timeSettings = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, new String[] {
                Translations.getString(T.string.CREW_TIME_SETTINGS_OPTION1),
                Translations.getString(T.string.CREW_TIME_SETTINGS_OPTION2),
                Translations.getString(T.string.CREW_TIME_SETTINGS_OPTION3)});
        timeSettings.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(timeSettings);
        mCrewRestInputSectionTitle.setText(Translations.getString("crewInput"));
        // Each input row is a RelativeLayout with a label TextView and a value TextView;
        // setInputLabel fills the label, and setInputValue fills the value.
        setInputLabel(mStartRestInput, Translations.getString("crewStartTime"));
        setInputLabel(mHandoverTimeInput, Translations.getString("crewHandoverTime"));
        setInputLabel(mPreparationTimeInput, Translations.getString("crewPreparationTime"));
        setInputLabel(mNextShiftTimeInput, Translations.getString("crewSecondService"));
        mSubmitButton.setText(Translations.getString("crewTimePlanOutput"));
    }

    @Override
    public void refreshInputValues(boolean reset) {

        // Prints a period as two-digit hours, a colon and two-digit minutes; printZeroIfSupported
        // makes a zero hour field print as 00 instead of being left out.
        PeriodFormatter periodFormatter = new PeriodFormatterBuilder()
                .printZeroIfSupported()
                .minimumPrintedDigits(2)
                .appendHours()
                .appendLiteral(":")
                .appendMinutes()
                .toFormatter();

        // Start and second-service times are DateTimes, so they use the display date pattern
        // instead of the period formatter.
        DateTimeFormatter formatter = DateTimeFormat.forPattern(DateFormats.CREW_REST_DISPLAY_DATE_FORMAT);

        // Reset values
        if (reset) {
            // On reset the spinner returns to its first option and the destination label to its
            // initial text, and only then is the plan fetched with reset set.
            mSpinner.setSelection(0);
            mCrewRestTimezoneValue.setText(Translations.getString("crewDestinationInitialValue"));
        }

        // The presenter returns the plan, reset first when reset is true, and every input is then
        // rewritten from it.
        TimePlan model = presenter.getTimeplan(reset);
        setInputValue(mStartRestInput, formatter.print(model.getRestTimeStart()));
        // normalizedStandard first moves whole hours out of the minutes, so a 90 minute period
        // prints as 01:30 instead of 00:90.
        setInputValue(mHandoverTimeInput, periodFormatter.print(model.getHandoverPeriod().normalizedStandard()));
        setInputValue(mPreparationTimeInput, periodFormatter.print(model.getPreparationPeriod().normalizedStandard()));
        setInputValue(mNextShiftTimeInput, formatter.print(model.getSecondServiceStartTime()));
    }

    @Deprecated
    @OnItemSelected(R.id.spinner)
    public void spinnerItemSelected(Spinner spinner, int position) {
        // The destination row is shown only for option 1, because that option takes its zone from
        // the row's text.
        mCrewRestTimezoneContainer.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        // Each position sends a zone to the presenter: 0 sends a fixed Europe/Zurich, 1 the ID
        // shown in the destination label, and 2 UTC.
        if (position == 0) presenter.onTimeZoneChanged(DateTimeZone.forID("Europe/Zurich"));
        if (position == 1) presenter.onTimeZoneChanged(DateTimeZone.forID(mCrewRestTimezoneValue.getText().toString()));
        if (position == 2) presenter.onTimeZoneChanged(DateTimeZone.UTC);
    }

    @OnClick(R.id.crew_rest_timezone_value)
    public void onDestinationOpen(View v) {
        // The plan's current zone is passed along so the destination list can preselect it; the
        // choice comes back through onDestinationSelected.
        Intent intent = DestinationActivity.getIntent(getActivity(),
                Translations.getString("crewDestinationCountry"), presenter.getTimeplan(false).getZone());
        startActivity(intent);
    }

    @OnClick(R.id.crew_rest_submit_button)
    public void onSubmitButtonClicked(View v) {
        // The shown texts are the only record of edits made in the time pickers, so each one is
        // parsed here and written into the plan before the plan is passed on.
        TimePlan model = presenter.getTimeplan(false);
        Period rest = getPeriodFromString(mStartRestInput);
        // For a shown 07:45 the period holds 7 hours and 45 minutes, giving setRestTimeStart(7,
        // 45).
        model.setRestTimeStart(rest.getHours(), rest.getMinutes());
        Period handover = getPeriodFromString(mHandoverTimeInput);
        model.setHandoverPeriod(handover.getHours(), handover.getMinutes());
        Period preparation = getPeriodFromString(mPreparationTimeInput);
        model.setPreparationPeriod(preparation.getHours(), preparation.getMinutes());
        Period serviceStart = getPeriodFromString(mNextShiftTimeInput);
        model.setSecondServiceStartTime(serviceStart.getHours(), serviceStart.getMinutes());

        model.printValues();

        // The filled plan goes into the intent for the schedule screen, titled with the
        // crewScheduleOutput translation.
        Intent intent = ScheduleActivity.getIntent(getActivity(), Translations.getString("crewScheduleOutput"), model);
        startActivity(intent);
    }

    @OnClick({R.id.crew_rest_start_time, R.id.crew_rest_handover_time,
            R.id.crew_rest_preparation_time, R.id.crew_rest_next_shift_time})
    public void onClick(View v) {
        // Only the four input rows are wired to this handler, so the cast to RelativeLayout holds.
        showTimePicker((RelativeLayout) v);
    }

    /**
     * Shows a {@link TimePickerDialog} for the inputs.
     *
     * @param v input view clicked.
     */
    private void showTimePicker(final RelativeLayout v) {

        // Pads hour and minute to two digits, so 7 and 5 become 07:05.
        final DecimalFormat mFormat = new DecimalFormat("00");
        // The current text seeds the dialog; when it cannot be parsed the result is null and no
        // dialog is shown.
        DateTime dateTime = getDateFromView(v);

        if (dateTime != null) {

            // The final true argument puts the dialog in 24-hour mode, which matches the
            // hour:minute text it writes back.
            TimePickerDialog dialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // Only the shown text changes here; the plan is updated from it on submit.
                    setInputValue(v, mFormat.format(hourOfDay) + ":" + mFormat.format(minute));
                }
            }, dateTime.getHourOfDay(), dateTime.getMinuteOfHour(), true);
            dialog.show();
        }
    }

    /**
     * Parses the time shown in the view to {@link DateTime}.
     *
     * @param v view with the value.
     *
     * @return time value parsed.
     */
    private DateTime getDateFromView(RelativeLayout v) {

        if (v != null) {
            TextView l = (TextView) v.findViewById(R.id.crew_rest_time_value);

            if (l != null) {
                CharSequence time = l.getText();
                try {
                    // Uses the display date pattern; text that does not fit it throws and lands in
                    // the catch.
                    return DateTime.parse((String) time, DateTimeFormat.forPattern(DateFormats.CREW_REST_DISPLAY_DATE_FORMAT));
                } catch (Exception e) {
                    // A parse failure is logged and falls through to null, which makes
                    // showTimePicker skip the dialog.
                    Log.e(TAG, "getDateFromView: ", e);
                }
            }
        }
        return null;
    }

    /**
     * Sets the text value for the label
     *
     * @param v    vew to be setted up.
     * @param time formatted time.
     */
    private void setInputLabel(RelativeLayout v, String time) {
        // A missing row or label view is skipped without any error.
        if (v != null) {
            TextView l = (TextView) v.findViewById(R.id.crew_rest_time_label);
            if (l != null) {
                l.setText(time);
            }
        }
    }

    /**
     * Sets the text value for the time.
     *
     * @param v    vew to be setted up.
     * @param time formatted time.
     */
    private void setInputValue(RelativeLayout v, String time) {
        // Uses the same null-tolerant lookup as setInputLabel but targets the value TextView,
        // which getDateFromView and getPeriodFromString read back.
        if (v != null) {
            TextView l = (TextView) v.findViewById(R.id.crew_rest_time_value);
            if (l != null) {
                l.setText(time);
            }
        }
    }

    /**
     * Returns the time parsed.
     *
     * @param v view with time.
     *
     * @return parsed time.
     */
    private Period getPeriodFromString(RelativeLayout v) {

        // Matches the formatter in refreshInputValues, so a printed value such as 01:30 parses
        // back to 1 hour and 30 minutes.
        PeriodFormatter periodFormatter = new PeriodFormatterBuilder()
                .printZeroIfSupported()
                .minimumPrintedDigits(2)
                .appendHours()
                .appendLiteral(":")
                .appendMinutes()
                .toFormatter();

        String time = "";
        if (v != null) {
            TextView l = (TextView) v.findViewById(R.id.crew_rest_time_value);
            time = String.valueOf(l.getText());
        }

        return periodFormatter.parsePeriod(time);
    }

    @Subscribe
    public void onToolbarRefresh(ToolbarEventRefresh event) {
        // A toolbar reset rewrites every input from a reset plan and also resets the spinner and
        // the destination label.
        refreshInputValues(true);
    }

    @Subscribe
    public void onDestinationSelected(DestinationSelectedEvent event) {

        // mCrewRestTimezoneValue is null after onDestroyView unbinds, so an event that arrives
        // with no view is ignored, and so is an empty destination.
        if (event != null && !TextUtils.isEmpty(event.getDestination()) && mCrewRestTimezoneValue != null) {
            mCrewRestTimezoneValue.setText(event.getDestination());
            // The label and the presenter's zone change together; the destination text must be a
            // zone ID that DateTimeZone.forID accepts.
            presenter.onTimeZoneChanged(DateTimeZone.forID(event.getDestination()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the screen, but registration lasts until onDetach, so
        // this check keeps the fragment from being registered on EventBus a second time, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        // Unregistering here rather than in onStop keeps the fragment subscribed while the
        // destination screen covers it, so the selection event still reaches it.
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and removes their listeners; the null check in
        // onDestinationSelected relies on this.
        mUnbinder.unbind();
    }
}
