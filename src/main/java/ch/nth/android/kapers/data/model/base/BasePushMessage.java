/*
 * Push message record that Gson fills from JSON. Unlike the other base models it does not
 * implement JsonSerializable and has no setters or toMap, so it can be read but not converted back
 * into a map.
 */
package ch.nth.android.kapers.data.model.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class BasePushMessage implements Serializable {
    public static final String ATTR_ID = "_id";
    public static final String ATTR_MESSAGE = "message";
    public static final String ATTR_TIME_CREATED = "time_created";
    public static final String ATTR_TIME_SENT = "time_sent";


    @SerializedName(ATTR_ID)
    private String id;

    @SerializedName(ATTR_MESSAGE)
    private String message;

    /**
     * Send time and creation time come from separate keys; Gson leaves either one null when its
     * key is absent.
     */
    @SerializedName(ATTR_TIME_SENT)
    private Date timeSent;

    @SerializedName(ATTR_TIME_CREATED)
    private Date dateCreated;

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public Date getTimeSent() {
        return timeSent;
    }

    public Date getDateCreated() {
        return dateCreated;
    }
}
