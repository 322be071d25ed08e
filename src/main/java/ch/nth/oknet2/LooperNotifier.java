/*
 * Moves success, error and progress notifications onto the thread of a given Looper. Each notify
 * method packs its arguments into a holder object and sends it as a Message to a Handler bound to
 * that looper. The handler then unpacks the holder there and calls the callback or listener.
 * Progress holders are pooled and reused, while success and error holders are created fresh for
 * each call.
 */
package ch.nth.oknet2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pools;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Notifier with the given {@code LOOPER}
 */
public class LooperNotifier implements CallbackNotifier, ProgressNotifier {

	/**
	 * The what codes tell NotifyHandler which holder type sits in msg.obj, so they must stay
	 * distinct.
	 */
	private static final int MESSAGE_SUCCESS = 10;
	private static final int MESSAGE_ERROR = 11;
	private static final int MESSAGE_NOTIFY_PROGRESS = 12;

	private final NotifyHandler mHandler;

	public LooperNotifier(@NonNull Looper looper) {
		mHandler = new NotifyHandler(looper);
	}

	@Override
	public void notifySuccess(@NonNull OkCallback callback, @NonNull Call call,
	                          @NonNull Response response, @Nullable Object data) {
		// sendToTarget only queues the message, so onSuccess runs later on the looper thread, not
		// before this method returns.
		Message message = mHandler.obtainMessage(MESSAGE_SUCCESS);
		message.obj = new SuccessObj(callback, call, response, data);
		message.sendToTarget();
	}

	@Override
	public void notifyError(@NonNull OkCallback callback, @NonNull Call call, @NonNull Exception e) {
		Message message = mHandler.obtainMessage(MESSAGE_ERROR);
		message.obj = new ErrorObj(callback, call, e);
		message.sendToTarget();
	}

	@Override
	public void notifyProgress(@NonNull ProgressListener listener, long bytesReadSoFar, long totalBytes) {
		Message message = mHandler.obtainMessage(MESSAGE_NOTIFY_PROGRESS);
		// Progress can fire many times per body, so this holder comes from a pool instead of a new
		// allocation.
		message.obj = NotifyObj.obtain(listener, bytesReadSoFar, totalBytes);
		message.sendToTarget();
	}

	/**
	 * Model class for {@link OkCallback#onSuccess} object
	 */
	private static class SuccessObj {

		final OkCallback callback;

		final Call call;

		final Response response;

		final Object data;

		SuccessObj(@NonNull OkCallback callback, @NonNull Call call,
		           @NonNull Response response, @Nullable Object data) {
			this.callback = callback;
			this.call = call;
			this.response = response;
			this.data = data;
		}
	}

	/**
	 * Model class for {@link OkCallback#onError} object
	 */
	private static class ErrorObj {

		final OkCallback callback;

		final Call call;

		final Exception error;

		ErrorObj(@NonNull OkCallback callback, @NonNull Call call, @NonNull Exception error) {
			this.callback = callback;
			this.call = call;
			this.error = error;
		}
	}

	private static class NotifyObj {

		/**
		 * Keeps up to 12 spare holders; it is synchronized because obtain runs on the notifying
		 * thread while recycle runs on the looper thread.
		 */
		private static final Pools.SynchronizedPool<NotifyObj> sPool =
				new Pools.SynchronizedPool<>(12);

		ProgressListener listener;

		long done, total;

		static NotifyObj obtain(ProgressListener listener, long done, long total) {
			NotifyObj m = sPool.acquire();
			if (m == null)
				m = new NotifyObj();
			m.listener = listener;
			m.done = done;
			m.total = total;
			return m;
		}

		void recycle() {
			// Clearing the listener stops a pooled holder from keeping it reachable; done and
			// total are overwritten on the next obtain.
			listener = null;
			sPool.release(this);
		}
	}

	private static class NotifyHandler extends Handler {

		private NotifyHandler(Looper looper) { super(looper); }

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MESSAGE_SUCCESS) {
				SuccessObj m = (SuccessObj) msg.obj;
				m.callback.onSuccess(m.call, m.response, m.data);
			} else if (msg.what == MESSAGE_ERROR) {
				ErrorObj m = (ErrorObj) msg.obj;
				m.callback.onError(m.call, m.error);
			} else if (msg.what == MESSAGE_NOTIFY_PROGRESS) {
				NotifyObj m = (NotifyObj) msg.obj;
				// Recycled only after onUpdate returns, so a later obtain cannot overwrite fields
				// the listener is still reading.
				m.listener.onUpdate(m.done, m.total);
				m.recycle();
			}
		}
	}

}
