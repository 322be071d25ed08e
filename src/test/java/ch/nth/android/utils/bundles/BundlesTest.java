/*
 * Checks two helpers. Bundles writes extras into an Intent with chained put calls and reads them
 * back from the Intent or from its extras Bundle, including a string list through
 * StringListBundler. Reading from a null Intent or Bundle returns the supplied default, or an
 * empty string when none is given. Papyrus, once set up with a name, writes to the
 * SharedPreferences of that name and reads back with defaults.
 */
package ch.nth.android.utils.bundles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import ch.nth.android.papyrus.Papyrus;
import ch.nth.android.utils.bundles.bundlers.StringListBundler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Bundles with its bundlers, and Papyrus preferences. */
@RunWith(RobolectricTestRunner.class)
public class BundlesTest {

    @Test
    public void bundlesCarryValuesThroughIntentsAndNullSourcesGiveDefaults() {
        Intent intent = new Intent();
        Bundles.into(intent).putString("title", "News").putInt("count", 3)
                .putWithBundler("tags", StringListBundler.get(), Arrays.asList("a", "b"));
        assertEquals("News", Bundles.from(intent).getString("title"));
        assertEquals(3, Bundles.from(intent).getInt("count"));
        // A value put with a bundler must be read with the same bundler, here from the extras
        // Bundle instead of the Intent.
        List<String> tags = Bundles.from(intent.getExtras()).getWithBundler("tags", StringListBundler.get());
        assertEquals(Arrays.asList("a", "b"), tags);

        // A null source gives no exception; each getter returns its default, and getString without
        // one returns "".
        assertEquals("", Bundles.from((Bundle) null).getString("title"));
        assertEquals("none", Bundles.from((Intent) null).getString("title", "none"));
        assertEquals(7, Bundles.from((Intent) null).getInt("count", 7));
        assertEquals(7L, Bundles.from((Bundle) null).getLong("count", 7L));
        assertEquals(0.5, Bundles.from((Bundle) null).getDouble("ratio", 0.5), 0);
        assertTrue(Bundles.from((Bundle) null).getBoolean("on", true));
    }

    @Test
    public void papyrusStoresPreferencesUnderItsName() {
        Papyrus papyrus = new Papyrus();
        papyrus.setup(RuntimeEnvironment.getApplication(), "test_prefs");
        papyrus.setString("user", "anna");
        papyrus.setLong("last", 42L);
        // Reading the SharedPreferences named in setup directly, with mode 0, shows Papyrus wrote
        // there and not to a file of its own.
        assertEquals("anna", RuntimeEnvironment.getApplication().getSharedPreferences("test_prefs", 0).getString("user", null));
        assertEquals(42L, papyrus.getLong("last"));
        assertEquals("none", papyrus.getString("missing", "none"));
    }
}
