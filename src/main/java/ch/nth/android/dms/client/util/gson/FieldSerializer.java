/*
 * Serializes a field-inclusion map to a JSON object whose keys are the field names and whose
 * values are each FieldInclusion's getValue result, in the map's iteration order. DmsClientUtil
 * registers it for Map<String, FieldInclusion>.
 */
package ch.nth.android.dms.client.util.gson;

import ch.nth.android.dms.client.fields.FieldInclusion;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Map;

public class FieldSerializer implements JsonSerializer<Map<String, FieldInclusion>> {

    @Override
    public JsonElement serialize(final Map<String, FieldInclusion> src, final Type typeOfSrc, final JsonSerializationContext context) {
        final JsonObject object = new JsonObject();
        for (String key : src.keySet()) {
            object.add(key, new JsonPrimitive(src.get(key).getValue()));
        }
        return object;
    }
}
