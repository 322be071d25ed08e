/*
 * Runs the login request for a LoginContract.View. It stops early when the view is inactive or
 * there is no network; otherwise it posts the credentials and maps the asynchronous result onto
 * the view. On success it stores the returned user and the login time, opens the main screen and
 * posts a CloseWelcome event.
 */
package ch.nth.android.kapers.login.presenter;

import android.util.Log;

import ch.nth.android.kapers.data.KapersProviders;
import ch.nth.android.kapers.data.User;
import ch.nth.android.kapers.data.utils.Prefs;
import ch.nth.android.kapers.data.utils.Utils;
import ch.nth.android.kapers.login.LoginContract;
import ch.nth.android.kapers.login.event.CloseWelcome;
import ch.nth.android.kapers.mvp.MvpUtils;
import ch.nth.android.utils.appcontext.AppContext;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter implements LoginContract.Presenter {

    // region Fields ##################################################################################

    private final static String TAG = "LoginPresenter";
    private final LoginContract.View view;

    // endregion


    public LoginPresenter(LoginContract.View view) {
        this.view = view;
    }

    @Override
    public void login(String email, String password) {

        if (!MvpUtils.isActive(view)) {
            return;
        }
        if (!Utils.hasActiveNetworkConnection(AppContext.get())) {
            view.showNoConnectionError();
            return;
        }
        view.showLoadingIndicator(true);
        Prefs.setPassword(password);

        User user = new User(email, password);
        // Asynchronous; the view stays in its loading state until one of the two callbacks below
        // runs.
        KapersProviders.get().postLogin(user, new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                view.showLoadingIndicator(false);
                // Any non-2xx response, such as rejected credentials, is shown as a login error
                // rather than as a server error.
                if (response.isSuccessful()) {
                    Prefs.setUser(response.body());
                    // Stored as epoch milliseconds.
                    Prefs.setUserLastLogin(System.currentTimeMillis());
                    view.showMainActivity();

                    // Posted on the default EventBus after navigation has started, for any
                    // subscriber of CloseWelcome.
                    EventBus.getDefault().post(new CloseWelcome());
                } else {
                    view.showLoginError();
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);

                view.showLoadingIndicator(false);
                view.showServerError();
            }
        });
    }

}
