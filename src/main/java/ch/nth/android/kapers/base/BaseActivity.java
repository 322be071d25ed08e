/*
 * Base activity that hosts fragments in a single container and sets up a shared toolbar. Toolbar
 * setup happens inside setContentView, so subclasses must call setBackEnabled and setBackIcon
 * before setContentView for the back button to appear. The toolbar's optional title and reset
 * views are looked up there too, and a tap on reset broadcasts a ToolbarEventRefresh on the
 * default EventBus.
 */
package ch.nth.android.kapers.base;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.crewrest.event.ToolbarEventRefresh;

import org.greenrobot.eventbus.EventBus;

/**
 * Allows to host a fragment in the {@link R.id#container} and common setup for toolbar
 */

public class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;
    private boolean backEnabled = false;
    /**
     * -1 means no custom up indicator, so the theme default is kept.
     */
    private int backIcon = -1;
    /**
     * Both stay null when the layout has no toolbar or the toolbar lacks these children; the
     * setters below then do nothing.
     */
    private TextView title;
    private TextView reset;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void setContentView(int layoutId) {
        super.setContentView(layoutId);
        this.toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            title = toolbar.findViewById(R.id.toolbar_title);
            reset = toolbar.findViewById(R.id.toolbar_reset);
            if (reset != null) {
                reset.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        EventBus.getDefault().post(new ToolbarEventRefresh());
                    }
                });
            }
        }
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // The built-in title is hidden because the custom title TextView shows it instead.
            actionBar.setDisplayShowTitleEnabled(false);
            // backEnabled and backIcon are read only here, so setting them later has no effect on
            // the current toolbar.
            if (backEnabled) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                if (backIcon != -1) {
                    actionBar.setHomeAsUpIndicator(backIcon);
                }
            }
        }
    }

    public void setDisplayShowTitleEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(enabled);
        }
    }

    protected void showFragment(Fragment fragment) {
        // A null fragment is ignored; otherwise replace removes whatever the container currently
        // holds.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit();
        }
    }

    protected void showFragment(Fragment fragment, String tag) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, tag)
                    .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit();
        }
    }

    public void setToolbarTitle(@Nullable String toolbarTitle) {
        // A null or empty title is ignored, so the previous text stays.
        if (title != null && !TextUtils.isEmpty(toolbarTitle)) {
            title.setText(toolbarTitle);
        }
    }

    public void setResetTitle(@Nullable String resetTitle) {
        if (reset != null) {
            // A null or empty text hides the reset view, and any other text shows it.
            if (!TextUtils.isEmpty(resetTitle)) {
                reset.setVisibility(View.VISIBLE);
                reset.setText(resetTitle);
            } else {
                reset.setVisibility(View.GONE);
            }
        }
    }

    @Override public void onPause() {
        super.onPause();
    }

    protected void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    protected void setBackIcon(@DrawableRes int backIcon) {
        this.backIcon = backIcon;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Calls AppCompatActivity's back handling directly, so an onBackPressed override
                // in a subclass does not run for the up button.
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
