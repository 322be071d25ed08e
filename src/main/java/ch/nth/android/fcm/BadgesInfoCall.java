/*
 * A GET for the badge counts, sent to the params' final url with the token filled in when absent;
 * the answer's body is parsed into a BadgesInfoCallResult.
 */
package ch.nth.android.fcm;

/**
 * Asks the app server for the device's badges.
 */
public class BadgesInfoCall extends BaseCall<BadgesInfoParams, BadgesInfoCallResult> {

    public BadgesInfoCall(BadgesInfoParams params) {
        super(params.getToken() != null ? params : params.newBuilder().setToken(currentToken()).build(), "GET");
    }

    @Override
    String getUrl() {
        return mParams.getFinalUrl();
    }

    @Override
    BadgesInfoCallResult toResult(CallResult result) {
        return new BadgesInfoCallResult(result);
    }
}
