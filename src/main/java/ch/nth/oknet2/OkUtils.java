/*
 * Shared helpers for the library. They build the default OkHttpClient with a disk cache under the
 * app's cache directory, create a main-thread Handler, compute MD5 hex digests used to locate
 * cache files, detect the charset of response bodies, and copy and close streams. The default
 * client path runs createDefaultClient and then createDefaultCacheDir, which reads the root cache
 * directory from AppContext.
 */
package ch.nth.oknet2;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import ch.nth.android.utils.appcontext.AppContext;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import okio.ByteString;

public class OkUtils {

    private static final String TAG = OkUtils.class.getSimpleName();

    private static final String OKNET_CACHE = "oknet_cache";

    /**
     * 100 MiB: 1024 * 1024 * 100 = 104,857,600 bytes.
     */
    private static final long DEFAULT_CACHE_SIZE = 1024L * 1024L * 100L;

    public static final Charset UTF_8;

    static {
        UTF_8 = Charset.forName("UTF-8");
    }

    @NonNull
    public static OkHttpClient createDefaultClient() {
        return createDefaultClient(DEFAULT_CACHE_SIZE);
    }

    @NonNull
    public static OkHttpClient createDefaultClient(long cacheSize) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A size of zero or less builds a client with no cache. If creating the cache fails, the
        // error is logged and the client is still built, also without a cache.
        if (cacheSize > 0) {
            try {
                builder.cache(new Cache(createDefaultCacheDir(), cacheSize));
            } catch (Exception e) {
                Log.e(TAG, "Error while creating default OkHttp cache", e);
            }
        }
        return builder.build();
    }

    @NonNull
    private static File createDefaultCacheDir() {
        File rootCacheDir = AppContext.get().getCacheDir();
        File cacheDir = new File(rootCacheDir, OKNET_CACHE);
        if (!cacheDir.exists()) {
            // A failed mkdirs is only logged; the directory is returned either way.
            if (!cacheDir.mkdirs()) {
                Log.w(TAG, "Could not create cache directory " + cacheDir.getAbsolutePath());
            }
        }
        return cacheDir;
    }

    @NonNull
    static Handler createMainThreadHandler() {
        return new Handler(Looper.getMainLooper());
    }

    @NonNull
    static String md5Hex(@NonNull String input) {
        try
        {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digestBytes = md5.digest(input.getBytes("UTF-8"));
            return ByteString.of(digestBytes).hex();
        }
        catch (NoSuchAlgorithmException | UnsupportedEncodingException e)
        {
            // Should never happen
            throw new AssertionError(e);
        }
    }

    @NonNull
    public static Charset getCharset(@NonNull ResponseBody body) {
        MediaType mediaType = body.contentType();
        if (mediaType != null) {
            Charset charset = mediaType.charset();
            if (charset != null) {
                return charset;
            }
        }
        return UTF_8;
    }

    /**
     * Takes ownership of both streams: the finally block closes them whether the copy completes or
     * throws, so callers must not reuse them.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        if (in == null) {
            throw new IOException("in == null");
        }
        if (out == null) {
            throw new IOException("out == null");
        }
        try {
            byte[] buffer = new byte[1024];
            int readCount;
            while ((readCount = in.read(buffer)) > 0) {
                out.write(buffer, 0, readCount);
            }
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Close errors are swallowed so that cleanup in a finally block cannot mask the original
     * exception.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                // ignored
            }
        }
    }

}
