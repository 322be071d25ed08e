package ch.nth.android.simpleplist.task;

/**
 * Sees each mapped plist before the request's listener does.
 */
public interface Interceptor<T> {

    /**
     * @param data    the mapped plist
     * @param isCache true when it is the stored copy of an earlier download, not a fresh one
     */
    void intercept(T data, boolean isCache);
}
