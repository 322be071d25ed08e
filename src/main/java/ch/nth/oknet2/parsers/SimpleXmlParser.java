/*
 * Deserializes an XML response body into an instance of a fixed class with a Simple XML
 * Serializer. The body is decoded with the charset found for it. Any failure while reading, and
 * optionally a null result, is reported as IOException.
 */
package ch.nth.oknet2.parsers;

import android.support.annotation.NonNull;

import ch.nth.oknet2.OkUtils;
import ch.nth.oknet2.Parser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class SimpleXmlParser<T> implements Parser<T> {
    private static final String TAG = "SimpleXmlParser";

    private final Class<T> mClazz;
    private final Serializer mSerializer;
    /**
     * Passed to Serializer.read. When false, elements and attributes in the XML that the class
     * does not map are ignored instead of failing the parse.
     */
    private final boolean mStrict;
    private boolean mThrowOnNullData;

    public SimpleXmlParser(Class<T> clazz) {
        this(clazz, new Persister());
    }

    public SimpleXmlParser(Class<T> clazz, Serializer serializer) {
        // Defaults to non-strict reading.
        this(clazz, serializer, false);
    }

    public SimpleXmlParser(Class<T> clazz, Serializer serializer, boolean strict) {
        if (clazz == null) {
            throw new IllegalArgumentException("clazz == null");
        }

        if (serializer == null) {
            throw new IllegalArgumentException("serializer == null");
        }

        mClazz = clazz;
        mSerializer = serializer;
        mStrict = strict;
    }

    /**
     * When enabled, a null result from the serializer is reported as an error.
     */
    public void setThrowOnNullData(boolean mThrowOnNullData) {
        this.mThrowOnNullData = mThrowOnNullData;
    }

    @Override
    public T parse(@NonNull Response response) throws IOException {
        ResponseBody body = response.body();
        Charset charset = OkUtils.getCharset(body);

        InputStreamReader isr = null;
        T object = null;
        try {
            isr = new InputStreamReader(body.byteStream(), charset);

            if (mClazz != null) {
                object = mSerializer.read(mClazz, isr, mStrict);
            }
        } catch (Exception e) {
            throw new IOException("xml parsing exception", e);
        } finally {
            // The reader is closed on both success and failure, which also closes the body stream.
            OkUtils.closeQuietly(isr);
        }

        // Checked after the stream is closed, so a null result never leaves the body open.
        if (object == null && mThrowOnNullData) {
            throw new IOException("data == null");
        }

        return object;
    }
}
