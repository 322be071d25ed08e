/*
 * Stand-in for MuPDF's MuPDFReaderView (not served here): shows the adapter's view of one page at
 * a time, reports each page change to onMoveToChild and a tap to onTapMainDocArea.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class MuPDFReaderView extends FrameLayout {

    private Adapter mAdapter;
    private int mCurrent;

    public MuPDFReaderView(Context context) {
        super(context);
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    public int getDisplayedViewIndex() {
        return mCurrent;
    }

    public void setDisplayedViewIndex(int index) {
        if (mAdapter == null || index < 0 || index >= mAdapter.getCount()) {
            return;
        }
        mCurrent = index;
        View page = mAdapter.getView(index, getChildCount() > 0 ? getChildAt(0) : null, this);
        if (page.getParent() != this) {
            removeAllViews();
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onMoveToChild(index);
    }

    protected void onMoveToChild(int pageIndex) {
    }

    protected void onTapMainDocArea() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            onTapMainDocArea();
        }
        return true;
    }
}
