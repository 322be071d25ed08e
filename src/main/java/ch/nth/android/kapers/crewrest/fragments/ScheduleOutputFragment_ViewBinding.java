/*
 * Connects each annotated TextView field of the schedule fragment to the view with the matching id
 * in the inflated layout, and undoes that on unbind. The constructor does every lookup at once, so
 * a single missing or mistyped view fails the whole bind. unbind drops the target and nulls the
 * same thirteen fields, and it can succeed only once per binding.
 */
package ch.nth.android.kapers.crewrest.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.nth.android.kapers.R;

public class ScheduleOutputFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null state is what marks the bindings as cleared.
   */
  private ScheduleOutputFragment target;

  @UiThread
  public ScheduleOutputFragment_ViewBinding(ScheduleOutputFragment target, View source) {
    this.target = target;

    // The quoted field name serves only as the description in the error raised when the id is
    // absent or the view is not a TextView.
    target.mScheduleTime = Utils.findRequiredViewAsType(source, R.id.schedule_time, "field 'mScheduleTime'", TextView.class);
    target.mScheduleStart = Utils.findRequiredViewAsType(source, R.id.schedule_start, "field 'mScheduleStart'", TextView.class);
    target.mScheduleEnd = Utils.findRequiredViewAsType(source, R.id.schedule_end, "field 'mScheduleEnd'", TextView.class);
    target.mScheduleRest1 = Utils.findRequiredViewAsType(source, R.id.schedule_rest1, "field 'mScheduleRest1'", TextView.class);
    target.mScheduleRest1Time = Utils.findRequiredViewAsType(source, R.id.schedule_rest1_time, "field 'mScheduleRest1Time'", TextView.class);
    target.mScheduleRest1Start = Utils.findRequiredViewAsType(source, R.id.schedule_rest1_start, "field 'mScheduleRest1Start'", TextView.class);
    target.mScheduleRest1End = Utils.findRequiredViewAsType(source, R.id.schedule_rest1_end, "field 'mScheduleRest1End'", TextView.class);
    target.mScheduleRest2 = Utils.findRequiredViewAsType(source, R.id.schedule_rest2, "field 'mScheduleRest2'", TextView.class);
    target.mScheduleRest2Time = Utils.findRequiredViewAsType(source, R.id.schedule_rest2_time, "field 'mScheduleRest2Time'", TextView.class);
    target.mScheduleRest2Start = Utils.findRequiredViewAsType(source, R.id.schedule_rest2_start, "field 'mScheduleRest2Start'", TextView.class);
    target.mScheduleRest2End = Utils.findRequiredViewAsType(source, R.id.schedule_rest2_end, "field 'mScheduleRest2End'", TextView.class);
    target.mScheduleSecondServiceStart = Utils.findRequiredViewAsType(source, R.id.schedule_second_service_start, "field 'mScheduleSecondServiceStart'", TextView.class);
    target.mScheduleSecondServiceLabel = Utils.findRequiredViewAsType(source, R.id.schedule_second_service_label, "field 'mScheduleSecondServiceLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleOutputFragment target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding keeps no reference to the fragment afterwards.
    this.target = null;

    // This list must match the constructor's; a field left out here would keep pointing at a
    // destroyed view.
    target.mScheduleTime = null;
    target.mScheduleStart = null;
    target.mScheduleEnd = null;
    target.mScheduleRest1 = null;
    target.mScheduleRest1Time = null;
    target.mScheduleRest1Start = null;
    target.mScheduleRest1End = null;
    target.mScheduleRest2 = null;
    target.mScheduleRest2Time = null;
    target.mScheduleRest2Start = null;
    target.mScheduleRest2End = null;
    target.mScheduleSecondServiceStart = null;
    target.mScheduleSecondServiceLabel = null;
  }
}
