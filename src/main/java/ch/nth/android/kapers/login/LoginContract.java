/*
 * Defines the MVP pair for the login screen: the presenter takes the typed email and password, and
 * answers through the view's loading, error and navigation callbacks.
 */
package ch.nth.android.kapers.login;

import ch.nth.android.kapers.mvp.BasePresenter;
import ch.nth.android.kapers.mvp.BaseView;

public interface LoginContract {


    interface View extends BaseView {


        void showLoadingIndicator(boolean active);

        void showLoginError();

        void showServerError();

        void showNoConnectionError();

        void showMainActivity();
    }

    interface Presenter extends BasePresenter<View> {

        void login(String email, String password);
    }

}
