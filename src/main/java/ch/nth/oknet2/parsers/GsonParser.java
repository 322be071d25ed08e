/*
 * Turns a JSON response body into an object with Gson. The target is either a Class or a generic
 * Type, chosen by the constructor used. The body is decoded with the charset found for it. Gson
 * syntax errors and, if enabled, a null result are both reported as IOException, so callers handle
 * one failure type.
 */
package ch.nth.oknet2.parsers;

import android.support.annotation.NonNull;

import ch.nth.oknet2.OkUtils;
import ch.nth.oknet2.Parser;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class GsonParser<T> implements Parser<T> {
    private static final String TAG = "GsonParser";

    private final Gson mGson;
    /**
     * Exactly one of mClazz and mType is set, depending on which constructor ran; the other stays
     * null.
     */
    private Class<T> mClazz;
    private Type mType;
    /**
     * Defaults to false, so by default a null result is returned rather than treated as an error.
     */
    private boolean mThrowOnNullData;

    public GsonParser(Class<T> clazz) {
        // Uses a Gson with default settings.
        this(clazz, new Gson());
    }

    public GsonParser(Class<T> clazz, Gson gson) {
        if (clazz == null) {
            throw new IllegalArgumentException("clazz == null");
        }

        if (gson == null) {
            throw new IllegalArgumentException("gson == null");
        }

        mClazz = clazz;
        mGson = gson;
    }

    public GsonParser(Type type) {
        this(type, new Gson());
    }

    public GsonParser(Type type, Gson gson) {
        if (type == null) {
            throw new IllegalArgumentException("type == null");
        }

        if (gson == null) {
            throw new IllegalArgumentException("gson == null");
        }

        mType = type;
        mGson = gson;
    }

    public void setThrowOnNullData(boolean mThrowOnNullData) {
        this.mThrowOnNullData = mThrowOnNullData;
    }

    @Override
    public T parse(@NonNull Response response) throws IOException {
        ResponseBody body = response.body();
        Charset charset = OkUtils.getCharset(body);

        JsonReader jsonReader = null;
        T object = null;
        try {
            jsonReader = new JsonReader(new InputStreamReader(body.byteStream(), charset));

            // The Class target takes precedence, though only one of the two is ever set.
            if (mClazz != null) {
                object = mGson.fromJson(jsonReader, mClazz);
            } else if (mType != null) {
                object = mGson.fromJson(jsonReader, mType);
            }
        } catch (JsonParseException e) {
            throw new IOException("json parsing exception", e);
        } finally {
            // Closing the JsonReader closes the underlying reader and, through it, the body
            // stream.
            OkUtils.closeQuietly(jsonReader);
        }

        // Gson yields null for an empty body or a literal JSON null; with the flag set, either
        // case becomes an error.
        if (object == null && mThrowOnNullData) {
            throw new IOException("data == null");
        }

        return object;
    }
}
