package ch.nth.android.fcm;

/**
 * The outcome of a call to the app server: its HTTP status and body, or the error that stopped it.
 */
public class CallResult {

    private final int mResponseCode;
    private final String mResponseBody;
    private final Exception mError;

    public CallResult(int responseCode, String responseBody, Exception error) {
        mResponseCode = responseCode;
        mResponseBody = responseBody;
        mError = error;
    }

    /** True for a 2xx answer. */
    public boolean isSuccess() {
        return mError == null && mResponseCode >= 200 && mResponseCode < 300;
    }

    /** The HTTP status, or -1 when no answer came. */
    public int getResponseCode() {
        return mResponseCode;
    }

    public String getResponseBody() {
        return mResponseBody;
    }

    public Exception getError() {
        return mError;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + mResponseCode + ", error=" + mError + '}';
    }
}
