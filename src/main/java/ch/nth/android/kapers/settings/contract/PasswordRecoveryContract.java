/*
 * MVP contract for password recovery: the presenter submits employee number, email and birthday
 * and exposes its model, while the view shows loading, connection or server errors and dialog
 * messages.
 */
package ch.nth.android.kapers.settings.contract;

import ch.nth.android.kapers.data.model.PasswordRecovery;
import ch.nth.android.kapers.mvp.BasePresenter;
import ch.nth.android.kapers.mvp.BaseView;

public interface PasswordRecoveryContract {

    interface View extends BaseView {

        void showNoConnectionError();

        void showServerError();

        void showLoadingIndicator(boolean show);

        void showDialog(String message);
    }

    interface Presenter extends BasePresenter<View> {

        void submit(String employeeNr, String eMail, String birthday);

        PasswordRecovery getModel();
    }
}
