/*
 * Field inclusion mode for queries; ON carries 1 and OFF carries 0.
 */
package ch.nth.android.dms.client.fields;

public enum FieldInclusion {
    ON(1), OFF(0);

    private final int mValue;

    private FieldInclusion(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
