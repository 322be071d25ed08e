/*
 * Holds the page size of 1000 items used for DMS list requests.
 */
package ch.nth.android.kapers.data.utils;

public class DmsUtils {

    public static final int pageSize = 1000;
}
