/*
 * Delivers the outcome of an OkHttp call to an OkCallback; LooperNotifier implements it by posting
 * each outcome to a looper's thread.
 */
package ch.nth.oknet2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Response;

public interface CallbackNotifier {
	void notifySuccess(@NonNull OkCallback callback, @NonNull Call call,
	                            @NonNull Response response, @Nullable Object data);
	void notifyError(@NonNull OkCallback callback, @NonNull Call call, @NonNull Exception e);
}
