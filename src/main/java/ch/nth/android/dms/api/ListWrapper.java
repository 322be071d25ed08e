/*
 * Serializable container for one page of list results: a total count plus the data list, with a
 * toString that shortens long lists unless a subclass asks for the full dump.
 */
package ch.nth.android.dms.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListWrapper<T> implements Serializable {
    private int total;
    private List<T> data = new ArrayList<T>();

    public ListWrapper() {

    }

    public ListWrapper(List<T> data) {
        // Here the total mirrors the given list's size, and a null list gives a total of 0 while
        // data stays null.
        this.total = data == null ? 0 : data.size();
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public List<T> getData() {
        return data;
    }

    @Override public String toString() {
        if (dumpAllForToString()) {
            return "ListWrapper{" + "total=" + total + ", data=" + data + '}';
        }
        // A list of 4 or more items is printed as its first item plus the count of the rest, so 5
        // items show the first and the number 4.
        return "ListWrapper{"
                + "total=" + total
                + ", data=" + (data == null
                                       ? "null"
                                       : (data.size() < 4
                                                  ? data
                                                  : (data.get(0) + " and " + (data.size() - 1)
                                                     + "other(s)")))
                + '}';
    }

    protected boolean dumpAllForToString() {
        return false;
    }
}
