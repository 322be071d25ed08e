/*
 * Shows a PDF file, named by path in the arguments, in a MuPDF reader view under an overlay made
 * of a page label and a seek bar. newInstance stores the path, onCreateView binds the overlay
 * views, and onActivityCreated opens the file, restores the saved page and starts a five-second
 * hide timer. Page changes reported by the reader view call pageUpdated to sync the label and bar.
 * Dragging the bar changes only the label until release, when the view jumps to that page. Taps
 * toggle the overlay with alpha fades, and mCurrentPage carries the page across instance-state
 * saves.
 */
package ch.nth.android.pdf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.MuPDFReaderView;

import java.io.File;

public class PdfFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * Arguments key for the file path, which is opened as a filesystem path through java.io.File.
     */
    public final static String EXTRA_FILENAME = "extra_filename";
    /**
     * When true in the arguments, only the page label is hidden; the seek bar stays.
     */
    public final static String EXTRA_HIDE_TOOLBAR = "hide_toolbar";

    private MuPDFCore mCore;
    private MuPDFReaderView mDocView;

    private MuPDFPageAdapter mAdapter;

    private FrameLayout mContainer;
    private View mExtraContainer;
    private TextView mText;
    private SeekBar mSeek;

    /** A handler which we can use to do time-related stuff. */
    private Handler mHandler = new Handler();

    private PdfMainDocClickListener mPdfMainDocClickListener;

    /**
     * Last page index reported by the reader view; it is saved in onSaveInstanceState and used as
     * the start page after recreation.
     */
    private int mCurrentPage;

    private final static String STATE_CURRENT_PAGE = "current_page";

    public static PdfFragment newInstance(String filename) {
        return newInstance(filename, null);
    }

    /**
     * The extras are copied after the path, so an extras entry under EXTRA_FILENAME replaces the
     * filename.
     */
    public static PdfFragment newInstance(String filename, Bundle extras) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_FILENAME, filename);
        if (extras != null) {
            arguments.putAll(extras);
        }
        PdfFragment fragment = new PdfFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pdf_fragment, container, false);

        mContainer = (FrameLayout) view.findViewById(R.id.pdf_container);
        mExtraContainer = view.findViewById(R.id.pdf_extra_container);
        mText = (TextView) view.findViewById(R.id.pdf_text);
        mSeek = (SeekBar) view.findViewById(R.id.pdf_seek);
        mSeek.setOnSeekBarChangeListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hidden first so nothing shows when there is no file or it fails to open; it is made
        // visible only inside the try.
        mExtraContainer.setVisibility(View.INVISIBLE);

        String filename;
        final Bundle args = getArguments();
        // Without arguments or a path, no document is opened and no hide is scheduled.
        if (args == null) {
            return;
        }
        filename = args.getString(EXTRA_FILENAME);
        if (TextUtils.isEmpty(filename)) {
            return;
        }
        if (args.getBoolean(EXTRA_HIDE_TOOLBAR, false)) {
            mText.setVisibility(View.GONE);
        }

        // Restore current page if it exists
        if (savedInstanceState != null) {
            // The default 0 opens the first page when the key is missing.
            mCurrentPage = savedInstanceState.getInt(STATE_CURRENT_PAGE, 0);
        }

        // A missing or unreadable file skips the reader entirely and leaves the overlay invisible,
        // but the hide timer is still posted below.
        File file = new File(filename);

        // Open the MuPDF pane
        if (file.exists() && file.canRead()) {
            try {
                mExtraContainer.setVisibility(View.VISIBLE);
                mCore = new MuPDFCore(getActivity(), filename);
                mAdapter = new MuPDFPageAdapter(getActivity(), null, mCore);
                // Subclassed inline to hook page changes, which update mCurrentPage and the
                // overlay, and taps on the main document area.
                mDocView = new MuPDFReaderView(getActivity()) {
                    @Override
                    protected void onMoveToChild(int pageIndex) {
                        super.onMoveToChild(pageIndex);
                        mCurrentPage = pageIndex;
                        pageUpdated();
                    }

                    @Override
                    protected void onTapMainDocArea() {
                        // The listener runs before the overlay is toggled, on every tap in the
                        // main area.
                        if (mPdfMainDocClickListener != null) {
                            mPdfMainDocClickListener.onPdfMainDocClick();
                        }
                        if (isExtraContainerVisible()) {
                            hideExtraContainer();
                        } else {
                            showExtraContainer();
                        }
                    }
                };
                mDocView.setAdapter(mAdapter);
                // Clears anything already in the container so only one reader view is attached.
                mContainer.removeAllViews();
                mContainer.addView(mDocView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Progress is a zero-based page index. For example, 10 pages gives a range of
                // 0..9. Set before the page, so a restored page above 100 is not clamped.
                mSeek.setMax(mCore.countPages() - 1);
                mDocView.setDisplayedViewIndex(mCurrentPage);
                // Syncs the label and bar to the page the view now displays.
                pageUpdated();

            } catch (Exception e) {
                // The file can't be opened as a PDF: no overlay, and the user is told.
                mExtraContainer.setVisibility(View.INVISIBLE);
                Toast.makeText(getActivity(), R.string.pdf_open_error, Toast.LENGTH_LONG).show();
            }
        }
        // Runs even when nothing was opened; hiding an already invisible overlay only animates
        // alpha to 0 and then sets GONE.
        scheduleHideExtraContainer();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CURRENT_PAGE, mCurrentPage);
    }

    @Override
    public void onDestroy() {
        // mCore is null when the file was never opened or its construction threw.
        if (mCore != null) {
            mCore.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Reads the index from the view, not from mCurrentPage, and shows it one-based: index 0 of 12
     * pages gives "1 / 12". Setting the progress here also triggers onProgressChanged, which
     * writes the same text.
     */
    private void pageUpdated() {
        if (mDocView == null || mAdapter == null) {
            return;
        }
        int index = mDocView.getDisplayedViewIndex();
        int pageCount = mAdapter.getCount();
        mText.setText((index + 1) + " / " + pageCount);
        mSeek.setProgress(index);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Before a document is open there is no page count to show.
        if (mAdapter == null) {
            return;
        }
        // Follows the drag live, while the page itself changes only in onStopTrackingTouch;
        // progress 4 of 12 pages shows "5 / 12".
        mText.setText((progress + 1) + " / " + mAdapter.getCount());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Whenever the user starts messing with the SeekBar, do not hide the toolbar.
        mHandler.removeCallbacks(mScheduleHideRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mDocView == null) {
            return;
        }
        // Jumps to the released position, then restarts the hide timer that onStartTrackingTouch
        // cancelled.
        mDocView.setDisplayedViewIndex(seekBar.getProgress());
        scheduleHideExtraContainer();
    }

    private void scheduleHideExtraContainer() {
        // Removing before posting keeps at most one pending hide, so each call restarts the 5000
        // ms countdown.
        mHandler.removeCallbacks(mScheduleHideRunnable);
        mHandler.postDelayed(mScheduleHideRunnable, 5000);
    }

    private void showExtraContainer() {
        // Visibility is restored when the fade-in starts, since a finished fade-out leaves the
        // overlay GONE.
        ViewPropertyAnimator animation = mExtraContainer.animate().alpha(1f);
        animation.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mExtraContainer.setVisibility(View.VISIBLE);
            }
        });
        animation.start();
        // A shown overlay hides itself again after the delay.
        scheduleHideExtraContainer();
    }

    private void hideExtraContainer() {
        ViewPropertyAnimator animation = mExtraContainer.animate().alpha(0f);
        animation.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mExtraContainer.setVisibility(View.GONE);
            }
        });
        animation.start();
    }

    private boolean isExtraContainerVisible() {
        // Both checks are needed: after a fade-out the view is GONE, and during one its alpha is
        // still above 0, so a tap mid-fade counts as visible and hides again.
        return mExtraContainer.getAlpha() > 0 && mExtraContainer.getVisibility() == View.VISIBLE;
    }

    /** A Runnable object which hides the toolbar when run. */
    private Runnable mScheduleHideRunnable = new Runnable() {
        public void run() {
            hideExtraContainer();
        }
    };

    /**
     * Pass null to stop notifications; the listener is called from the reader view's tap hook.
     */
    public void setPdfMainDocClickListener(PdfMainDocClickListener listener){
        mPdfMainDocClickListener = listener;
    }

    public interface PdfMainDocClickListener {

        public void onPdfMainDocClick();
    }

}
