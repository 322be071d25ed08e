/*
 * Pairs a view that receives a daily ops URL with a presenter that starts fetching it.
 */
package ch.nth.android.kapers.main.contract;

import ch.nth.android.kapers.mvp.BasePresenter;
import ch.nth.android.kapers.mvp.BaseView;

public interface MainContract {
    interface View extends BaseView {
        void dailyOpsUrlFound(String opsUrl);
    }

    interface Presenter extends BasePresenter<View> {
        void getDailyOpsUrl();
    }
}
