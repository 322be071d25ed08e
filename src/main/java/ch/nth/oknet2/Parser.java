/*
 * Turns an HTTP response into a typed value, throwing IOException on failure.
 */
package ch.nth.oknet2;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.Response;

public interface Parser<T> {

    T parse(@NonNull Response response) throws IOException;

}
