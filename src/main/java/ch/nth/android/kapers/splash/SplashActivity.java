/*
 * Shows the splash layout and hands startup to a presenter, then reacts to its callbacks: a toast
 * when there is no connection, or launching the chosen next screen with the open-form extra this
 * activity was started with.
 */
package ch.nth.android.kapers.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.splash.contract.SplashContract;
import ch.nth.android.kapers.splash.presenter.SplashPresenter;
import ch.nth.android.kapers.utils.Extras;

public class SplashActivity extends AppCompatActivity implements SplashContract.View {

    private SplashPresenter presenter = new SplashPresenter(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        presenter.requestRemoteConfig();

    }

    @Override
    public void showNoConnectionError() {
        // Posted to the UI thread so the toast works whatever thread the presenter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SplashActivity.this, "No internet connection!", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void startActivity(Class activityClass) {
        Intent intent = new Intent(this, activityClass);

        Extras.putOpenForm(intent, Extras.getOpenForm(this));

        startActivity(intent);

        // Finishing drops the splash from the back stack, so Back on the next screen doesn't
        // return here.
        finish();
    }

    @Override
    public boolean isActive() {
        return true;
    }
}
