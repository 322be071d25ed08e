package ch.nth.networking.hauler;

/**
 * Receives the result of a request.
 */
public interface Listener<T> {

    void onResult(Result<T> result);
}
