package ch.nth.android.fcm;

/**
 * Receives the result of a call run in the background, on the main thread.
 */
public interface CallListener<T> {

    void onResult(T result);
}
