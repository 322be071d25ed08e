package ch.nth.android.fcm;

import android.support.annotation.WorkerThread;

/**
 * Registers the device's token with the app server: the post body of RegisterParams to the
 * registration url, tried up to the params' retry count while no answer comes.
 */
public class RegisterCall extends BaseCall<RegisterParams, RegisterCallResult> {

    public RegisterCall(RegisterParams params) {
        super(params.getToken() != null ? params : params.newBuilder().setToken(currentToken()).build(), "POST");
    }

    @Override
    String getUrl() {
        return mParams.getAppServerUrl();
    }

    @WorkerThread
    @Override
    public RegisterCallResult get() {
        CallResult result = execute();
        for (int tries = 1; tries < mParams.getRetryCount() && result.getResponseCode() == -1; tries++) {
            result = execute();
        }
        return toResult(result);
    }

    @Override
    RegisterCallResult toResult(CallResult result) {
        return new RegisterCallResult(result, mParams.getToken());
    }
}
