/*
 * Screen half of the PDF view pair: on first creation it passes the URL from its intent extras to
 * PdfPresenter, then shows what the presenter reports. Possible results are a progress bar, a
 * PdfFragment for the file, or an error dialog that closes the screen. The active flag, together
 * with isFinishing, tells the presenter whether callbacks may still touch the screen.
 */
package ch.nth.android.kapers.pdf.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.base.BaseActivity;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.pdf.PdfContract;
import ch.nth.android.kapers.pdf.presenter.PdfPresenter;
import ch.nth.android.kapers.utils.Extras;
import ch.nth.android.pdf.PdfFragment;

/**
 * Shows one PDF, downloaded by PdfPresenter, in a PdfFragment; the title goes in the toolbar.
 */
public class PdfActivity extends BaseActivity implements PdfContract.View,
        PdfFragment.PdfMainDocClickListener {

    /**
     * Built at field initialisation with this activity as its view, so each activity instance has
     * its own presenter.
     */
    private final PdfContract.Presenter presenter = new PdfPresenter(this);
    private ProgressBar progressBar;
    /**
     * Set to true in onCreate and to false in onDestroy; isActive reads it.
     */
    private boolean active;

    @NonNull
    public static Intent getIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, PdfActivity.class);
        Extras.putTitle(intent, title);
        Extras.putUrl(intent, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setContentView(R.layout.activity_pdf);
        setToolbarTitle(Extras.getTitle(this));
        progressBar = findViewById(R.id.progress_bar);
        active = true;
        // Runs only on first creation, so a recreated activity (for example after rotation) does
        // not ask the presenter again.
        if (savedInstanceState == null) {
            presenter.preparePdf(Extras.getUrl(this));
        }
    }

    @Override
    protected void onDestroy() {
        active = false;
        super.onDestroy();
    }

    @Override
    public boolean isActive() {
        // Also false once finish has been called, so late download callbacks are dropped while the
        // screen closes.
        return active && !isFinishing();
    }

    @Override
    public void showLoadingIndicator(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPdf(Uri uri) {
        // The uri holds a plain file path, and toString hands that path to the fragment.
        PdfFragment fragment = PdfFragment.newInstance(uri.toString());
        fragment.setPdfMainDocClickListener(this);
        showFragment(fragment);
    }

    @Override
    public void showUnsupportedFileFormat() {
        showDialog(Translations.getString("pdfWrongFormat"));
    }

    @Override
    public void showNoConnection() {
        showDialog(Translations.getString("errorNoInternetConnection"));
    }

    @Override
    public void showProgress(int soFarBytes, int totalBytes) {
        // A total of zero or less means the size is unknown, so the bar stays as it was. With 512
        // of 2048 bytes the bar shows a quarter.
        if (totalBytes > 0) {
            progressBar.setIndeterminate(false);
            progressBar.setMax(totalBytes);
            progressBar.setProgress(soFarBytes);
        }
    }

    // toggle toolbar when the pdf document is tapped
    @Override
    public void onPdfMainDocClick() {
        // Hides a visible toolbar and shows a hidden one, so each tap on the document flips it.
        toolbar.setVisibility(toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Both error dialogs use the same close label. Closing one also finishes the activity, so no
     * empty screen is left.
     */
    private void showDialog(String message) {
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(Translations.getString("pdfWrongFormatClose"),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                finish();
                            }
                        }).create().show();
    }
}
