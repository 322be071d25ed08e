package ch.nth.oknet2;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wrapper around an existing {@link okhttp3.ResponseBody} with info on progress update
 * when reading so as to be notified every 'n'% [configurable] of bytes read
 *
 * This class is used internally to update the progress of requests
 */

public class CountingResponseBody extends ResponseBody {

	/**
	 * Wrapped body
	 */
	private final ResponseBody mDelegate;

	/**
	 * Progress listener called when progress is updated
	 */
	private final ProgressListener mProgressListener;

	/**
	 * Percentage step size (termed as 'n') after reading that many percentage of bytes
	 * -> call the {@code ProgressListener#onUpdate} method
	 */
	private final double mNotifyStep;

	private final ProgressNotifier mNotifier;

	/**
	 * Next percentage to notify after; it will be incremented by the value of {@link #mNotifyStep}
	 * automatically each time progress is notified
	 */
	private double mNextNotifyPercentage;

	private BufferedSource mBufferedSource;

	private CountingResponseBody(@NonNull Builder builder) {
		mDelegate = builder.mDelegate;
		mProgressListener = builder.mProgressListener;
		// Converts percent to a fraction. The default 1 gives 0.01, i.e. a notification about
		// every 1% of bytes read.
		mNotifyStep = builder.mNotifyStepPercent / 100.0f;
		// Without a notifier, progress is posted to the main thread.
		mNotifier = builder.mNotifier != null ? builder.mNotifier : new MainThreadNotifier();
	}

	@Override
	public MediaType contentType() {
		return mDelegate.contentType();
	}

	@Override
	public long contentLength() {
		return mDelegate.contentLength();
	}

	@Override
	public BufferedSource source() {
		// The source is built once and reused, so every caller reads through the same counter and
		// bytes are not counted twice.
		if (mBufferedSource == null)
			mBufferedSource = Okio.buffer(new CountingSource(mDelegate.source()));
		return mBufferedSource;
	}

	/**
	 * Wrapped source
	 */
	private final class CountingSource extends ForwardingSource {

		long totalBytesRead = 0L;

		public CountingSource(Source delegate) {
			super(delegate);
		}

		@Override
		public long read(Buffer sink, long byteCount) throws IOException {
			long bytesRead = super.read(sink, byteCount);
			// read() returns the number of bytes read, or -1 if this source is exhausted
			totalBytesRead += bytesRead != -1 ? bytesRead : 0;
			if (mProgressListener == null)
				return bytesRead;
			// With an unknown length (-1), no progress is reported at all.
			long contentLength = mDelegate.contentLength();
			if (contentLength == -1)
				return bytesRead;
			// There is at most one notification per read; a read crossing several steps advances
			// the threshold by a single step.
			boolean notify = totalBytesRead / (double) contentLength > mNextNotifyPercentage
					|| (bytesRead != -1 && totalBytesRead == contentLength);
			if (notify) {
				// The threshold is never reset, so it keeps rising for as long as this body is
				// read.
				mNextNotifyPercentage += mNotifyStep;
				mNotifier.notifyProgress(mProgressListener, totalBytesRead, contentLength);
			}
			return bytesRead;
		}
	}

	public static class Builder {

		private final ResponseBody mDelegate;

		private ProgressListener mProgressListener;

		private double mNotifyStepPercent = 1;

		private ProgressNotifier mNotifier;

		/**
		 * @param delegate Wrapped response body
		 */
		public Builder(@NonNull ResponseBody delegate) { mDelegate = delegate; }

		public Builder progressListener(ProgressListener progressListener) {
			mProgressListener = progressListener;
			return this;
		}

		/**
		 * Step taken for reading percentage of bytes
		 * @param notifyStepPercent Default value = {@code 1.0}
		 */
		public Builder notifyStep(double notifyStepPercent) {
			mNotifyStepPercent = notifyStepPercent;
			return this;
		}

		/**
		 * @param notifier Default value = {@code new MainThreadNotifier()}
		 */
		public Builder notifier(ProgressNotifier notifier) {
			mNotifier = notifier;
			return this;
		}

		public CountingResponseBody build() {
			return new CountingResponseBody(this);
		}

	}

}
