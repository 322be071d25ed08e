package ch.nth.android.dms.client.model;

import java.util.Map;

/**
 * A DMS item that can be written back as a map of its fields.
 */
public interface JsonSerializable {

    /**
     * @param language the language of the item's translated fields
     * @return the item's fields, as sent in a create or update request
     */
    Map<String, Object> toMap(String language);
}
