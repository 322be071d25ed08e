package ch.nth.android.fcm;

/**
 * The outcome of a registration, with the token that was registered.
 */
public class RegisterCallResult extends CallResult {

    private final String mToken;

    public RegisterCallResult(CallResult result, String token) {
        super(result.getResponseCode(), result.getResponseBody(), result.getError());
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
