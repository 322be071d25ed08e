/*
 * Drives MainActivity's navigation drawer as a logged-in user and checks what each entry opens.
 * That covers toolbar titles and fragments, back handling, the open-form extra, list contents and
 * their order down to the PDF page label, the error view with refresh, and the message language.
 * Its static helpers main, select, title, shown, items and tapItem are also used by FeedbackTest
 * and PdfTest. They work on any activity whose layout has the ids they look up.
 */
package ch.nth.android.kapers.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ch.nth.android.kapers.Host;
import ch.nth.android.kapers.R;
import ch.nth.android.kapers.crewrest.fragments.CrewRestFragment;
import ch.nth.android.kapers.data.Ballista;
import ch.nth.android.kapers.data.User;
import ch.nth.android.kapers.data.utils.Prefs;
import ch.nth.android.kapers.feedback.FeedbackFragment;
import ch.nth.android.kapers.layover.fragments.LayoverCategoryListFragment;
import ch.nth.android.kapers.messages.fragment.PushMessagesListFragment;
import ch.nth.android.kapers.pdf.PdfTest;
import ch.nth.android.kapers.publications.fragments.PublicationCategoryListFragment;
import ch.nth.android.kapers.settings.fragments.SettingsFragment;
import ch.nth.android.kapers.utils.Extras;
import ch.nth.android.pdf.PdfFragment;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen's drawer and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Only reset and server here; each test calls main() itself, and other classes call main()
     * from their own setUp.
     */
    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.server();
    }

    /** Main as a user who logged in before reaches it after the start. */
    public static MainActivity main() {
        // User and password are stored before Host.start so the start goes to MainActivity; if it
        // does not, the assert message names the activity that opened.
        Prefs.setUser(new Gson().fromJson("{\"email\":\"anna.muster@crew.example\",\"username\":\"amuster\","
                + "\"first_name\":\"Anna\",\"last_name\":\"Muster\"}", User.class));
        Prefs.setPassword("secret1");
        Activity main = Host.start();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        return (MainActivity) main;
    }

    /**
     * Calls the activity's listener with the drawer's menu item instead of tapping the drawer,
     * then runs 300 ms so the chosen screen can be set up.
     */
    public static void select(MainActivity main, int itemId) {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(itemId));
        Host.run(300);
    }

    public static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * The fragment currently in R.id.container, or null when there is none.
     */
    public static Fragment shown(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The texts of the list's item titles, once the list shows items. */
    public static List<String> items(Activity activity) {
        // Waits up to 10000 ms for an adapter with items and at least one laid-out row, then reads
        // only attached child rows. A long list gives only its visible titles, and a timed-out
        // wait gives what is there, possibly nothing.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0, 10000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        }
        return titles;
    }

    /**
     * position counts attached child rows, not adapter positions.
     */
    public static void tapItem(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Host.click(list.getChildAt(position));
    }

    @Test
    public void drawerItemsOpenTheirScreensWithTranslatedTitles() {
        MainActivity main = main();
        // Each row holds the menu id, the expected toolbar title and the fragment class that must
        // fill the container.
        Object[][] items = {
                {R.id.nav_publications, "Publications", PublicationCategoryListFragment.class},
                {R.id.nav_layoverinfo, "Layover info", LayoverCategoryListFragment.class},
                {R.id.nav_crew_rest, "Crew rest", CrewRestFragment.class},
                {R.id.nav_feedback, "Feedback", FeedbackFragment.class},
                {R.id.nav_messages, "Messages", PushMessagesListFragment.class},
                {R.id.nav_settings, "Settings", SettingsFragment.class},
                {R.id.nav_daily, "Daily ops guide", PdfFragment.class},
        };
        for (Object[] item : items) {
            select(main, (Integer) item[0]);
            // Waits for the fragment class before checking the title; the later assertion repeats
            // the check with the shown fragment in its message.
            Host.runUntil(() -> ((Class<?>) item[2]).isInstance(shown(main)), 10000);
            assertEquals(item[1], title(main));
            assertTrue(item[1] + ": " + shown(main), ((Class<?>) item[2]).isInstance(shown(main)));
        }
        // The ops guide opens on its first of four pages.
        assertEquals("1 / 4", ((TextView) main.findViewById(R.id.pdf_text)).getText().toString());
    }

    @Test
    public void backOpensTheDrawerOnFormsAndOpenFormCodesPickTheScreen() {
        MainActivity main = main();
        // On the screen first shown, back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // In a second instance with crew rest selected, back opens the drawer instead and the
        // activity stays.
        MainActivity again = (MainActivity) Host.launch(MainActivity.getIntent(main));
        select(again, R.id.nav_crew_rest);
        DrawerLayout drawer = again.findViewById(R.id.drawer_layout);
        again.onBackPressed();
        // The drawer slides in frame by frame, as the screen draws.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(!again.isFinishing());

        // Pairs of open-form code and expected screen: code 2 gives FeedbackFragment (0), code 5
        // gives PushMessagesListFragment (1).
        for (int[] form : new int[][] {{2, 0}, {5, 1}}) {
            Intent intent = MainActivity.getIntent(main);
            Extras.putOpenForm(intent, form[0]);
            MainActivity opened = (MainActivity) Host.launch(intent);
            Host.run(300);
            assertTrue(form[1] == 0 ? shown(opened) instanceof FeedbackFragment : shown(opened) instanceof PushMessagesListFragment);
        }
    }

    @Test
    public void publicationsShowEnabledCategoriesThenNewestFirstThenThePdf() {
        MainActivity main = main();
        select(main, R.id.nav_publications);
        // Only enabled categories appear.
        assertEquals(List.of("News", "Manuals"), items(main));
        tapItem(main, 0);
        Activity publications = Host.next(main);
        assertEquals("News", title(publications));
        // Newest first.
        assertEquals(List.of("Newsletter April", "Newsletter March"), items(publications));
        tapItem(publications, 0);
        Activity pdf = Host.next(publications);
        assertEquals("1 / 3", PdfTest.page(pdf));
        assertEquals("Newsletter April", title(pdf));
    }

    @Test
    public void aListTheServerCantGiveShowsItsErrorWithRefresh() throws Exception {
        MainActivity main = main();
        // as on a first start: nothing cached to fall back on
        Ballista.with().clearCache();
        // With the server down and no cache, the list shows its error text and a Refresh button;
        // after restarting the server, refresh loads the categories.
        Host.stopServer();
        try {
            select(main, R.id.nav_layoverinfo);
            TextView error = main.findViewById(R.id.no_data);
            Host.runUntil(() -> error.getVisibility() == View.VISIBLE, 15000);
            assertEquals("Something went wrong.", error.getText().toString());
            assertEquals("Refresh", ((TextView) main.findViewById(R.id.refresh)).getText().toString());
            Host.server();
            Host.click(main.findViewById(R.id.refresh));
            assertEquals(List.of("Europe", "Americas"), items(main));
        } finally {
            // Runs whether or not the body reached its own restart, so a failed assertion does not
            // leave the server stopped.
            Host.server();
        }
    }

    @Test
    public void layoverInfoShowsEnabledCategoriesThenItemsThenThePdf() {
        MainActivity main = main();
        select(main, R.id.nav_layoverinfo);
        assertEquals(List.of("Europe", "Americas"), items(main));
        tapItem(main, 0);
        Activity layovers = Host.next(main);
        assertEquals("Europe", title(layovers));
        assertEquals(List.of("Athens", "London"), items(layovers));
        tapItem(layovers, 0);
        Activity pdf = Host.next(layovers);
        assertEquals("1 / 2", PdfTest.page(pdf));
    }

    @Test
    public void messagesShowNewestFirstAndOneInADialog() {
        MainActivity main = main();
        select(main, R.id.nav_messages);
        assertEquals(List.of("General assembly on 12 May.", "The new cabin manual is online."), items(main));
        // Tapping the second row shows that message's text in a dialog.
        tapItem(main, 1);
        assertEquals("The new cabin manual is online.", ch.nth.android.kapers.login.LoginTest.dialogMessage());

        // in the language the user chose
        Prefs.setCurrentLanguageCode("DE");
        // Leaving and reopening messages builds the list again, so the German texts appear.
        select(main, R.id.nav_crew_rest);
        select(main, R.id.nav_messages);
        assertEquals(List.of("Generalversammlung am 12. Mai.", "Das neue Kabinenhandbuch ist online."), items(main));
    }
}
