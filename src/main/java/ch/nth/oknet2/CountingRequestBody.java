package ch.nth.oknet2;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wrapper around an existing {@link okhttp3.RequestBody} with info on progress update
 * when writing so as to be notified every 'n'% [configurable] of bytes written
 *
 * This class is used internally to update the progress of requests
 */

public class CountingRequestBody extends RequestBody {

	/**
	 * Wrapped body
	 */
	private final RequestBody mDelegate;

	/**
	 * Progress listener called when progress is updated
	 */
	private final ProgressListener mProgressListener;

	/**
	 * Percentage step size (termed as 'n') after sending that many percentage of bytes
	 * -> call the {@code ProgressListener#onUpdate} method
	 */
	private final double mNotifyStep;

	private final ProgressNotifier mNotifier;

	/**
	 * Next percentage to notify after; it will be incremented by the value of {@link #mNotifyStep}
	 * automatically each time progress is notified
	 */
	private double mNextNotifyPercentage;

	private CountingRequestBody(@NonNull Builder builder) {
		mDelegate = builder.mDelegate;
		mProgressListener = builder.mProgressListener;
		// Converts percent to a fraction. The default 1 gives 0.01, i.e. a notification about
		// every 1% of bytes.
		mNotifyStep = builder.mNotifyStepPercent / 100.0f;
		// Without a notifier, progress is posted to the main thread.
		mNotifier = builder.mNotifier != null ? builder.mNotifier : new MainThreadNotifier();
	}

	@Override
	public MediaType contentType() {
		return mDelegate.contentType();
	}

	@Override
	public long contentLength() throws IOException {
		return mDelegate.contentLength();
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		// The counting sink is buffered and flushed here, so every counted byte reaches the real
		// sink before writeTo returns.
		// Each write, such as a retry, reports its progress from the start again.
		mNextNotifyPercentage = 0;
		BufferedSink countSink = Okio.buffer(new CountingSink(sink));
		mDelegate.writeTo(countSink);
		countSink.flush();
	}

	/**
	 * Wrapped sink
	 */
	private final class CountingSink extends ForwardingSink {

		private long bytesWritten = 0;

		private CountingSink(Sink delegate) {
			super(delegate);
		}

		@Override
		public void write(Buffer source, long byteCount) throws IOException {
			super.write(source, byteCount);
			// Bytes are counted only after the delegate write returns, so a failing write adds
			// nothing.
			bytesWritten += byteCount;
			if (mProgressListener == null)
				return;
			final long contentLength = contentLength();
			// With an unknown length (-1), no progress is reported at all.
			if (contentLength == -1)
				return;
			// There is at most one notification per write. A write jumping from 0% to 5% with a 1%
			// step notifies once and raises the threshold only to 1%; later writes catch up.
			boolean notify = bytesWritten / (double) contentLength > mNextNotifyPercentage
					|| bytesWritten == contentLength;
			if (notify) {
				mNextNotifyPercentage += mNotifyStep;
				mNotifier.notifyProgress(mProgressListener, bytesWritten, contentLength);
			}
		}
	}

	public static class Builder {

		private final RequestBody mDelegate;

		private ProgressListener mProgressListener;

		private double mNotifyStepPercent = 1;

		private ProgressNotifier mNotifier;

		/**
		 * @param delegate Wrapped request body
		 */
		public Builder(@NonNull RequestBody delegate) { mDelegate = delegate; }

		public Builder progressListener(ProgressListener progressListener) {
			mProgressListener = progressListener;
			return this;
		}

		/**
		 * Step taken for sending percentage of bytes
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

		public CountingRequestBody build() {
			return new CountingRequestBody(this);
		}

	}

}
