/*
 * Carries one request against an OkNet instance and runs it either synchronously through execute
 * or asynchronously through enqueue, with file download, prefetch and cache removal built on top.
 * Both paths apply the same steps in order. They derive a client with a network progress
 * interceptor, wrap the request body to count uploaded bytes, run the call, wrap the response body
 * to count downloaded bytes, then parse through RealParser. Listener setters must be called before
 * execute or enqueue, which read the fields at call time.
 */
package ch.nth.oknet2;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import ch.nth.oknet2.parsers.CachingParser;
import ch.nth.oknet2.parsers.FileDownloadParser;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestBuilder {

    private final OkNet mOkNet;

    private final Request mRequest;

    /**
     * Reports upload progress of the request body. It is ignored for requests that have no body.
     */
    private ProgressListener mRequestProgressListener;

    /**
     * Reports progress while the parser reads the response body.
     */
    private ProgressListener mResponseProgressListener;

    /**
     * Applied as a network interceptor, so it does not run for responses served from the cache.
     */
    private ProgressListener mNetworkResponseProgressListener;

    /**
     * Builds a GET request, since Request.Builder defaults to GET. An invalid URL makes
     * Request.Builder throw here.
     */
    RequestBuilder(@NonNull OkNet okNet, @NonNull String url) {
        this(okNet, new Request.Builder().url(url).build());
    }

    RequestBuilder(@NonNull OkNet okNet, @NonNull Request request) {
        mOkNet = okNet;
        mRequest = request;
    }

    @NonNull
    public RequestBuilder notifyRequestProgress(final ProgressListener requestProgressListener) {
        mRequestProgressListener = requestProgressListener;
        return this;
    }

    @NonNull
    public RequestBuilder notifyResponseProgress(final ProgressListener responseProgressListener) {
        mResponseProgressListener = responseProgressListener;
        return this;
    }

    @NonNull
    public RequestBuilder notifyNetworkResponseProgress(final ProgressListener networkResponseProgressListener) {
        mNetworkResponseProgressListener = networkResponseProgressListener;
        return this;
    }

    @NonNull
    @WorkerThread
    public <T> OkResult<T> execute(@NonNull Parser<T> parser) throws IOException {
        OkHttpClient modifiedClient = modifyClientIfNecessary(mOkNet.client());
        Request modifiedRequest = modifyRequestIfNecessary(mRequest);
        final Call call = modifiedClient.newCall(modifiedRequest);
        // The response body is wrapped before parsing so that the parser's reads drive the
        // progress listener.
        Response response = modifyResponseIfNecessary(call.execute());
        // A rejected status code makes this throw IOException after the response is closed, so no
        // OkResult is returned.
        T data = new RealParser<>(parser).parse(response);
        return new OkResult<T>(call, response, data);
    }

    @NonNull
    public <T> Call enqueue(@NonNull Parser<T> parser, @Nullable OkCallback<T> callback) {
        OkHttpClient modifiedClient = modifyClientIfNecessary(mOkNet.client());
        Request modifiedRequest = modifyRequestIfNecessary(mRequest);
        Call call = modifiedClient.newCall(modifiedRequest);
        // The response listener is passed on rather than applied here, because the response only
        // exists inside the callback; CallbackProcessor wraps the body itself.
        call.enqueue(new CallbackProcessor<>(parser,
                                             callback,
                                             mResponseProgressListener,
                                             mOkNet.callbackNotifier(),
                                             mOkNet.progressNotifier()));
        return call;
    }

    @NonNull
    public Call downloadInto(@NonNull File parent, @Nullable OkCallback<File> callback) {
        return enqueue(new FileDownloadParser(parent), callback);
    }

    @NonNull
    @WorkerThread
    public OkResult<File> downloadIntoSync(@NonNull File parent) throws IOException {
        return execute(new FileDownloadParser(parent));
    }

    /**
     * Runs the request through CachingParser and delivers its Long result. The returned Call
     * allows cancellation.
     */
    @NonNull
    public Call prefetch(@Nullable OkCallback<Long> callback) {
        return enqueue(new CachingParser(), callback);
    }

    @WorkerThread
    public OkResult<Long> prefetchSync() throws IOException {
        return execute(new CachingParser());
    }

    /**
     * Runs removeCachedEntrySync on AsyncTask's thread pool and hands the result to the optional
     * callback in onPostExecute on the main thread.
     */
    public void removeCachedEntry(@Nullable final OkCache.RemoveCallback callback) {
        new AsyncTask<Void, Void, OkCache.RemoveResult>() {
            @Override
            protected OkCache.RemoveResult doInBackground(Void... params) {
                return removeCachedEntrySync();
            }

            @Override
            protected void onPostExecute(OkCache.RemoveResult result) {
                if (callback != null) {
                    callback.onFinished(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @WorkerThread
    public OkCache.RemoveResult removeCachedEntrySync() {
        // Matches the original request URL exactly, so cached variants with other query strings
        // stay in the cache.
        return OkCache.remove(mOkNet.client(), mRequest);
    }

    public void removeBaseUrlCachedEntries(@Nullable final OkCache.RemoveCallback callback) {
        new AsyncTask<Void, Void, OkCache.RemoveResult>() {
            @Override
            protected OkCache.RemoveResult doInBackground(Void... params) {
                return removeBaseUrlCachedEntriesSync();
            }

            @Override
            protected void onPostExecute(OkCache.RemoveResult result) {
                if (callback != null) {
                    callback.onFinished(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @WorkerThread
    public OkCache.RemoveResult removeBaseUrlCachedEntriesSync() {
        // Cuts the URL at the query, or at the fragment when there is no query. A URL ending in
        // /list?page=2 gives a base ending in /list.
        String url = mRequest.url().toString();

        int queryStartIndex = url.indexOf('?');
        if (queryStartIndex == -1) {
            queryStartIndex = url.indexOf('#');
        }

        final String baseUrl = (queryStartIndex != -1) ? url.substring(0, queryStartIndex) : url;
        // Matching is by prefix. Every cached URL that begins with the base is removed, including
        // all query variants and longer paths such as one ending in /listing.
        return OkCache.remove(mOkNet.client(), new UrlFilter() {
            @Override
            public boolean matches(@NonNull String url2) {
                return url2.startsWith(baseUrl);
            }
        });
    }

    /**
     * Returns the cached body file for the request URL, or null when the URL is empty, the client
     * has no cache, or nothing is cached.
     */
    @Nullable
    public File getCachedFile() {
        return getCachedFileInternal(mRequest);
    }

    @Nullable
    private File getCachedFileInternal(@NonNull Request request) {
        String url = request.url().toString();
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Cache cache = mOkNet.client().cache();
        if (cache == null) {
            return null;
        }

        // Follows OkHttp's disk cache naming: the entry key is the MD5 hex of the URL, and the .1
        // file holds the response body.
        String key = OkUtils.md5Hex(url) + ".1";
        File parent = cache.directory();
        File file = new File(parent, key);
        if (file.exists()) {
            return file;
        }

        return null;
    }

    /**
     * Modifies the {@code OkHttpClient} instance by adding interceptors if necessary. This method should only be invoked
     * immediately before executing a request.
     *
     * @param client The instance to modify.
     * @return The modified instance.
     */
    @NonNull
    private OkHttpClient modifyClientIfNecessary(@NonNull OkHttpClient client) {
        // A derived client leaves the shared client unchanged, so the interceptor only affects
        // this call.
        return (mNetworkResponseProgressListener != null) ? client.newBuilder()
                .addNetworkInterceptor(new DownloadProgressInterceptor(mNetworkResponseProgressListener,
                                                                       mOkNet.progressNotifier()))
                .build()
                : client;
    }

    /**
     * Modifies the request body by adding a wrapper if necessary.
     *
     * @param request The request to modify.
     * @return The modified request.
     */
    @NonNull
    private Request modifyRequestIfNecessary(@NonNull Request request) {
        // Requests without a body, such as GET, are left as they are even when a request listener
        // is set. Otherwise the body is wrapped and the method is kept.
        if (mRequestProgressListener != null) {
            String method = request.method();
            RequestBody body = request.body();
            if (body != null) {
                body = new CountingRequestBody.Builder(body).progressListener(mRequestProgressListener)
                        .notifier(mOkNet.progressNotifier())
                        .build();
                request = request.newBuilder().method(method, body).build();
            }
        }
        return request;
    }

    @NonNull
    private Response modifyResponseIfNecessary(@NonNull Response response) {
        // Only execute uses this; the asynchronous path does the same wrapping in
        // CallbackProcessor.onResponse.
        if (mResponseProgressListener != null) {
            ResponseBody body = new CountingResponseBody.Builder(response.body()).progressListener(
                    mResponseProgressListener)
                    .notifier(mOkNet.progressNotifier())
                    .build();
            response = response.newBuilder().body(body).build();
        }
        return response;
    }

    /**
     * Bridges OkHttp's Callback to OkCallback. It parses on OkHttp's callback thread and hands
     * success or failure to the CallbackNotifier, which decides how the OkCallback is invoked.
     */
    private static class CallbackProcessor<T> implements Callback {

        private final Parser<T> mParser;

        private final OkCallback<T> mCallback;

        private final ProgressListener mResponseProgressListener;

        private final CallbackNotifier mCallbackNotifier;

        private final ProgressNotifier mProgressNotifier;

        private CallbackProcessor(@NonNull Parser<T> parser,
                @Nullable OkCallback<T> callback,
                @Nullable ProgressListener responseProgressListener,
                @NonNull CallbackNotifier callbackNotifier,
                @NonNull ProgressNotifier progressNotifier) {
            mParser = parser;
            mCallback = callback;
            mResponseProgressListener = responseProgressListener;
            mCallbackNotifier = callbackNotifier;
            mProgressNotifier = progressNotifier;
        }

        @Override
        public void onResponse(Call call, Response response) {
            // Any exception from wrapping or parsing, including RealParser's rejection of a status
            // code, becomes an error notification instead of escaping to OkHttp.
            try {
                if (mResponseProgressListener != null) {
                    ResponseBody body = new CountingResponseBody.Builder(response.body())
                            .progressListener(mResponseProgressListener)
                            .notifier(mProgressNotifier)
                            .build();
                    response = response.newBuilder().body(body).build();
                }
                T data = new RealParser<>(mParser).parse(response);
                notifySuccess(call, response, data);
            } catch (Exception e) {
                notifyError(call, e);
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Network failures and cancelled calls arrive here.
            notifyError(call, e);
        }

        /**
         * A null callback skips only the notification; the parser has already run by this point.
         */
        private void notifySuccess(Call call, Response response, T data) {
            if (mCallback != null) {
                mCallbackNotifier.notifySuccess(mCallback, call, response, data);
            }
        }

        private void notifyError(Call call, Exception e) {
            if (mCallback != null) {
                mCallbackNotifier.notifyError(mCallback, call, e);
            }
        }

    }

}
