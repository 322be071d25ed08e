package ch.nth.android.fcm;

/**
 * Sets the device's badge on the app server.
 */
public class ResetBadgeCall extends BaseCall<ResetBadgeParams, CallResult> {

    public ResetBadgeCall(ResetBadgeParams params) {
        super(params, "POST");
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
