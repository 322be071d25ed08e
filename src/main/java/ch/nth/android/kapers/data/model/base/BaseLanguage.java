/*
 * Language record that Gson fills from JSON keys given by the ATTR_ constants plus "_id"; every
 * field has a getter and a setter. toMap converts it back into a key-value map in which only the
 * name is tied to a language.
 */
package ch.nth.android.kapers.data.model.base;

import ch.nth.android.dms.client.model.JsonSerializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BaseLanguage implements Serializable, JsonSerializable {

    // KEYS

    public static final String ATTR_ISO_CODE = "iso_code";
    public static final String ATTR_NAME = "name";
    public static final String ATTR_TRANSLATIONS = "translations";
    public static final String ATTR_ACTIVE = "active";

    @SerializedName("_id")
    private String mId;

    @SerializedName(ATTR_ISO_CODE)
    private String mIsoCode;

    @SerializedName(ATTR_NAME)
    private String mName;

    /**
     * Kept as one raw string; toMap passes it through unchanged instead of nesting it by language.
     */
    @SerializedName(ATTR_TRANSLATIONS)
    private String mTranslations;

    @SerializedName(ATTR_ACTIVE)
    private boolean mActive;

    public String getId() {
        return mId;
    }

    public void setId(String value) {
        mId = value;
    }

    public String getIsoCode() {
        return mIsoCode;
    }

    public void setIsoCode(String value) {
        mIsoCode = value;
    }

    public String getName() {
        return mName;
    }

    public void setName(String value) {
        mName = value;
    }

    public String getTranslations() {
        return mTranslations;
    }

    public void setTranslations(String value) {
        mTranslations = value;
    }

    public boolean getActive() {
        return mActive;
    }

    public void setActive(boolean value) {
        mActive = value;
    }

    @Override
    public Map<String, Object> toMap(String language) {
        Map<String, Object> map = new HashMap<>();
        map.put(ATTR_ISO_CODE, mIsoCode);
        Map<String, String> names = new HashMap<>(1, 1.1f);
        names.put(language, String.valueOf(mName));
        map.put(ATTR_NAME, names);
        map.put(ATTR_TRANSLATIONS, mTranslations);
        map.put(ATTR_ACTIVE, mActive);

        return map;
    }

    @Override
    public String toString() {
        return "BaseLanguage [ID: " + mId + "]";
    }
}
