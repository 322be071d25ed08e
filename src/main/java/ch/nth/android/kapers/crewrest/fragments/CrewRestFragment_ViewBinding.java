/*
 * Connects CrewRestFragment to its layout. Each required view is found by ID, cast and stored in
 * the fragment's field. The spinner, the destination label, the four time rows and the submit
 * button also get listeners that forward to the fragment's handler methods. The views with
 * listeners are kept here as well, so unbind can remove those listeners after clearing the
 * fragment's fields. The constructor runs once per inflated layout, and unbind may run only once
 * after it.
 */
package ch.nth.android.kapers.crewrest.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.nth.android.kapers.R;

public class CrewRestFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks bindings that are already released.
   */
  private CrewRestFragment target;

  /**
   * Kept only so unbind can detach the listener from each view after the fragment's own fields are
   * cleared.
   */
  private View spinnerView;
  private View timezoneValueView;
  private View startRestView;
  private View handoverTimeView;
  private View preparationTimeView;
  private View nextShiftTimeView;
  private View submitButtonView;

  @UiThread
  public CrewRestFragment_ViewBinding(final CrewRestFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once when the ID is missing or has another type; the quoted
    // text names the field in that error.
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.spinner, "field 'mSpinner' and method 'spinnerItemSelected'");
    target.mSpinner = Utils.castView(view, R.id.spinner, "field 'mSpinner'", AppCompatSpinner.class);
    spinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Forwards the parent cast to Spinner along with the position p2; the row view and the row
        // ID are dropped.
        target.spinnerItemSelected(Utils.castParam(p0, "onItemSelected", 0, "spinnerItemSelected", 0, Spinner.class), p2);
      }

      // The callback for the selection becoming empty does nothing.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.mCrewRestTimezoneLabel = Utils.findRequiredViewAsType(source, R.id.crew_rest_timezone_label, "field 'mCrewRestTimezoneLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.crew_rest_timezone_value, "field 'mCrewRestTimezoneValue' and method 'onDestinationOpen'");
    target.mCrewRestTimezoneValue = Utils.castView(view, R.id.crew_rest_timezone_value, "field 'mCrewRestTimezoneValue'", TextView.class);
    timezoneValueView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap does not open two destination screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDestinationOpen(p0);
      }
    });
    target.mCrewRestTimezoneContainer = Utils.findRequiredViewAsType(source, R.id.crew_rest_timezone_container, "field 'mCrewRestTimezoneContainer'", RelativeLayout.class);
    // The time select container is bound only as a field and gets no listener.
    target.mTimeSelectContainer = Utils.findRequiredViewAsType(source, R.id.time_select_container, "field 'mTimeSelectContainer'", LinearLayout.class);
    target.mCrewRestInputSectionTitle = Utils.findRequiredViewAsType(source, R.id.crew_rest_input_section_title, "field 'mCrewRestInputSectionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.crew_rest_start_time, "field 'mStartRestInput' and method 'onClick'");
    target.mStartRestInput = Utils.castView(view, R.id.crew_rest_start_time, "field 'mStartRestInput'", RelativeLayout.class);
    startRestView = view;
    // The four time rows share the fragment's onClick, which opens a time picker for whichever row
    // was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crew_rest_handover_time, "field 'mHandoverTimeInput' and method 'onClick'");
    target.mHandoverTimeInput = Utils.castView(view, R.id.crew_rest_handover_time, "field 'mHandoverTimeInput'", RelativeLayout.class);
    handoverTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crew_rest_preparation_time, "field 'mPreparationTimeInput' and method 'onClick'");
    target.mPreparationTimeInput = Utils.castView(view, R.id.crew_rest_preparation_time, "field 'mPreparationTimeInput'", RelativeLayout.class);
    preparationTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crew_rest_next_shift_time, "field 'mNextShiftTimeInput' and method 'onClick'");
    target.mNextShiftTimeInput = Utils.castView(view, R.id.crew_rest_next_shift_time, "field 'mNextShiftTimeInput'", RelativeLayout.class);
    nextShiftTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crew_rest_submit_button, "field 'mSubmitButton' and method 'onSubmitButtonClicked'");
    target.mSubmitButton = Utils.castView(view, R.id.crew_rest_submit_button, "field 'mSubmitButton'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewRestFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields is what lets null checks such as the one in
    // onDestinationSelected detect the unbound state.
    target.mLabel = null;
    target.mSpinner = null;
    target.mCrewRestTimezoneLabel = null;
    target.mCrewRestTimezoneValue = null;
    target.mCrewRestTimezoneContainer = null;
    target.mTimeSelectContainer = null;
    target.mCrewRestInputSectionTitle = null;
    target.mStartRestInput = null;
    target.mHandoverTimeInput = null;
    target.mPreparationTimeInput = null;
    target.mNextShiftTimeInput = null;
    target.mSubmitButton = null;

    ((AdapterView<?>) spinnerView).setOnItemSelectedListener(null);
    spinnerView = null;
    // Each removed listener holds the fragment, so detaching it stops clicks on the old views from
    // reaching the fragment.
    timezoneValueView.setOnClickListener(null);
    timezoneValueView = null;
    startRestView.setOnClickListener(null);
    startRestView = null;
    handoverTimeView.setOnClickListener(null);
    handoverTimeView = null;
    preparationTimeView.setOnClickListener(null);
    preparationTimeView = null;
    nextShiftTimeView.setOnClickListener(null);
    nextShiftTimeView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
