package ch.nth.android.dms.client.fields;

import java.util.HashMap;
import java.util.Map;

/**
 * Query fields.
 */
public abstract class Fields {
    /** Returns fields definition that includes the given fields. */
    public static Fields include(final String... fields) {
        // Every listed field gets ON. An empty argument list yields an empty map.
        final SimpleFields result = new SimpleFields(FieldInclusion.ON);
        for (final String field : fields) {
            result.applyOn(field);
        }
        return result;
    }

    /** Returns fields definition that excludes the given fields. */
    public static Fields exclude(final String... fields) {
        // Every listed field gets OFF, so one definition never mixes modes.
        final SimpleFields result = new SimpleFields(FieldInclusion.OFF);
        for (final String field : fields) {
            result.applyOn(field);
        }
        return result;
    }

    /** Returns stored field definitions set. */
    public abstract Map<String, FieldInclusion> getFields();

    /** Simple map-based container for field definitions. */
    public static class SimpleFields extends Fields {
        final Map<String, FieldInclusion> mFields = new HashMap<String, FieldInclusion>();
        final FieldInclusion mFieldInclusion;

        public SimpleFields(FieldInclusion fieldInclusion) {
            mFieldInclusion = fieldInclusion;
        }

        /**
         * Allows to apply fields mode for the specified field (specified by name).
         *
         * @return the same instance
         */
        public SimpleFields applyOn(String field) {
            // A repeated field name overwrites its earlier entry, so duplicates collapse to one
            // key with the same mode.
            mFields.put(field, mFieldInclusion);
            return this;
        }

        @Override public Map<String, FieldInclusion> getFields() {
            // Returns the live map, not a copy, so changes made through it alter this definition.
            return mFields;
        }
    }
}
