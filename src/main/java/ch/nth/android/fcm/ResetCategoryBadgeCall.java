package ch.nth.android.fcm;

/**
 * Sets the badge of one category of the device on the app server.
 */
public class ResetCategoryBadgeCall extends BaseCall<ResetBadgeParams, CallResult> {

    public ResetCategoryBadgeCall(ResetBadgeParams params) {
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
