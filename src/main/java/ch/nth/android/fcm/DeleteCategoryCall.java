package ch.nth.android.fcm;

/**
 * Removes a category from the device's token on the app server.
 */
public class DeleteCategoryCall extends BaseCall<CategoryParams, CallResult> {

    public DeleteCategoryCall(CategoryParams params) {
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
