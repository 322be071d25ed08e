/*
 * Removes offline content. For each URL that Prefs records as downloaded, it deletes the file at
 * FileDownloader's default save path for that URL. It then replaces the stored list with an empty
 * one and clears the Ballista cache and Glide's disk cache. All of this runs on the IntentService
 * worker thread, which Glide's clearDiskCache needs.
 */
package ch.nth.android.kapers.settings.download.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import ch.nth.android.kapers.data.Ballista;
import ch.nth.android.kapers.data.utils.Prefs;

import com.bumptech.glide.Glide;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.Iterator;

public class DeleteService extends IntentService {
    public static final String TAG = DeleteService.class.getSimpleName();

    public DeleteService(String name) {
        super(name);
    }

    public DeleteService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "Service created");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "Service destroyed");
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        DownloadedLinks downloadedLinks = Prefs.getDownloadedLinks();

        // A null or empty list skips only the file deletion; the reset and both cache clears below
        // still run.
        if (downloadedLinks != null && !downloadedLinks.getDownloadedLinks().isEmpty()) {
            Iterator<String> iterator = downloadedLinks.getDownloadedLinks().iterator();
            while (iterator.hasNext()) {
                String item = iterator.next();
                // Same path derivation DownloadService uses when it checks whether a PDF is
                // already on disk.
                File file = new File(FileDownloadUtils.getDefaultSaveFilePath(item));
                if (file.exists()) {
                    if (file.delete()) {
                        continue;
                    }
                    else {
                        // The loop goes on after a failed delete. The link is dropped by the reset
                        // below all the same, so later runs won't find this file again.
                        Log.e(TAG, "Couldn't delete file with link:" + item);
                    }
                }
            }
        }
        // Reset the stored downloaded links.
        Prefs.setDownloadedLink(new DownloadedLinks());
        // Clear the Ballista cache
        Ballista.with().clearCache();
        // Clear Glide disk cache
        Glide.get(getApplicationContext()).clearDiskCache();

    }
}
