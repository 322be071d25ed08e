/*
 * Bundles the call, the response and the parsed data that RequestBuilder.execute returns from a
 * synchronous request.
 */
package ch.nth.oknet2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Response;

public class OkResult<T> {

    private final Call mCall;

    private final Response mResponse;

    /**
     * Null when the parser returned no value.
     */
    private final T mData;

    OkResult(@NonNull Call call, @NonNull Response response, @Nullable T data) {
        mCall = call;
        mResponse = response;
        mData = data;
    }

    @NonNull
    public Call call() {
        return mCall;
    }

    @NonNull
    public Response response() {
        return mResponse;
    }

    @Nullable
    public T data() {
        return mData;
    }

}
