package ch.nth.android.fcm;

/**
 * Gives a value, possibly blocking while it is computed.
 */
public interface Supplier<T> {

    T get();
}
