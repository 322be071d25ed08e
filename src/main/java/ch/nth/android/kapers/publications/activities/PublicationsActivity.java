/*
 * Opens a screen that lists the publications of one category. getIntent stores the category id and
 * the title as intent extras. onCreate reads the title back for the toolbar and shows a
 * PublicationListFragment, which reads the category id from this activity's intent itself.
 */
package ch.nth.android.kapers.publications.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.base.BaseActivity;
import ch.nth.android.kapers.publications.fragments.PublicationListFragment;
import ch.nth.android.kapers.utils.Extras;

/**
 * Shows publications (based on category id passed as an extra). Category (title) is set as the title
 * of the activity.
 */

public class PublicationsActivity extends BaseActivity {

    /**
     * Both extras must be set here, because the list fragment takes the category id from this
     * activity's intent, not from fragment arguments.
     */
    @NonNull
    public static Intent getIntent(Context context, String categoryId, String title) {
        Intent intent = new Intent(context, PublicationsActivity.class);
        Extras.putTitle(intent, title);
        Extras.putPublicationCategoryId(intent, categoryId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setContentView(R.layout.activity_details_generic);
        setToolbarTitle(Extras.getTitle(this));
        showFragment(PublicationListFragment.newInstance());
    }
}
