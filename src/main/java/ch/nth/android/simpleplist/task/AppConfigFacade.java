/*
 * Loads a typed config object from an XML plist at a URL (the key) and keeps fallbacks for when
 * that fails. request captures the current key, then downloads, maps and stores the raw XML on a
 * shared thread pool. If that fails, it maps the stored copy instead and posts the outcome to the
 * main thread. There, interceptors run on real data before the listener gets a success, or a
 * failure carrying get()'s fallback. get() tries in order: memory, stored file, bundled asset, and
 * a new empty instance. The memory map and the stored file are shared by both paths.
 */
package ch.nth.android.simpleplist.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ch.nth.android.utils.appcontext.AppContext;
import ch.nth.networking.hauler.Listener;
import ch.nth.networking.hauler.Result;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads the XML property list found at the key (its URL) and maps it onto {@code T}.
 * The last good download of each key is stored, so that a later request without a connection
 * still gets it; without one, the plist bundled in the assets ({@link #getAssetsFilePath()}) is
 * the fallback. Interceptors see each result before the listener; both are called on the main
 * thread.
 */
public class AppConfigFacade<T> {

    private static final String TAG = "AppConfigFacade";
    private static final int TIMEOUT_MS = 15000;
    /**
     * Static, so request ids are unique across all instances and start at 1.
     */
    private static final AtomicInteger sRequestIds = new AtomicInteger();
    /**
     * A cached pool gives each waiting request a thread, so one slow download does not hold up the
     * others.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    private final Class<T> mClass;
    private final List<Interceptor<T>> mInterceptors = new CopyOnWriteArrayList<>();
    /**
     * Keyed by String.valueOf(key), so a null key is stored under "null".
     */
    private final Map<String, T> mLoaded = new ConcurrentHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so that background requests and get() see the latest setup call.
     */
    private volatile String mKey;

    public AppConfigFacade(Class<T> clazz) {
        mClass = clazz;
    }

    /**
     * Requests already started keep the key they captured.
     */
    public void setup(String key) {
        mKey = key;
    }

    public void addInterceptor(Interceptor<T> interceptor) {
        mInterceptors.add(interceptor);
    }

    /** Path of the plist bundled in the assets, or null when there is none. */
    protected String getAssetsFilePath() {
        return null;
    }

    /**
     * Starts downloading the plist of the current key.
     *
     * @return the id of this request
     */
    public int request(final Listener<T> listener) {
        final int id = sRequestIds.incrementAndGet();
        // Captured now, so a setup call during the download does not change which key this request
        // uses or stores.
        final String key = mKey;
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                T data;
                boolean isCache = false;
                Exception error = null;
                try {
                    String xml = download(key);
                    data = PlistMapper.map(xml, mClass);
                    // Written only after mapping succeeded, so XML that cannot be parsed never
                    // replaces the stored copy.
                    write(cacheFile(key), xml);
                } catch (Exception e) {
                    Log.w(TAG, "request " + key + ": " + e);
                    // The last good download of this key stands in for it.
                    data = readMapped(cacheFile(key));
                    // A stored copy counts as success, so the listener sees no error. Only when
                    // there is no stored copy is the original exception kept.
                    isCache = data != null;
                    error = isCache ? null : e;
                }
                if (data != null) {
                    mLoaded.put(String.valueOf(key), data);
                }
                deliver(listener, data, error, isCache);
            }
        });
        return id;
    }

    /** The plist of the current key as last loaded, stored or bundled; never null. */
    public T get() {
        String key = String.valueOf(mKey);
        T data = mLoaded.get(key);
        if (data == null) {
            data = readMapped(cacheFile(mKey));
        }
        if (data == null) {
            data = readAsset();
        }
        if (data == null) {
            try {
                data = mClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create " + mClass, e);
            }
        }
        mLoaded.put(key, data);
        return data;
    }

    private void deliver(final Listener<T> listener, final T data, final Exception error, final boolean isCache) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                T result = data;
                if (result != null) {
                    // Interceptors run only on data from this request or its stored copy, not on
                    // the get() fallback.
                    for (Interceptor<T> interceptor : mInterceptors) {
                        interceptor.intercept(result, isCache);
                    }
                } else {
                    // Runs on the main thread and may read the stored file or the asset there.
                    result = get();
                }
                if (listener != null) {
                    // A failure still carries a usable object, because get() never returns null.
                    listener.onResult(error == null ? Result.success(result) : Result.failure(error, result));
                }
            }
        });
    }

    private static String download(String key) throws IOException {
        // A missing URL is treated as a download failure, so request falls back the same way.
        if (key == null || key.isEmpty()) {
            throw new IOException("No plist URL set up");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(key).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            // Any status other than 200 fails, and the connection is closed in the finally block.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + key);
            }
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private T readMapped(File file) {
        try {
            // A missing file returns null quietly; a file that cannot be parsed is logged and also
            // gives null.
            return file.exists() ? PlistMapper.map(read(new FileInputStream(file)), mClass) : null;
        } catch (Exception e) {
            Log.w(TAG, "stored plist " + file + ": " + e);
            return null;
        }
    }

    private T readAsset() {
        String path = getAssetsFilePath();
        if (path == null) {
            return null;
        }
        try {
            return PlistMapper.map(read(AppContext.get().getAssets().open(path)), mClass);
        } catch (Exception e) {
            Log.w(TAG, "bundled plist " + path + ": " + e);
            return null;
        }
    }

    private File cacheFile(String key) {
        Context context = AppContext.get();
        File dir = new File(context.getFilesDir(), "simpleplist");
        // The file name is the class's simple name plus the hex hash of the key, so a hash of -1
        // gives "...-ffffffff.plist". Different config classes never share a file.
        return new File(dir, mClass.getSimpleName() + "-" + Integer.toHexString(String.valueOf(key).hashCode()) + ".plist");
    }

    private static void write(File file, String text) throws IOException {
        // Creates the simpleplist folder on the first write.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String read(InputStream in) throws IOException {
        // Closes the given stream, so callers pass it in and do not close it themselves.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8, the same charset write uses.
            return out.toString("UTF-8");
        }
    }
}
