/*
 * Pairs a welcome view that can open the website, registration or login with a presenter bound to
 * that view type.
 */
package ch.nth.android.kapers.welcome;

import ch.nth.android.kapers.mvp.BasePresenter;
import ch.nth.android.kapers.mvp.BaseView;

public interface WelcomeContract {

    interface Presenter extends BasePresenter<View> {
    }

    interface View extends BaseView {

        void showWebsite();
        void showRegisterActivity();
        void showLoginActivity();
    }
}
