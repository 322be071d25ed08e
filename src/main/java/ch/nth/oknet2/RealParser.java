/*
 * Wraps a Parser with a status check, so the delegate only sees successful responses unless the
 * request opted in with the allow-non-success header.
 */
package ch.nth.oknet2;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.Response;

class RealParser<T> implements Parser<T> {

    private final Parser<T> mDelegate;

    RealParser(Parser<T> delegate) {
        mDelegate = delegate;
    }

    @Override
    public T parse(@NonNull Response response) throws IOException {
        // A 404 without that header closes the response and throws "invalid response code: 404".
        // With the header, the delegate parses the 404 body.
        if (!response.isSuccessful() && !OkHeaders.contains(response.request(), OkHeaders.ALLOW_NON_SUCCESS_RESPONSE_CODE)) {
            response.close();
            throw new IOException("invalid response code: " + response.code());
        }
        return mDelegate.parse(response);
    }

}
