package ch.nth.android.fcm;

/**
 * Adds a category to the device's token on the app server.
 */
public class AddCategoryCall extends BaseCall<CategoryParams, CallResult> {

    public AddCategoryCall(CategoryParams params) {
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
