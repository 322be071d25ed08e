/*
 * Screen that shows a ScheduleOutputFragment. getIntent packs a title and a TimePlan into extras,
 * and onCreate sets the toolbar title from the extra before showing the fragment.
 */
package ch.nth.android.kapers.crewrest.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.base.BaseActivity;
import ch.nth.android.kapers.crewrest.TimePlan;
import ch.nth.android.kapers.crewrest.fragments.ScheduleOutputFragment;
import ch.nth.android.kapers.utils.Extras;

public class ScheduleActivity extends BaseActivity  {

    @NonNull
    public static Intent getIntent(Context context, String title, TimePlan timePlan) {
        Intent intent = new Intent(context, ScheduleActivity.class);
        Extras.putTitle(intent, title);
        Extras.putTimePlan(intent, timePlan);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setContentView(R.layout.activity_details_generic);
        setToolbarTitle(Extras.getTitle(this));

        // The fragment is built with no arguments, and this method reads only the title extra, not
        // the TimePlan.
        showFragment(ScheduleOutputFragment.newInstance());

    }
}
