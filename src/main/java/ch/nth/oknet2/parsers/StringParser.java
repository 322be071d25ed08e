/*
 * Reads the whole response body into a String. OkHttp decodes it with the body's charset and
 * closes the body afterwards.
 */
package ch.nth.oknet2.parsers;

import android.support.annotation.NonNull;

import ch.nth.oknet2.Parser;

import java.io.IOException;

import okhttp3.Response;

public class StringParser implements Parser<String> {
    @Override
    public String parse(@NonNull Response response) throws IOException {
        return response.body().string();
    }
}
