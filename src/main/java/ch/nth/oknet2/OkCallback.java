/*
 * Receives the outcome of an enqueued request: parsed data on success, or the exception that ended
 * it.
 */
package ch.nth.oknet2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Response;

public interface OkCallback<T> {

    void onSuccess(@NonNull Call call, @NonNull Response response, @Nullable T data);

    void onError(@NonNull Call call, @NonNull Exception ex);

}
