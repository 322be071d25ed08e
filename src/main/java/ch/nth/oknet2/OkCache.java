/*
 * Removes or evicts entries from the disk cache of an OkHttpClient and reports the outcome as a
 * value instead of throwing. Single-request removal and string removal both funnel into the
 * filter-based remove. That method walks the cache's URL iterator and removes matching entries
 * through it, while purge clears everything with evictAll. Bad input, a client without a cache and
 * failures during the work are all folded into a RemoveResult or PurgeResult, so callers check
 * isSuccess rather than catching.
 */
package ch.nth.oknet2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkCache {

    private static final String TAG = OkCache.class.getSimpleName();

    private OkCache() {
    }

    /**
     * A null request yields a zero-count failure result. Otherwise removal is by exact match on
     * the string form of the request URL.
     */
    @NonNull
    static RemoveResult remove(@NonNull final OkHttpClient client, @Nullable final Request request) {
        if (request == null) {
            return new RemoveResult(0, new IllegalArgumentException("request == null"));
        }
        return remove(client, request.url().toString());
    }

    @NonNull
    private static RemoveResult remove(@NonNull final OkHttpClient client, @Nullable final String url) {
        // Exact string equality, so a cached URL that differs only in its query string is not
        // removed.
        return remove(client, new UrlFilter() {
            @Override
            public boolean matches(@NonNull String url2) {
                return url2.equals(url);
            }
        });
    }

    @NonNull
    static RemoveResult remove(@NonNull final OkHttpClient client, @NonNull final UrlFilter filter) {
        if (client == null) {
            return new RemoveResult(0, new IllegalArgumentException("client == null"));
        }
        if (filter == null) {
            return new RemoveResult(0, new IllegalArgumentException("filter == null"));
        }

        Cache cache = client.cache();
        if (cache == null) {
            return new RemoveResult(0, new IOException("OkHttpClient has no cache"));
        }

        Exception error = null;
        int entriesRemoved = 0;
        try {
            // Removing through the iterator returned by Cache.urls() evicts the entry from the
            // cache itself, not just from the iteration.
            for (Iterator<String> iterator = cache.urls(); iterator.hasNext(); ) {
                String url = iterator.next();
                if (filter.matches(url)) {
                    iterator.remove();
                    entriesRemoved++;
                }
            }
        } catch (Exception e) {
            // An exception part-way keeps the count so far: after three removals and a failure the
            // result is RemoveResult(3, e), and isSuccess is false.
            error = e;
            Log.w(TAG, "An error occurred while removing cached entries", error);
        }

        return new RemoveResult(entriesRemoved, error);
    }

    @NonNull
    static PurgeResult purge(@NonNull final OkHttpClient client) {
        if (client == null) {
            return new PurgeResult(new IllegalArgumentException("client == null"));
        }
        Cache cache = client.cache();
        if (cache == null) {
            return new PurgeResult(new IOException("OkHttpClient has no cache"));
        }
        IOException error = null;
        try {
            // Only IOException is caught here; any other exception from evictAll propagates to the
            // caller.
            cache.evictAll();
        } catch (IOException e) {
            error = e;
            Log.w(TAG, "purgeCache() - error", error);
        }
        return new PurgeResult(error);
    }

    public interface RemoveCallback {
        void onFinished(@NonNull RemoveResult result);
    }

    public interface PurgeCallback {
        void onFinished(@NonNull PurgeResult result);
    }

    public static class RemoveResult {
        private final int mEntriesRemoved;
        private final Exception mError;

        private RemoveResult(int entriesRemoved, @Nullable Exception error) {
            mEntriesRemoved = entriesRemoved;
            mError = error;
        }

        public int entriesRemoved() {
            return mEntriesRemoved;
        }

        /**
         * Success depends only on the error, so a failed removal can still report removed entries
         * and a successful one can report zero.
         */
        public boolean isSuccess() {
            return mError == null;
        }

        @Nullable
        public Exception error() {
            return mError;
        }

        @Override
        public String toString() {
            return "RemoveResult{" +
                    "entriesRemoved=" + mEntriesRemoved +
                    ", error=" + mError +
                    '}';
        }
    }

    public static class PurgeResult {
        private final Exception mError;

        private PurgeResult(@Nullable Exception error) {
            mError = error;
        }

        public boolean isSuccess() {
            return mError == null;
        }

        @Nullable
        public Exception error() {
            return mError;
        }

        @Override
        public String toString() {
            return "PurgeResult{" +
                    "error=" + mError +
                    '}';
        }
    }

}
