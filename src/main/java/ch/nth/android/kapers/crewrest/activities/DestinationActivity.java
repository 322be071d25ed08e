/*
 * Screen that shows a DestinationFragment for one time zone. Callers build its intent with
 * getIntent, which stores a title and a zone as extras. onCreate reads both back, using the title
 * for the toolbar and the zone to create the fragment.
 */
package ch.nth.android.kapers.crewrest.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.base.BaseActivity;
import ch.nth.android.kapers.crewrest.fragments.DestinationFragment;
import ch.nth.android.kapers.utils.Extras;

import org.joda.time.DateTimeZone;

public class DestinationActivity extends BaseActivity {

    @NonNull
    public static Intent getIntent(Context context, String title, DateTimeZone zone) {
        Intent intent = new Intent(context, DestinationActivity.class);
        Extras.putTitle(intent, title);
        Extras.putDateTimeZone(intent, zone);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        // Shared generic detail layout, the same one ScheduleActivity uses.
        setContentView(R.layout.activity_details_generic);
        setToolbarTitle(Extras.getTitle(this));

        showFragment(DestinationFragment.newInstance(Extras.getDateTimeZone(this)));

    }

}
