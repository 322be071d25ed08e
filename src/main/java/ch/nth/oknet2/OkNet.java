/*
 * Holds one OkHttpClient plus the notifiers used to deliver callbacks and progress, and hands out
 * RequestBuilders bound to itself. A process-wide instance is created lazily by get() with all
 * defaults, or replaced through setDefaultInstance. Cache maintenance delegates to OkCache. Its
 * asynchronous variants run the synchronous method on AsyncTask's thread pool and report back in
 * onPostExecute. Builder fields left null fall back to defaults at build time.
 */
package ch.nth.oknet2;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class OkNet {

    private final OkHttpClient mClient;

    private final CallbackNotifier mCallbackNotifier;

    private final ProgressNotifier mProgressNotifier;

    private static OkNet sInstance;

    /**
     * Each null builder field is replaced here. The client comes from
     * OkUtils.createDefaultClient(), which tries to attach a 100 MiB disk cache, and each notifier
     * gets its own MainThreadNotifier instance.
     */
    private OkNet(@NonNull Builder builder) {
        mClient = (builder.mClient != null) ? builder.mClient : OkUtils.createDefaultClient();
        mCallbackNotifier = (builder.mCallbackNotifier != null) ? builder.mCallbackNotifier : new MainThreadNotifier();
        mProgressNotifier = (builder.mProgressNotifier != null) ? builder.mProgressNotifier : new MainThreadNotifier();
    }

    @NonNull
    public static synchronized OkNet get() {
        if (sInstance == null) {
            sInstance = new OkNet.Builder().build();
        }
        return sInstance;
    }

    public static void setDefaultInstance(@NonNull OkNet instance) {
        sInstance = instance;
    }

    @NonNull
    public OkHttpClient client() {
        return mClient;
    }

    @NonNull
    CallbackNotifier callbackNotifier() {
        return mCallbackNotifier;
    }

    @NonNull
    ProgressNotifier progressNotifier() {
        return mProgressNotifier;
    }

    @NonNull
    public RequestBuilder with(@NonNull Request request) {
        return new RequestBuilder(this, request);
    }

    @NonNull
    public RequestBuilder with(@NonNull String url) {
        return new RequestBuilder(this, url);
    }

    public void removeCacheEntries(@NonNull final UrlFilter filter, @Nullable final OkCache.RemoveCallback callback) {
        // Runs on AsyncTask's thread pool rather than the serial default executor, so it does not
        // queue behind other AsyncTasks. The callback, if any, runs in onPostExecute on the main
        // thread.
        new AsyncTask<Void, Void, OkCache.RemoveResult>() {
            @Override
            protected OkCache.RemoveResult doInBackground(Void... params) {
                return removeCacheEntriesSync(filter);
            }

            @Override
            protected void onPostExecute(OkCache.RemoveResult result) {
                if (callback != null) {
                    callback.onFinished(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @NonNull
    @WorkerThread
    public OkCache.RemoveResult removeCacheEntriesSync(@NonNull final UrlFilter filter) {
        return OkCache.remove(client(), filter);
    }

    /**
     * Same pattern as removeCacheEntries, but it evicts every entry of the client's cache.
     */
    public void purgeCache(@Nullable final OkCache.PurgeCallback callback) {
        new AsyncTask<Void, Void, OkCache.PurgeResult>() {
            @Override
            protected OkCache.PurgeResult doInBackground(Void... params) {
                return purgeCacheSync();
            }

            @Override
            protected void onPostExecute(OkCache.PurgeResult result) {
                if (callback != null) {
                    callback.onFinished(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @NonNull
    @WorkerThread
    public OkCache.PurgeResult purgeCacheSync() {
        return OkCache.purge(client());
    }

    /**
     * Copies the current client and notifiers, so a builder that changes one of them yields an
     * instance that shares the rest.
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {

        private OkHttpClient mClient;

        private CallbackNotifier mCallbackNotifier;

        private ProgressNotifier mProgressNotifier;

        public Builder() {
        }

        private Builder(@NonNull OkNet net) {
            mClient = net.mClient;
            mCallbackNotifier = net.mCallbackNotifier;
            mProgressNotifier = net.mProgressNotifier;
        }

        @NonNull
        public Builder client(@NonNull OkHttpClient client) {
            // Unlike the notifier setters, this rejects a null client instead of deferring to the
            // default.
            if (client == null) {
                throw new IllegalArgumentException("client == null");
            }
            mClient = client;
            return this;
        }

        @NonNull
        public Builder callbackNotifier(CallbackNotifier notifier) {
            mCallbackNotifier = notifier;
            return this;
        }

        @NonNull
        public Builder progressNotifier(ProgressNotifier notifier) {
            mProgressNotifier = notifier;
            return this;
        }

        @NonNull
        public OkNet build() {
            return new OkNet(this);
        }

    }

}
