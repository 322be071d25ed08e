/*
 * Gson hook that turns a Date into a JSON string in the DMS date pattern, always rendered in UTC
 * whatever the device's time zone.
 */
package ch.nth.android.dms.client.util.gson;

import ch.nth.android.dms.client.util.DmsClientUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes a date in the DMS format, in UTC, e.g. "2017-03-01T12:00:00Z".
 */
public class DateSerializer implements JsonSerializer<Date> {
    @Override
    public JsonElement serialize(final Date src, final Type typeOfSrc, final JsonSerializationContext context) {
        // A new formatter per call, since SimpleDateFormat keeps mutable state; Locale.US keeps
        // the digits Latin on devices set to other locales.
        final SimpleDateFormat format = new SimpleDateFormat(DmsClientUtil.DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new JsonPrimitive(format.format(src));
    }
}
