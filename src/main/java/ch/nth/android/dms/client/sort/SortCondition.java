/*
 * Holds one field name and its direction, which is ascending unless with changes it. with mutates
 * this instance and returns it for chaining, and build wraps it in a single-entry SimpleSort.
 */
package ch.nth.android.dms.client.sort;

public class SortCondition {

    final String mField;
    SortDirection mDirection = SortDirection.ASC;

    public SortCondition(final String field) {
        mField = field;
    }

    public SortCondition with(final SortDirection direction) {
        mDirection = direction;
        return this;
    }

    public Sort build() {
        return new Sort.SimpleSort(this);
    }
}
