/*
 * Sends one DELETE by default, with no retry, to the params' final url, then deletes the local
 * Firebase instance id when the params ask for it.
 */
package ch.nth.android.fcm;

import android.support.annotation.WorkerThread;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Removes the device's token from the app server; with deleteInstanceId, the local token too.
 */
public class UnregisterCall extends BaseCall<UnregisterParams, CallResult> {

    public UnregisterCall(UnregisterParams params) {
        super(params.getToken() != null ? params : params.newBuilder().setToken(currentToken()).build(), "DELETE");
    }

    @Override
    String getUrl() {
        return mParams.getFinalUrl();
    }

    @WorkerThread
    @Override
    public CallResult get() {
        CallResult result = execute();
        // Runs after the request whatever its outcome, and the server's result is returned
        // unchanged.
        if (mParams.isDeleteInstanceId()) {
            FirebaseInstanceId.getInstance().deleteInstanceId();
        }
        return result;
    }

    @Override
    CallResult toResult(CallResult result) {
        return result;
    }
}
