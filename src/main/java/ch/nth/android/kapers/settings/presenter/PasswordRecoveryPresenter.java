/*
 * Drives the password-change form. submit stops if the view is inactive or offline, validates the
 * three inputs, then fills a PasswordRecovery model with the current password, the new one and the
 * stored username, and posts it through KapersProviders. The server's answer is turned into dialog
 * keys shown by the view. The loading indicator is shown before validation and hidden on every
 * exit after that point: failed validation, a response or a failure.
 */
package ch.nth.android.kapers.settings.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import ch.nth.android.kapers.data.KapersProviders;
import ch.nth.android.kapers.data.User;
import ch.nth.android.kapers.data.model.ErrorCodes;
import ch.nth.android.kapers.data.model.PasswordRecovery;
import ch.nth.android.kapers.data.utils.Prefs;
import ch.nth.android.kapers.data.utils.ScmUtils;
import ch.nth.android.kapers.data.utils.Utils;
import ch.nth.android.kapers.mvp.MvpUtils;
import ch.nth.android.kapers.settings.contract.PasswordRecoveryContract;
import ch.nth.android.utils.appcontext.AppContext;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordRecoveryPresenter implements PasswordRecoveryContract.Presenter {
    private static final String TAG = "PasswordRecoveryPresent";
    private final PasswordRecoveryContract.View view;
    /**
     * Created lazily by getModel and reused, so each submit overwrites the fields of the same
     * object instead of building a new one.
     */
    private PasswordRecovery rec;

    public PasswordRecoveryPresenter(@NonNull PasswordRecoveryContract.View view) {
        this.view = view;
    }

    @Override
    public void submit(String current, String newPass, String confirm) {
        if (!MvpUtils.isActive(view)) {
            return;
        }

        if (!Utils.hasActiveNetworkConnection(AppContext.get())) {
            view.showNoConnectionError();
            return;
        }

        // Shown before validation, so validate must hide it again on each path where it rejects
        // the input.
        view.showLoadingIndicator(true);
        if (!validate(current, newPass, confirm)) {
            return;
        }

        User user = Prefs.getUser();

        rec = getModel();
        rec.setPassword(current);
        rec.setNewPassword(newPass);
        // With no stored user the username is null, and the request is still sent.
        rec.setUsername(user != null ? user.getUsername() : null);

        KapersProviders.get().postPasswordRecovery(rec, new Callback<PasswordRecovery>() {
            @Override
            public void onResponse(Call<PasswordRecovery> call, Response<PasswordRecovery> response) {
                view.showLoadingIndicator(false);
                // On an error response, only the two known error codes produce a dialog. Any other
                // code, or a body that cannot be parsed, leaves just the hidden indicator.
                if (response.isSuccessful()) {
                    view.showDialog("passwordChangeSuccess");
                } else {
                    ch.nth.android.kapers.data.model.Error error = ScmUtils.parseError(response.errorBody());
                    if (error != null) {
                        short code = error.getCode();
                        if (code == ErrorCodes.USER_CHANGE_PASSWORD_WRONG_PASSWORD) view.showDialog("passwordChangeErrorOldPassWrong");
                        if (code == ErrorCodes.USER_CHANGE_PASSWORD_FAILED) view.showDialog("errorServerError");
                    }
                }
            }

            @Override
            public void onFailure(Call<PasswordRecovery> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                view.showLoadingIndicator(false);
                view.showServerError();
            }
        });
    }

    /**
     * The match check runs first. For example, current "a", new "" and confirm "" pass it (both
     * empty) and then fail the empty check with the all-fields-required dialog. confirm needs no
     * emptiness check of its own, because it must equal newPass.
     */
    private boolean validate(String current, final String newPass, String confirm) {
        if (!TextUtils.equals(newPass, confirm)) {
            view.showLoadingIndicator(false);
            view.showDialog("passwordChangeErrorPasswordsDontMatch");
            return false;
        }
        if (TextUtils.isEmpty(current) || TextUtils.isEmpty(newPass)) {
            view.showLoadingIndicator(false);
            view.showDialog("registrationErrorAllFieldsRequired");
            return false;
        }

        return true;
    }

    @Override
    @NonNull
    public PasswordRecovery getModel() {
        // Lazy creation guarantees a non-null result, as the @NonNull contract requires.
        if (rec == null) {
            rec = new PasswordRecovery();
        }
        return rec;
    }
}
