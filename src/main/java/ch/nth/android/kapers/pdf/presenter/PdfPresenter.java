/*
 * Fetches a PDF for PdfContract views and reports the outcome to the view. preparePdf and
 * prefetchPdf share one download path, and only preparePdf updates the view. The local file path
 * is derived from the URL, so a file already at that path is reused without a network call. Before
 * every view update the code checks MvpUtils.isActive, because callbacks can arrive after the
 * screen has closed.
 */
package ch.nth.android.kapers.pdf.presenter;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import ch.nth.android.kapers.data.Dms;
import ch.nth.android.kapers.data.utils.Utils;
import ch.nth.android.kapers.mvp.MvpUtils;
import ch.nth.android.kapers.pdf.PdfContract;
import ch.nth.android.utils.appcontext.AppContext;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads a PDF with FileDownloader to the path that DownloadService and DeleteService use,
 * with the DMS Authorization header, and hands the view the file's path. A file already on disk
 * is shown without a download.
 */
public class PdfPresenter implements PdfContract.Presenter {
    private static final String TAG = "PdfPresenter";

    /**
     * Held for the presenter's lifetime and checked before every update.
     */
    private final PdfContract.View view;

    public PdfPresenter(PdfContract.View view) {
        this.view = view;
    }

    @Override
    public void preparePdf(String url) {
        download(url, true);
    }

    @Override
    public void prefetchPdf(String url) {
        download(url, false);
    }

    /**
     * The checks run in this order: no URL, file already present, no network, then download. A
     * stored file is therefore shown even when offline.
     */
    private void download(String url, final boolean show) {
        if (TextUtils.isEmpty(url)) {
            if (show && MvpUtils.isActive(view)) {
                view.showNoConnection();
            }
            return;
        }
        // The same URL always maps to the same path, which is what makes the existence check work
        // as a cache.
        final String path = FileDownloadUtils.getDefaultSaveFilePath(url);
        if (new File(path).exists()) {
            if (show) {
                showFile(path);
            }
            return;
        }
        if (!Utils.hasActiveNetworkConnection(AppContext.get())) {
            if (show && MvpUtils.isActive(view)) {
                view.showNoConnection();
            }
            return;
        }
        // The indicator is shown only when a real download starts; the stored-file path skips it.
        if (show && MvpUtils.isActive(view)) {
            view.showLoadingIndicator(true);
        }
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .addHeader("Authorization", Dms.with().getAuthHeader())
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Progress is forwarded only while the view can still be updated.
                        if (show && MvpUtils.isActive(view)) {
                            view.showProgress(soFarBytes, totalBytes);
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // showFile checks view activity itself; a prefetch stops here with the
                        // file saved.
                        if (show) {
                            showFile(path);
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.e(TAG, "download " + task.getUrl(), e);
                        if (show && MvpUtils.isActive(view)) {
                            view.showLoadingIndicator(false);
                            view.showNoConnection();
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                })
                .start();
    }

    /**
     * Hides the indicator before deciding, so it is cleared whichever message follows.
     */
    private void showFile(String path) {
        if (!MvpUtils.isActive(view)) {
            return;
        }
        view.showLoadingIndicator(false);
        // Judged by the file's bytes rather than the URL: a saved file without the PDF header gets
        // the unsupported-format message.
        if (isPdf(new File(path))) {
            view.showPdf(Uri.parse(path));
        } else {
            view.showUnsupportedFileFormat();
        }
    }

    /** A PDF file starts with "%PDF". */
    private static boolean isPdf(File file) {
        byte[] magic = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            // A file shorter than four bytes, or any read error, counts as not a PDF.
            return in.read(magic) == 4 && "%PDF".equals(new String(magic, "US-ASCII"));
        } catch (IOException e) {
            return false;
        }
    }
}
