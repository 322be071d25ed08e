/*
 * Category record that Gson fills from JSON, each field bound to a key by an ATTR_ constant or
 * "_id". toMap turns it back into a key-value map for one language, and Serializable lets
 * instances go through Java serialization.
 */
package ch.nth.android.kapers.data.model.base;

import ch.nth.android.dms.client.model.JsonSerializable;
import ch.nth.android.kapers.data.utils.TranscodedImage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BaseCategory implements Serializable, JsonSerializable {
    public static final String ATTR_ENABLED = "enabled";
    public static final String ATTR_NAME = "name";
    public static final String ATTR_ICON = "icon";
    public static final String ATTR_TIME_CREATED = "time_created";
    public static final String ATTR_SORT_ORDER = "sort_order";

    @SerializedName("_id")
    private String mId;

    @SerializedName(ATTR_ENABLED)
    private boolean mEnabled;

    @SerializedName(ATTR_NAME)
    private String mName;

    @SerializedName(ATTR_ICON)
    private TranscodedImage mIcon;

    @SerializedName(ATTR_TIME_CREATED)
    private Date mDateCreated;

    @SerializedName(ATTR_SORT_ORDER)
    private int sortOrder;

    public String getId() {
        return mId;
    }

    public TranscodedImage getIcon() {
        return mIcon;
    }

    public String getName() {
        return mName;
    }

    public Date getDateCreated() {
        return mDateCreated;
    }

    public void setDateCreated(Date value) {
        mDateCreated = value;
    }

    @Override
    public Map<String, Object> toMap(String language) {
        Map<String, Object> map = new HashMap<>();
        map.put(ATTR_ICON, mIcon);
        // Capacity 1 with load factor 1.1 holds the single language entry without resizing.
        Map<String, String> names = new HashMap<>(1, 1.1f);
        names.put(language, String.valueOf(mName));
        map.put(ATTR_NAME, names);
        map.put(ATTR_ENABLED, mEnabled);
        map.put(ATTR_TIME_CREATED, mDateCreated);

        return map;
    }

    @Override
    public String toString() {
        return "BaseCategory [ID: " + mId + "]";
    }
}
