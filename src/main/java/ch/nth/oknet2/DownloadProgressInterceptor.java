/*
 * Wraps each response body passing through the OkHttp chain in a CountingResponseBody, so the
 * given listener hears of read progress through the given notifier.
 */
package ch.nth.oknet2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Interceptor for downloading responses
 */
class DownloadProgressInterceptor implements Interceptor {

	private ProgressListener mProgressListener;

	private ProgressNotifier mProgressNotifier;

	DownloadProgressInterceptor(ProgressListener progressListener, ProgressNotifier progressNotifier) {
		mProgressListener = progressListener;
		mProgressNotifier = progressNotifier;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request originalRequest = chain.request();
		// The request goes on unchanged; progress is only counted later, as the caller reads the
		// body of the returned response.
		Response originalResponse = chain.proceed(originalRequest);
		// A null notifier makes CountingResponseBody fall back to a MainThreadNotifier.
		ResponseBody responseBody = new CountingResponseBody.Builder(originalResponse.body())
				.progressListener(mProgressListener)
				.notifier(mProgressNotifier).build();
		return originalResponse.newBuilder().body(responseBody).build();
	}
}
