package ch.nth.oknet2;

import android.os.Looper;

/**
 * Delivers every callback and progress update on the UI thread. Counting bodies use it by default.
 */
public class MainThreadNotifier extends LooperNotifier {

	/**
	 * Notifier on UI thread
	 */
	public MainThreadNotifier() {
		super(Looper.getMainLooper());
	}

}
