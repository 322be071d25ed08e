/*
 * Pairs a splash view, which shows a connection error or opens the next activity, with a presenter
 * that starts the remote config request.
 */
package ch.nth.android.kapers.splash.contract;

import ch.nth.android.kapers.mvp.BasePresenter;
import ch.nth.android.kapers.mvp.BaseView;

public interface SplashContract {
    interface View extends BaseView {
        void showNoConnectionError();

        void startActivity(Class activityClass);
    }

    interface Presenter extends BasePresenter<View> {
        void requestRemoteConfig();
    }
}
