/*
 * Checks MandatoryUpdateHelper against StartupAlert dictionaries built from plist text. alert maps
 * a plist with a given guid, required app version and sticky flag, and run reports whether a
 * dialog was shown. A non-sticky alert shows once per guid, a sticky one shows every time, and an
 * alert whose version is not newer than the app is not shown. A second test pins
 * Utils.versionCompare, which compares dotted versions part by part as numbers.
 */
package ch.nth.mandatoryupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import ch.nth.android.kapers.config.Config;
import ch.nth.android.simpleplist.task.AppConfigFacade;
import ch.nth.android.utils.appcontext.AppContext;
import ch.nth.mandatoryupdate.model.StartupAlertDictionary;
import ch.nth.mandatoryupdate.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** MandatoryUpdateHelper with a StartupAlert dictionary from the config plist. */
@RunWith(RobolectricTestRunner.class)
public class MandatoryUpdateTest {

    /**
     * The plist carries a message, button text, a link, the guid, the app version and the sticky
     * flag; the sticky value becomes the element <true/> or <false/>.
     */
    private static StartupAlertDictionary alert(String guid, String appVersion, boolean sticky) throws Exception {
        String plist = "<plist version=\"1.0\"><dict><key>StartupAlert</key><dict>"
                + "<key>Message</key><string>Please update</string><key>OkText</key><string>Update</string>"
                + "<key>OkUrlAndroid</key><string>kapers-update://latest</string>"
                + "<key>Guid</key><string>" + guid + "</string>"
                + "<key>AndroidAppVersion</key><string>" + appVersion + "</string>"
                + "<key>AndroidVersion</key><string>999</string>"
                + "<key>IsSticky</key><" + sticky + "/></dict></dict></plist>";
        // PlistMapper.map is called through reflection, with access checks turned off, from
        // outside its package.
        Method map = Class.forName("ch.nth.android.simpleplist.task.PlistMapper").getDeclaredMethod("map", String.class, Class.class);
        map.setAccessible(true);
        return ((Config) map.invoke(null, plist, Config.class)).getStartupAlert();
    }

    /**
     * The callbacks do nothing; the test judges only run's return value and the dialog text.
     */
    private static final MandatoryUpdateHelper.DialogListener LISTENER = new MandatoryUpdateHelper.DialogListener() {
        @Override public void onPositiveClick(StartupAlertDictionary alertData) {
        }

        @Override public void onNegativeClick(StartupAlertDictionary alertData) {
        }

        @Override public void onCancel(StartupAlertDictionary alertData) {
        }
    };

    @Test
    public void alertShowsForOlderVersionsOncePerGuidUnlessSticky() throws Exception {
        // AppContext is set to the application before any helper runs.
        AppContext.set(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(MandatoryUpdateHelper.run(activity, alert("g1", "2.0", false), LISTENER));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please update", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(MandatoryUpdateHelper.run(activity, alert("g1", "2.0", false), LISTENER));
        assertTrue(MandatoryUpdateHelper.run(activity, alert("g2", "2.0", true), LISTENER));
        assertTrue(MandatoryUpdateHelper.run(activity, alert("g2", "2.0", true), LISTENER));
        assertFalse(MandatoryUpdateHelper.run(activity, alert("g3", "1.0.2.41", false), LISTENER));

        // A link that no installed app handles is not started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(MandatoryUpdateHelper.startIntent(activity, alert("g4", "2.0", false)));
    }

    @Test
    public void versionsCompareByTheirFirstDifferentPartNumerically() {
        assertEquals(1, Utils.versionCompare("1.10", "1.9"));
        assertEquals(-1, Utils.versionCompare("1.0.2.41", "1.0.3"));
        assertEquals(1, Utils.versionCompare("1.2.0", "1.2"));
        assertEquals(0, Utils.versionCompare("15", "15"));
    }
}
