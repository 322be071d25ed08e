package ch.nth.oknet2;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import okhttp3.Request;

public class OkHeaders {

    /**
     * Request header to be used in HTTP requests performed by the {@link OkNet} library, in order to indicate
     * that a response code outside the successful range is accepted and should not be treated as an error.
     */
    public static final String ALLOW_NON_SUCCESS_RESPONSE_CODE = "x-ok-allow-non-success-rc";

    /**
     * Request header to be used in HTTP requests performed by the {@link OkNet} library, in order to indicate
     * that the remove-cache-control interceptor should be skipped for the request.
     */
    public static final String SKIP_REMOVE_CACHE_CONTROL_INTERCEPTOR = "x-ok-skip-remove-cache-control";

    /**
     * Request header to be used in HTTP requests performed by the {@link OkNet} library, in order to indicate
     * that the stale-if-error interceptor should be skipped for the request.
     */
    public static final String SKIP_STALE_IF_ERROR_INTERCEPTOR = "x-ok-skip-stale-if-error";

    /**
     * False for a null request or a null or empty header name. A header that is present with an
     * empty value still counts as present.
     */
    public static boolean contains(@Nullable Request request, @Nullable String header) {
        return request != null && !TextUtils.isEmpty(header) && request.header(header) != null;
    }

}
