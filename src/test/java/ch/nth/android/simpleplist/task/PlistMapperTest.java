/*
 * Checks how PlistMapper.map turns plist XML text into an instance of the given class. A nested
 * dict fills the nested object and <true/> sets a boolean. An integer arrives as text in Config's
 * credential field, while the same integer under Required's id makes the mapping throw
 * IOException. Keys missing from the plist leave Config's objects null and its flag false, but a
 * missing key marked required throws IOException.
 */
package ch.nth.android.simpleplist.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ch.nth.android.kapers.config.Config;
import ch.nth.simpleplist.annotation.Property;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules by which a plist becomes the app's config. */
@RunWith(RobolectricTestRunner.class)
public class PlistMapperTest {

    /**
     * Wraps the given key and value elements in an XML header and a plist root dict, as map
     * expects.
     */
    private static String plist(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict>" + body + "</dict></plist>";
    }

    @Test
    public void mapsNestedDictionariesBooleansAndConvertsNumbersOnlyWithStringCompatibility() throws Exception {
        Config config = PlistMapper.map(plist(
                "<key>dms</key><dict><key>base_url</key><string>http://dms/</string>"
                        + "<key>credential</key><integer>42</integer></dict>"
                        + "<key>isMandatoryUpdateRequired</key><true/>"), Config.class);
        assertEquals("http://dms/", config.getDms().getBaseUrl());
        // The integer 42 reaches the string-typed credential as "42".
        assertEquals("42", config.getDms().getCredential());
        assertTrue(config.isMandatoryUpdateRequired());
    }

    @Test
    public void missingOptionalKeysStayUnset() throws Exception {
        Config config = PlistMapper.map(plist("<key>kapers_url</key><string>http://web/</string>"), Config.class);
        assertEquals("http://web/", config.getKapersUrl());
        assertNull(config.getDms());
        assertNull(config.getPush());
        assertFalse(config.isMandatoryUpdateRequired());
    }

    /**
     * The Property annotation maps this String field to the plist key id and marks it required.
     */
    public static class Required {
        @Property(name = "id", required = true)
        String id;
    }

    @Test
    public void missingRequiredKeyOrNumberWithoutStringCompatibilityFailsTheMapping() throws Exception {
        assertEquals("a", PlistMapper.map(plist("<key>id</key><string>a</string>"), Required.class).id);
        // One body lacks the id key and the other gives it as an integer; fail(body) is reached
        // only if map returns normally, and it names the case that did.
        for (String body : new String[] {"<key>other</key><string>x</string>", "<key>id</key><integer>7</integer>"}) {
            try {
                PlistMapper.map(plist(body), Required.class);
                fail(body);
            } catch (java.io.IOException expected) {
            }
        }
    }
}
