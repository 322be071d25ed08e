/*
 * Sends a ResetBadgeParams request, POST by default, to its final url with the token filled in
 * when the params lack one, and returns the plain CallResult.
 */
package ch.nth.android.fcm;

/**
 * Sets the device's badge on the app server.
 */
public class ResetBadgeCall extends BaseCall<ResetBadgeParams, CallResult> {

    public ResetBadgeCall(ResetBadgeParams params) {
        super(params.getToken() != null ? params : params.newBuilder().setToken(currentToken()).build(), "POST");
    }

    @Override
    String getUrl() {
        return mParams.getFinalUrl();
    }

    @Override
    CallResult toResult(CallResult result) {
        return result;
    }
}
