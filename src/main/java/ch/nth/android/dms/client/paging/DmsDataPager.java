/*
 * Tracks page-by-page loading of a list: the page to request next, whether more data is expected,
 * and whether a request is running. In a load cycle the caller checks canLoad, sets the loading
 * flag, and requests getPageNumber with getPageSize. It then reports through a notifyDataSuccess
 * overload or notifyDataFailed, and each of these clears the flag. A success advances the page
 * counter, and a reported total or a page shorter than the page size can end paging.
 */
package ch.nth.android.dms.client.paging;

import ch.nth.android.dms.api.ListWrapper;

import java.util.List;

public class DmsDataPager {

    private final int mPageSize;

    private int mPageNumber;
    private int mTotalItemsInitial;
    private int mTotalItems;
    private boolean mDisableIfSmallPageReceived;
    private boolean mPagingEnabled = true;
    private boolean mLoadingInProgress;

    private DmsDataPager(Builder builder) {
        mPageSize = builder.mPageSize;
        mPageNumber = builder.mCurrentPage;
        mDisableIfSmallPageReceived = builder.mDisableIfSmallPageReceived;
        mTotalItemsInitial = mTotalItems = builder.mTotalItems;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public int getTotalItems() {
        return mTotalItems;
    }

    public boolean isLoadingInProgress() {
        return mLoadingInProgress;
    }

    public void setLoadingInProgress(boolean loadingInProgress) {
        mLoadingInProgress = loadingInProgress;
    }

    public void disablePaging() {
        mPagingEnabled = false;
    }

    public void reset() {
        mPageNumber = 0;
        mPagingEnabled = true;
        // Restores the builder's total but not its starting page: reset goes back to page 0, and
        // it leaves the loading flag unchanged.
        mTotalItems = mTotalItemsInitial;
    }

    public boolean canLoad() {
        return !mLoadingInProgress && hasMoreData();
    }

    public boolean hasMoreData() {
        // Example with page size 20 and total 45: pages 0, 1 and 2 start at 0, 20 and 40, all
        // below 45, while page 3 starts at 60 and so ends paging.
        return mPagingEnabled && (mPageNumber) * mPageSize < mTotalItems;
    }

    public void notifyDataSuccess(final ListWrapper wrapper) {
        mLoadingInProgress = false;
        // A null wrapper only clears the loading flag and the page does not advance; a wrapper
        // with null data counts as 0 items received.
        if (wrapper == null) {
            return;
        }
        final List data = wrapper.getData();
        notifyDataSuccess(data != null ? data.size() : 0, wrapper.getTotal());
    }

    public void notifyDataSuccess(final int itemsReceived, final int totalItems) {
        mTotalItems = totalItems;
        notifyDataSuccess(itemsReceived);
    }

    public void notifyDataSuccess(final int itemsReceived) {
        notifyDataSuccess();
        checkPageConstraints(itemsReceived);
    }

    public void notifyDataSuccess() {
        mLoadingInProgress = false;
        // This overload skips the short-page check, so here only the total or disablePaging can
        // stop paging.
        mPageNumber++;
    }

    public void notifyDataFailed() {
        // The page number is unchanged, so the next load asks for the same page again.
        mLoadingInProgress = false;
    }

    private void checkPageConstraints(final int itemsReceived) {
        if (mDisableIfSmallPageReceived && itemsReceived < mPageSize) {
            disablePaging();
        }
    }

    public static class Builder {
        private final int mPageSize;

        private int mCurrentPage = 0;
        /**
         * With this default the total does not limit paging in practice, which leaves a short page
         * or a total reported on success to end it.
         */
        private int mTotalItems = Integer.MAX_VALUE;
        private boolean mDisableIfSmallPageReceived = true;

        public Builder(int pageSize) {
            mPageSize = pageSize;
        }

        public Builder setCurrentPage(int currentPage) {
            mCurrentPage = currentPage;
            return this;
        }

        public Builder setTotalItems(int totalItems) {
            mTotalItems = totalItems;
            return this;
        }

        public Builder setDisableIfSmallPageReceived(boolean disableIfSmallPageReceived) {
            mDisableIfSmallPageReceived = disableIfSmallPageReceived;
            return this;
        }

        public DmsDataPager build() {
            return new DmsDataPager(this);
        }
    }
}
