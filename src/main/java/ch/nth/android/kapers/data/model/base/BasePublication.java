/*
 * Publication record that Gson fills from JSON keys named by the ATTR_ constants and "_id". It
 * points to its category by a string and holds a file reference plus creation and publication
 * dates. toMap produces a key-value map for one language in which only the name is
 * language-specific.
 */
package ch.nth.android.kapers.data.model.base;

import ch.nth.android.dms.client.model.JsonSerializable;
import ch.nth.android.kapers.data.utils.TranscodedImage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BasePublication implements Serializable, JsonSerializable {
    public static final String ATTR_CATEGORY = "category";
    public static final String ATTR_NAME = "name";
    public static final String ATTR_ICON = "icon";
    public static final String ATTR_TIME_CREATED = "time_created";
    public static final String ATTR_FILE = "file";
    public static final String ATTR_PUBLICATION_TIME = "publication_time";

    @SerializedName("_id")
    private String mId;

    /**
     * Plain string reference to a category; toMap copies it as it is.
     */
    @SerializedName(ATTR_CATEGORY)
    private String mCategory;

    @SerializedName(ATTR_NAME)
    private String mName;

    @SerializedName(ATTR_ICON)
    private TranscodedImage mIcon;

    @SerializedName(ATTR_TIME_CREATED)
    private Date mDateCreated;

    @SerializedName(ATTR_FILE)
    private String mFile;

    @SerializedName(ATTR_PUBLICATION_TIME)
    private Date mPublicationTime;

    public String getId() {
        return mId;
    }

    public void setId(String value) {
        mId = value;
    }

    public TranscodedImage getIcon() {
        return mIcon;
    }

    public String getName() {
        return mName;
    }

    public void setName(String value) {
        mName = value;
    }

    public String getFile() {
        return mFile;
    }

    public Date getDateCreated() {
        return mDateCreated;
    }

    public Date getPublicationTime() {
        return mPublicationTime;
    }

    public void setPublicationTime(Date value) {
        mPublicationTime = value;
    }

    @Override
    public Map<String, Object> toMap(String language) {
        Map<String, Object> map = new HashMap<>();
        map.put(ATTR_ICON, mIcon);
        map.put(ATTR_CATEGORY, mCategory);
        Map<String, String> names = new HashMap<>(1, 1.1f);
        names.put(language, String.valueOf(mName));
        map.put(ATTR_NAME, names);
        map.put(ATTR_FILE, mFile);
        map.put(ATTR_TIME_CREATED, mDateCreated);
        map.put(ATTR_PUBLICATION_TIME, mPublicationTime);

        return map;
    }

    @Override
    public String toString() {
        return "BasePublication [ID: " + mId + "]";
    }
}
