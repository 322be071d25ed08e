/*
 * Lists the layovers of one category. getIntent packs the category label as the toolbar title and
 * the category id as intent extras. onCreate shows that title with back navigation and hosts a
 * LayoverListFragment in the generic details layout.
 */
package ch.nth.android.kapers.layover.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.base.BaseActivity;
import ch.nth.android.kapers.layover.fragments.LayoverListFragment;
import ch.nth.android.kapers.utils.Extras;

/**
 * Layover Activity
 */
public class LayoversActivity extends BaseActivity {

    @NonNull
    public static Intent getIntent(Context context, String layoverCategoryId, String layoverCategoryLabel) {
        Intent intent = new Intent(context, LayoversActivity.class);
        Extras.putTitle(intent, layoverCategoryLabel);
        Extras.putLayoverCategoryId(intent, layoverCategoryId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setContentView(R.layout.activity_details_generic);
        setToolbarTitle(Extras.getTitle(this));
        // newInstance takes no arguments, so the category id can be read only from this activity's
        // intent.
        showFragment(LayoverListFragment.newInstance());
    }
}
