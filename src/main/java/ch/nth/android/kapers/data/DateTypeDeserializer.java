/*
 * Gson deserializer that turns a JSON value into a Date, either from a whole number of
 * milliseconds or from the shared request date format read in UTC.
 */
package ch.nth.android.kapers.data;

import ch.nth.android.kapers.utils.DateFormats;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the DMS dates, "yyyy-MM-dd'T'HH:mm:ss'Z'" in UTC, or milliseconds since the epoch.
 */
class DateTypeDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A missing or JSON null value gives a null Date instead of an error.
        if (json == null || json.isJsonNull()) {
            return null;
        }
        String value = json.getAsString();
        // An optional minus sign followed only by digits counts as milliseconds, so "-5" means
        // five milliseconds before the epoch.
        if (value.matches("-?\\d+")) {
            return new Date(Long.parseLong(value));
        }
        // A new formatter is made for each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(DateFormats.REQUEST_DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(value);
        } catch (ParseException e) {
            // Wrapped in JsonParseException so Gson reports the bad value as a parse failure.
            throw new JsonParseException("Not a DMS date: " + value, e);
        }
    }
}
