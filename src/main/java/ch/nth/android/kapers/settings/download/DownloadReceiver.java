/*
 * Receives the results DownloadService sends and passes them on to an optional DownloadProgress
 * listener, on the thread of the Handler given to the constructor. Progress codes carry a
 * percentage under the PROGRESS key, and completion codes carry a timestamp under the COMPLETED
 * key.
 */
package ch.nth.android.kapers.settings.download;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.os.ResultReceiver;

import ch.nth.android.kapers.data.utils.Prefs;

public class DownloadReceiver extends ResultReceiver {
    private DownloadProgress receiver;

    public DownloadReceiver(Handler handler) {
        super(handler);
    }


    public void setReceiver(DownloadProgress receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode == Constants.RESULT_PROGRESS) {
            int progress = resultData.getInt(Constants.PROGRESS);
            if (receiver != null) {
                receiver.onProgressUpdated(progress);
            }
        }
        if (resultCode == Constants.RESULT_COMPLETED) {
            long timestamp = resultData.getLong(Constants.COMPLETED);
            // Stored before the listener check, so the last-download time is kept even when no
            // listener is set.
            Prefs.setLastDownloaded(timestamp);
            if (receiver != null) {
                receiver.onDownloadCompleted(timestamp);
            }
        }
    }

    public interface DownloadProgress {
        public void onProgressUpdated(int progress);

        public void onDownloadCompleted(long lastDownloaded);
    }
}
