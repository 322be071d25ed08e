/*
 * Collects SortConditions in insertion order into a LinkedHashMap and hands it to SimpleSort on
 * build, which copies it. A repeated field keeps its first position but takes the last direction
 * given.
 */
package ch.nth.android.dms.client.sort;

import java.util.LinkedHashMap;
import java.util.Map;

public class SortChain {

    final Map<String, SortDirection> mSort = new LinkedHashMap<>(2);

    public SortChain() {

    }

    public SortChain(final SortCondition... condition) {
        // A null array leaves the chain empty.
        if (condition != null) {
            for (SortCondition c : condition) {
                mSort.put(c.mField, c.mDirection);
            }
        }
    }

    public SortChain add(final SortCondition condition) {
        if (condition != null) {
            mSort.put(condition.mField, condition.mDirection);
        }
        return this;
    }

    public Sort build() {
        return new Sort.SimpleSort(mSort);
    }
}
