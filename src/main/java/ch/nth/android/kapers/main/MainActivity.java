/*
 * Hosts the app's main screens behind a navigation drawer and swaps in one fragment per drawer
 * entry. The selected entry is kept as a menu index in selectedMenuOption. That index is saved
 * across recreation and chosen from the open-form extra on a fresh start or a new intent, and it
 * drives the back key, the options menu and the allowed orientation. MainPresenter supplies the
 * daily ops guide URL, and PdfPresenter prefetches and prepares that PDF, answering through
 * showPdf and the error dialogs. Drawer labels come from Translations and are rebuilt when the
 * language changes.
 */
package ch.nth.android.kapers.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import ch.nth.android.fcm.FcmApi;
import ch.nth.android.kapers.BuildConfig;
import ch.nth.android.kapers.R;
import ch.nth.android.kapers.base.BaseActivity;
import ch.nth.android.kapers.config.AppConfig;
import ch.nth.android.kapers.config.Config;
import ch.nth.android.kapers.crewrest.fragments.CrewRestFragment;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.data.model.translations.TranslationsHolder;
import ch.nth.android.kapers.data.utils.Utils;
import ch.nth.android.kapers.feedback.FeedbackFragment;
import ch.nth.android.kapers.layover.fragments.LayoverCategoryListFragment;
import ch.nth.android.kapers.main.contract.MainContract;
import ch.nth.android.kapers.main.presenter.MainPresenter;
import ch.nth.android.kapers.messages.fragment.PushMessagesListFragment;
import ch.nth.android.kapers.pdf.PdfContract;
import ch.nth.android.kapers.pdf.presenter.PdfPresenter;
import ch.nth.android.kapers.publications.fragments.PublicationCategoryListFragment;
import ch.nth.android.kapers.settings.fragments.SettingsFragment;
import ch.nth.android.kapers.utils.Extras;
import ch.nth.android.pdf.PdfFragment;
import ch.nth.networking.hauler.Listener;
import ch.nth.networking.hauler.Result;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseActivity implements
    NavigationView.OnNavigationItemSelectedListener, PdfContract.View,
    PdfFragment.PdfMainDocClickListener,
    SettingsFragment.OnSettingsLanguageListener, MainContract.View {

    private static final String TAG = "MainActivity";
    /**
     * Bundle key for the selected drawer index, written in onSaveInstanceState and read back in
     * onCreate.
     */
    public static final String STATE_SELECTED_ITEM = "state_selected_item";
    /**
     * Fragment tag of the shown PDF, used to find that fragment again after recreation.
     */
    public static final String TAG_PDF = "tag_pdf";

    // region Fields ##################################################################################

    private int selectedMenuOption;

    private ActionBarDrawerToggle mActionBarDrawerToggle;
    private DrawerLayout mDrawerLayout;
    /**
     * Assigned only in restoreFragmentInstance; showPdf keeps its new fragment in a local
     * variable.
     */
    private PdfFragment mPdfFragment;
    private NavigationView navigationView;

    private PdfContract.Presenter pdfPresenter = new PdfPresenter(this);
    private MainPresenter presenter = new MainPresenter(this);

    private boolean isRecreated = false;

    // endregion

    // region Life Cycle ##############################################################################

    public static Intent getIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Without saved state the index stays at its default of 0, the publications entry.
        if (savedInstanceState != null) {
            selectedMenuOption = savedInstanceState.getInt(STATE_SELECTED_ITEM);
        }

        FcmApi.register();

        // A restored selection stays; the open form chooses only on a fresh start.
        if (savedInstanceState == null && Extras.getOpenForm(this) == 2) { // feedback form
            // These indexes must match the order recreateMenu uses: 4 is feedback and 5 is
            // messages.
            selectedMenuOption = 4;
        }
        if (savedInstanceState == null && Extras.getOpenForm(this) == 5) { // messages
            selectedMenuOption = 5;
        }

        // load config
        Listener<Config> listener = new Listener<Config>() {
            @Override
            public void onResult(Result<Config> result) {
                Log.i(TAG, "Config received");
            }
        };
        // Config is requested on every creation; the listener only logs, so nothing here waits for
        // the result.
        AppConfig.request(listener);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerLayout.setScrimColor(ContextCompat.getColor(this, R.color.bgSidebarShadow));
        // Passing the toolbar lets the toggle drive the navigation icon; opening the drawer also
        // hides the soft keyboard.
        mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideSoftKeyboard(MainActivity.this);
            }
        };

        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        // Aligns the toggle indicator with the drawer's current open or closed state.
        mActionBarDrawerToggle.syncState();

        // The custom menu icon replaces the toggle's default indicator.
        toolbar.setNavigationIcon(R.drawable.ic_navbar_menu);
        // Assigns navigationView, so it must come before recreateMenu and the menu lookup below.
        drawerStyling();

        recreateMenu();

        // daily ops guide prefetch optimization
        prefetchOpsGuides();

        // read selected element
        MenuItem menuItem = navigationView.getMenu().getItem(selectedMenuOption);

        if (savedInstanceState != null) {
            // leave on same view e.g. after layout change
            onlyCheckNavigationItem(menuItem);
            // Reattaches the click listener and title to a PDF fragment the FragmentManager
            // restored; a new fragment is not created here.
            restoreFragmentInstance();
        } else {
            // load selected view
            onNavigationItemSelected(menuItem);

            // LoginActivity.showMainActivity sets this to true. Since this branch runs only on a
            // fresh start, the welcome dialog appears after a login but not after recreation.
            if (Extras.getShowWelcome(this)) {
                showWelcomeDialog();

                // getIntent() here is the activity's own intent, not the static factory above;
                // clearing the flag on it makes later reads of that intent see false.
                Extras.putShowWelcome(getIntent(), false);
            }

        }
    }

    private void restoreFragmentInstance() {
        // findFragmentByTag returns null when no PDF was shown, and the instanceof check then
        // skips the block.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_PDF);
        if (fragment instanceof PdfFragment) {
            mPdfFragment = (PdfFragment) fragment;
            mPdfFragment.setPdfMainDocClickListener(this);
            setToolbarTitle(Translations.getString("menuGuide"));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MenuItem menuItem = null;

        // Runs when this activity already exists and receives a new intent; only open forms 2 and
        // 5 change the screen, and any other value leaves it as it is.
        if (Extras.getOpenForm(intent) == 2) { // feedback form
            selectedMenuOption = 4;
            // Looks the item up by id rather than by index, so the item found does not depend on
            // menu order.
            menuItem = navigationView.getMenu().findItem(R.id.nav_feedback);
        }

        if (Extras.getOpenForm(intent) == 5) { // messages
            selectedMenuOption = 5;
            menuItem = navigationView.getMenu().findItem(R.id.nav_messages);
        }

        if (menuItem != null) {
            Toast.makeText(this, selectedMenuOption + "", Toast.LENGTH_SHORT).show();
            onNavigationItemSelected(menuItem);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_ITEM, selectedMenuOption);
    }

    // endregion

    // region Navigation Methods ######################################################################

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // if we are currently on the daily ops guide, show an additional button to open the pdf in an other app
        if (selectedMenuOption == 1) {
            // Inflated only while index 1, the daily ops guide, is selected;
            // onNavigationItemSelected calls invalidateOptionsMenu so that this runs again after
            // each selection.
            MenuInflater inflater = new MenuInflater(this);
            inflater.inflate(R.menu.menu_open_pdf, menu);
        }

        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // show in other app than the build in one
        if (item.getItemId() == R.id.open_pdf) {
            // getPdfIntent returns null while no ops URL is known, and the tap then falls through
            // to the default handling.
            Intent intent = getPdfIntent();
            if (intent != null) {
                startActivity(intent);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates an intent to open this pdf in a 3rd party pdf apps. Available after the pdf has been prefetched.
     *
     * @return the chooser intent, or null if there is no ops url
     */
    private Intent getPdfIntent() {
        String path = presenter.getOpsUrl();

        if (!TextUtils.isEmpty(path)) {
            // Resolves the default local save path FileDownloader derives from this URL.
            String filePath = FileDownloadUtils.getDefaultSaveFilePath(path);
            File file = new File(filePath);

            Intent target = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving app open the content URI without file access of
            // its own.
            target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the application id, which must match the FileProvider declared for
            // the app.
            Uri uri = FileProvider.getUriForFile(this, BuildConfig.APPLICATION_ID, file);
            target.setDataAndType(uri, "application/pdf");

            // Wraps the viewer intent in a chooser with an empty title, so the user picks which
            // PDF app opens it.
            Intent intent = Intent.createChooser(target, "");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }

        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();

        Listener<TranslationsHolder> listener = new Listener<TranslationsHolder>() {
            @Override
            public void onResult(Result<TranslationsHolder> result) {
                Log.i(TAG, "Translations received");
            }
        };
        // Requested on every onStart; the listener only logs, and the drawer labels are not
        // rebuilt here.
        Translations.request(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Ensure the drawer lock mode is set correctly.
        final int orientation = getOrientation();
        // Every screen except the daily ops guide is forced to portrait by
        // setOrientationPermissions, so landscape normally means the guide is shown; the drawer is
        // then locked closed and its indicator hidden.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            mActionBarDrawerToggle.setDrawerIndicatorEnabled(false);
            mActionBarDrawerToggle.syncState();

        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            mActionBarDrawerToggle.setDrawerIndicatorEnabled(true);
            mActionBarDrawerToggle.syncState();

            // Reapplied after syncState, as in onCreate, so the custom menu icon is shown again.
            toolbar.setNavigationIcon(R.drawable.ic_navbar_menu);
        }
    }

    private void showWelcomeDialog() {
        // The positive button only dismisses. The negative button, labelled with the settings menu
        // text, dismisses and then opens settings through the normal drawer selection.
        new AlertDialog.Builder(this).setMessage(Translations.getString("welcomeMessageAfterLogin"))
            .setPositiveButton(Translations.getString("feedbackDialogOk"),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).setNegativeButton(Translations.getString("menuSettings"),
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();

                    showSettings();
                }
            }).create().show();
    }

    private void showSettings() {
        onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_settings));
    }

    private void drawerStyling() {

        // The selection listener routes drawer taps to onNavigationItemSelected.
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Checked items take the accent colour and all others the unchecked colour; the empty
        // state set matches any state, so it must come last or it would shadow the checked entry.
        ColorStateList colorStateList = new ColorStateList(new int[][]{
            new int[]{android.R.attr.state_checked},
            new int[]{}
        }, new int[]{
            ContextCompat.getColor(this, R.color.colorAccent),
            ContextCompat.getColor(this, R.color.drawer_unchecked)
        });

        recreateMenu();
        navigationView.setItemIconTintList(colorStateList);
        navigationView.setItemTextColor(colorStateList);
        navigationView.setItemBackgroundResource(R.color.backgroundPrimary);
    }

    private void recreateMenu() {
        // Clears first, so repeated calls, such as on a language change, do not duplicate entries.
        navigationView.getMenu().clear();

        // The order values 0 to 6 equal each item's index, and selectedMenuOption, the open-form
        // mapping and the back-key list all rely on that.
        navigationView.getMenu().
            add(R.id.nav_group, R.id.nav_publications, 0, Translations.getString("menuPublications"))
            .setIcon(R.drawable.ic_sidebar_publikationen);
        navigationView.getMenu().add(R.id.nav_group, R.id.nav_daily, 1, Translations.getString("menuGuide"))
            .setIcon(R.drawable.ic_sidebar_dailyopsguide);
        navigationView.getMenu().add(R.id.nav_group, R.id.nav_layoverinfo, 2, Translations.getString("menuLayover"))
            .setIcon(R.drawable.ic_sidebar_layoverinfo);
        navigationView.getMenu().add(R.id.nav_group, R.id.nav_crew_rest, 3, Translations.getString("menuCrew"))
            .setIcon(R.drawable.ic_sidebar_crewrest);
        navigationView.getMenu().add(R.id.nav_group, R.id.nav_feedback, 4, Translations.getString("menuFeedback"))
            .setIcon(R.drawable.ic_sidebar_feedback);
        navigationView.getMenu().add(R.id.nav_group, R.id.nav_messages, 5, Translations.getString("menuMessages"))
            .setIcon(R.drawable.ic_sidebar_nachrichten);
        navigationView.getMenu().add(R.id.nav_group, R.id.nav_settings, 6, Translations.getString("menuSettings"))
            .setIcon(R.drawable.ic_sidebar_einstellungen);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Indexes 1, 3, 4 and 6 are the daily ops guide, crew rest, feedback and settings.
        List<Integer> drawerHiddenItems = Arrays.asList(1, 3, 4, 6);

        // on these screens back opens the drawer first
        if (drawerHiddenItems.contains(selectedMenuOption) && !drawer.isDrawerOpen(GravityCompat.START)) {
            // On settings, back with the drawer closed opens it and back with it open closes it,
            // so super.onBackPressed is reached only on indexes 0, 2 and 5.
            drawer.openDrawer(GravityCompat.START);
        } else if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        setResetTitle("");

        int size = navigationView.getMenu().size();
        // Unchecks every entry and finds the chosen one's index by identity; an item not in this
        // menu leaves selectedMenuOption unchanged.
        for (int i = 0; i < size; i++) {
            navigationView.getMenu().getItem(i).setChecked(false);
            if (item == navigationView.getMenu().getItem(i)) {
                selectedMenuOption = i;
            }
        }

        // Runs on each selection, since each entry decides its own allowed orientation.
        setOrientationPermissions(id);

        // selected menu is always checked
        item.setChecked(true);

        // handle action on click
        if (id == R.id.nav_publications) {
            setToolbarTitle(Translations.getString("menuPublications"));
            showFragment(PublicationCategoryListFragment.newInstance());
        } else if (id == R.id.nav_daily) {
            setToolbarTitle(Translations.getString("menuGuide"));
            openOpsGuides();
        } else if (id == R.id.nav_layoverinfo) {
            setToolbarTitle(Translations.getString("menuLayover"));
            showFragment(LayoverCategoryListFragment.newInstance());
        } else if (id == R.id.nav_crew_rest) {
            setToolbarTitle(Translations.getString("menuCrew"));
            showFragment(CrewRestFragment.newInstance());
        } else if (id == R.id.nav_feedback) {
            setToolbarTitle(Translations.getString("menuFeedback"));
            showFragment(FeedbackFragment.newInstance());
        } else if (id == R.id.nav_messages) {
            setToolbarTitle(Translations.getString("menuMessages"));

            showFragment(PushMessagesListFragment.newInstance());
        } else if (id == R.id.nav_settings) {
            setToolbarTitle(Translations.getString("menuSettings"));
            showFragment(SettingsFragment.newInstance());
        }

        mDrawerLayout.closeDrawer(GravityCompat.START);

        // refresh menu options
        invalidateOptionsMenu();

        return true;
    }

    // endregion

    // region Permission Methods ######################################################################

    /**
     * Sets the orientation permissions on the current activity depending on the shown content
     * @param id from the selected menu item
     */
    private void setOrientationPermissions(int id) {
        if (id == R.id.nav_daily) {
            // Sensor orientation lets the PDF guide rotate with the device.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            // Force portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // current orientation of the device
    public int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    // endregion

    // region Daily Ops Guide Methods #################################################################

    private void prefetchOpsGuides() {
        // Starts the URL lookup at creation so the guide can be fetched before it is opened; a URL
        // passed to dailyOpsUrlFound is handed to the PDF presenter for prefetching.
        presenter.getDailyOpsUrl();
    }

    @Override public void dailyOpsUrlFound(String url) {
        pdfPresenter.prefetchPdf(url);
    }

    private void openOpsGuides() {
        // Uses the URL MainPresenter currently holds; PdfPresenter answers through the
        // PdfContract.View methods below.
        pdfPresenter.preparePdf(presenter.getOpsUrl());
    }

    /**
     * Unlike onNavigationItemSelected, this only updates the checked state, without replacing the
     * fragment, changing the title or setting the orientation.
     */
    private void onlyCheckNavigationItem(@NonNull MenuItem menuItem) {
        int size = navigationView.getMenu().size();
        for (int i = 0; i < size; i++) {
            navigationView.getMenu().getItem(i).setChecked(false);
        }
        menuItem.setChecked(true);
    }

    // endregion

    // region Overridden Methods ######################################################################

    @Override
    public void showLoadingIndicator(boolean show) {
        // Do nothing
    }

    @Override public void showPdf(Uri uri) {
        // Each call builds a new fragment from the URI string.
        PdfFragment fragment = PdfFragment.newInstance(uri.toString());
        // restoreFragmentInstance sets this listener again on a fragment restored after
        // recreation.
        fragment.setPdfMainDocClickListener(this);

        // The TAG_PDF tag is what restoreFragmentInstance searches for.
        showFragment(fragment, TAG_PDF);
    }

    @Override public void showUnsupportedFileFormat() {
        showDialog(Translations.getString("pdfWrongFormat"));
    }

    @Override public void showNoConnection() {
        showDialog(Translations.getString("errorNoInternetConnection"));
    }

    @Override
    public boolean isActive() {
        // Always returns true, whatever the lifecycle state.
        return true;
    }

    // endregion

    // region Listeners ###############################################################################

    // toggle toolbar when the pdf document is tapped
    @Override public void onPdfMainDocClick() {
        // Only VISIBLE switches to GONE; any other value, INVISIBLE included, becomes VISIBLE.
        if (toolbar != null) {
            int visibility = toolbar.getVisibility();
            toolbar.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override public void showProgress(int soFarBytes, int totalBytes) {
    }

    // localization changed in setting page
    @Override public void onLanguageChange() {
        // Rebuilding the menu loses the checked mark, so the entry at the saved index is checked
        // again without reloading its fragment.
        recreateMenu();
        onlyCheckNavigationItem(navigationView.getMenu().getItem(selectedMenuOption));
    }

    // endregion

    // region Utility Methods #########################################################################

    private void showDialog(String message) {
        // Used for both PDF errors; the close button text comes from the pdfWrongFormatClose key
        // in either case.
        new AlertDialog.Builder(this).setMessage(message)
            .setPositiveButton(Translations.getString("pdfWrongFormatClose"),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    // endregion
}
