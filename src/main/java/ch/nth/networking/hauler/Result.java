package ch.nth.networking.hauler;

/**
 * The outcome of a request: its data on success, or the error that stopped it.
 */
public class Result<T> {

    private final T mData;
    private final Exception mError;

    private Result(T data, Exception error) {
        mData = data;
        mError = error;
    }

    public static <T> Result<T> success(T data) {
        return new Result<>(data, null);
    }

    public static <T> Result<T> failure(Exception error, T fallback) {
        return new Result<>(fallback, error);
    }

    public boolean isSuccess() {
        return mError == null;
    }

    public T getData() {
        return mData;
    }

    public Exception getError() {
        return mError;
    }
}
