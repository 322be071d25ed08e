/*
 * Represents a sort specification as a map from field name to SortDirection. using builds one from
 * several SortConditions through SortChain, and on starts a single condition. SimpleSort copies
 * its input into a LinkedHashMap, so fields keep the order in which they were given.
 */
package ch.nth.android.dms.client.sort;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Sort {

    public static Sort using(final SortCondition... condition) {
        return new SortChain(condition).build();
    }

    public static SortCondition on(final String field) {
        return new SortCondition(field);
    }

    public abstract Map<String, SortDirection> getSort();

    public static class SimpleSort extends Sort {

        final Map<String, SortDirection> mSort = new LinkedHashMap<>();

        public SimpleSort(final SortCondition conditions) {
            // A null condition leaves the sort empty, and getSort then returns an empty map.
            if (conditions != null) {
                mSort.put(conditions.mField, conditions.mDirection);
            }
        }

        public SimpleSort(final Map<String, SortDirection> conditions) {
            if (conditions != null) {
                mSort.putAll(conditions);
            }
        }

        @Override
        public Map<String, SortDirection> getSort() {
            return mSort;
        }
    }
}
