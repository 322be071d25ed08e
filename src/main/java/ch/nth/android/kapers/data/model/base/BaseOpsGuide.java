package ch.nth.android.kapers.data.model.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * A daily ops guide: its name and the URL of its PDF file, filled from JSON through the
 * SerializedName keys.
 */
public class BaseOpsGuide implements Serializable {
    public static final String ATTR_ID = "_id";
    public static final String ATTR_NAME = "name";
    public static final String ATTR_FILE = "file";
    public static final String ATTR_TIME_CREATED = "time_created";

    @SerializedName(ATTR_ID)
    private String mId;

    @SerializedName(ATTR_NAME)
    private String mName;

    @SerializedName(ATTR_FILE)
    private String mFile;

    @SerializedName(ATTR_TIME_CREATED)
    private Date mDateCreated;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getFile() {
        return mFile;
    }

    public Date getDateCreated() {
        return mDateCreated;
    }
}
