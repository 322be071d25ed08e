/*
 * Screen that hosts the password recovery form. getIntent stores a toolbar title as an intent
 * extra, and onCreate reads that title back, turns on back navigation and loads the generic
 * details layout. The PasswordRecoveryFragment is added only on first creation.
 */
package ch.nth.android.kapers.settings.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.base.BaseActivity;
import ch.nth.android.kapers.settings.fragments.PasswordRecoveryFragment;
import ch.nth.android.kapers.utils.Extras;

public class PasswordChangeActivity extends BaseActivity {

    /**
     * The title passed here becomes the toolbar title in onCreate.
     */
    @NonNull
    public static Intent getIntent(Context context, String title) {
        Intent intent = new Intent(context, PasswordChangeActivity.class);
        Extras.putTitle(intent, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackEnabled(true);
        setContentView(R.layout.activity_details_generic);
        setToolbarTitle(Extras.getTitle(this));

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            PasswordRecoveryFragment fragment = PasswordRecoveryFragment.newInstance();
            showFragment(fragment);
        }
    }
}
