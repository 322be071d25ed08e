/*
 * Maps the sort directions to the numeric values 1 and -1 and parses them from strings.
 */
package ch.nth.android.dms.client.sort;

import android.text.TextUtils;

public enum SortDirection {

    ASC(1),
    DESC(-1);

    private final int mValue;

    SortDirection(final int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Returns null for null, empty or unrecognised input.
     */
    public static SortDirection from(final String direction) {
        return from(direction, null);
    }

    /**
     * Null or empty input gives defaultValue. Otherwise the text is lowercased and trimmed, then
     * matched by prefix or by numeric form: "ASC", "ascending" and " 1 " give ASC, "desc" and "-1"
     * give DESC, and anything else, such as "up", gives defaultValue.
     */
    public static SortDirection from(final String direction, final SortDirection defaultValue) {
        if (TextUtils.isEmpty(direction)) {
            return defaultValue;
        }

        final String lowercase = direction.toLowerCase().trim();
        if (lowercase.startsWith("asc") || "1".equalsIgnoreCase(lowercase)) {
            return ASC;
        } else if (lowercase.startsWith("desc") || "-1".equalsIgnoreCase(lowercase)) {
            return DESC;
        }

        return defaultValue;
    }

}
