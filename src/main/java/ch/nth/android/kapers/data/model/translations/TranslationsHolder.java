/*
 * Holds the translations as a string map marked with QuasiMap for the plist library; getString
 * returns null for an absent key, and for every key while no map is set.
 */
package ch.nth.android.kapers.data.model.translations;

import ch.nth.simpleplist.annotation.QuasiMap;

import java.util.Collections;
import java.util.Map;

@SuppressWarnings("unused")
public class TranslationsHolder {

    @QuasiMap(name = "")
    private Map<String, String> mMap;


    public Map<String, String> getMap() {
        return mMap != null ? mMap : Collections.<String, String>emptyMap();
    }

    public String getString(String key) {
        return getMap().get(key);
    }

}
