/*
 * Converts client request data into URL parameter strings and JSON. A single shared Gson instance,
 * built by newGsonInstance with adapters for dates, sort maps and field-inclusion maps, serializes
 * queries, sorts and field selections. queryMapToParameters URL-encodes each name and value and
 * joins them as name=value pairs.
 */
package ch.nth.android.dms.client.util;

import ch.nth.android.dms.client.fields.FieldInclusion;
import ch.nth.android.dms.client.fields.Fields;
import ch.nth.android.dms.client.query.Query;
import ch.nth.android.dms.client.sort.Sort;
import ch.nth.android.dms.client.sort.SortDirection;
import ch.nth.android.dms.client.util.gson.DateSerializer;
import ch.nth.android.dms.client.util.gson.FieldSerializer;
import ch.nth.android.dms.client.util.gson.SortSerializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Map;

public class DmsClientUtil {

    public static final String CONTENT_CHARSET = "UTF-8";
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * Created when the class is initialised and shared by all three toJson helpers.
     */
    private final static Gson sGson = newGsonInstance();
    private static final String NAME_VALUE_SEPARATOR = "=";
    private static final String PARAMETER_SEPARATOR = "&";

    private DmsClientUtil() {
        // Not instantiable
    }

    public static Gson newGsonInstance() {
        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new DateSerializer());
        // The map adapters are registered for the exact parameterized map types, so they take
        // effect only when the type passed to toJson matches. sortToJson and fieldsToJson
        // therefore pass an explicit TypeToken.
        builder.registerTypeAdapter(new TypeToken<Map<String, SortDirection>>() {}.getType(), new SortSerializer());
        builder.registerTypeAdapter(new TypeToken<Map<String, FieldInclusion>>() {}.getType(), new FieldSerializer());
        return builder.create();
    }

    /**
     * Takes a map of query parameters and converts them to an URL style "param=value&..." parameter string
     * @param queries must not be null
     * @return URL-style parameter string (without leading "?")
     */
    public static String queryMapToParameters(final Map<String, String> queries) {
        // Pairs follow the map's iteration order, and "&" is placed only between pairs. A null
        // value yields "name=" with an empty value. For example, a map iterating q="a b" and then
        // x=null gives "q=a+b&x=".
        final StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> queryEntry : queries.entrySet()) {
            final String name = encode(queryEntry.getKey());
            final String value = queryEntry.getValue() != null ? encode(queryEntry.getValue()) : "";

            if (builder.length() > 0) {
                builder.append(PARAMETER_SEPARATOR);
            }
            builder.append(name).append(NAME_VALUE_SEPARATOR).append(value);
        }
        return builder.toString();
    }

    /**
     * Java requires UTF-8 support, so the checked exception is rethrown as an unchecked one
     * instead of being declared.
     */
    private static String encode(final String parameter) {
        String result;
        try {
            result = URLEncoder.encode(parameter, CONTENT_CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        return result;
    }

    public static String queryToJson(final Query query) {
        return sGson.toJson(query.getQuery());
    }

    public static String sortToJson(final Sort sort) {
        // Passing the generic type makes Gson select SortSerializer. Without it, the map would be
        // serialized according to its runtime class.
        final Type type = new TypeToken<Map<String, SortDirection>>() {}.getType();
        return sGson.toJson(sort.getSort(), type);
    }

    public static String fieldsToJson(final Fields fields) {
        // The explicit type selects FieldSerializer in the same way as in sortToJson.
        final Type type = new TypeToken<Map<String, FieldInclusion>>() {}.getType();
        return sGson.toJson(fields.getFields(), type);
    }

}
