/*
 * Application interceptor that retries a failed request against the HTTP cache only. A request
 * that throws, or returns a non-2xx code, is re-issued with FORCE_CACHE. Any cached copy, even a
 * stale one, is then returned in place of the error. Requests carrying the skip header pass
 * straight through with no fallback.
 */
package ch.nth.oknet2.interceptors;

import android.util.Log;

import ch.nth.oknet2.OkHeaders;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Falls back to a forced cache response when the original request fails
 * or returns an unsuccessful response code.
 */
public class StaleIfErrorAppInterceptor implements Interceptor {
    private static final String TAG = "StaleIfErrorAppIntercep";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Opted-out requests go through unchanged, so their network errors and error codes reach
        // the caller as they are.
        if (OkHeaders.contains(request, OkHeaders.SKIP_STALE_IF_ERROR_INTERCEPTOR)) {
            return chain.proceed(request);
        }

        Response networkResponse = null;
        try {
            networkResponse = chain.proceed(request);
            if (networkResponse.isSuccessful()) return networkResponse;
            // The body is released before falling into the catch block below, so the unsuccessful
            // response is never returned and its connection is not left open.
            networkResponse.close();
            // Throwing here sends an error status code down the same fallback path as a network
            // exception.
            throw new IOException("Response unsuccessful, wrong response code: " + networkResponse.code());
        } catch (Exception e) {
            Log.d(TAG, String.format("Original request error: %s [%s]", request.url(), e.getMessage()));

            if (networkResponse != null && networkResponse.isSuccessful()) {
                return networkResponse;
            } else {
                // With FORCE_CACHE, OkHttp answers from the cache alone. If nothing is cached, it
                // returns a 504 response rather than throwing, so the caller can still receive an
                // unsuccessful response.
                Request stale = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();

                try {
                    return chain.proceed(stale);
                } catch (Exception stale_e) {
                    Log.d(TAG, String.format("Force cache request error: %s [%s]", stale.url(), stale_e.getMessage()));

                    // The cache-side exception is the one rethrown; the original request's error
                    // is only logged.
                    throw stale_e;
                }
            }
        }
    }
}
