package ch.nth.android.kapers.pdf;

import android.net.Uri;

import ch.nth.android.kapers.mvp.BasePresenter;
import ch.nth.android.kapers.mvp.BaseView;

public interface PdfContract {

    interface View extends BaseView {
        void showLoadingIndicator(boolean show);

        /** Shows the downloaded PDF; the uri is its plain file path. */
        void showPdf(Uri uri);

        void showUnsupportedFileFormat();

        void showNoConnection();

        void showProgress(int soFarBytes, int totalBytes);
    }

    interface Presenter extends BasePresenter<View> {
        /** Downloads the PDF, when it isn't on disk yet, and shows it. */
        void preparePdf(String url);

        /** Downloads the PDF, when it isn't on disk yet, without telling the view. */
        void prefetchPdf(String url);
    }
}
