package ch.nth.android.fcm;

/**
 * Changes the language of the device's token on the app server.
 */
public class ChangeLanguageCall extends BaseCall<ChangeLanguageParams, CallResult> {

    public ChangeLanguageCall(ChangeLanguageParams params) {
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
