/*
 * Serializes a sort map to a JSON object mapping each field name to 1 or -1 from
 * SortDirection.getValue, in the map's iteration order, so a LinkedHashMap from Sort keeps the
 * given field order. For example, {name=DESC} gives {"name":-1}.
 */
package ch.nth.android.dms.client.util.gson;

import ch.nth.android.dms.client.sort.SortDirection;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Map;

public class SortSerializer implements JsonSerializer<Map<String, SortDirection>> {
    @Override
    public JsonElement serialize(final Map<String, SortDirection> src, final Type typeOfSrc, final JsonSerializationContext context) {
        final JsonObject object = new JsonObject();
        for (String key : src.keySet()) {
            object.add(key, new JsonPrimitive(src.get(key).getValue()));
        }
        return object;
    }
}
