/*
 * Delivers request results and progress updates by calling the callback or listener directly on
 * whatever thread invokes the notifier, with no hand-off to another thread.
 */
package ch.nth.oknet2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Response;

public class WorkerThreadNotifier implements CallbackNotifier, ProgressNotifier {
    @Override
    public void notifySuccess(@NonNull OkCallback callback, @NonNull Call call, @NonNull Response response, @Nullable Object object) {
        // The parsed object is forwarded unchanged and may be null.
        callback.onSuccess(call, response, object);
    }

    @Override
    public void notifyError(@NonNull OkCallback callback, @NonNull Call call, @NonNull Exception e) {
        callback.onError(call, e);
    }

    @Override
    public void notifyProgress(@NonNull ProgressListener listener, long numBytes, long totalBytes) {
        listener.onUpdate(numBytes, totalBytes);
    }
}
