/*
 * Runs the startup chain: after the remote config arrives it fetches the language list, downloads
 * each language's translations in turn, reloads the current language's translations and then picks
 * the next screen. Each step starts from the callback of the one before, so the steps never
 * overlap. A failed config or language request shows the no-connection error, while failed
 * translation or login requests let the chain go on. The next screen opens no earlier than two
 * seconds after the config request, and steps that reach the view first check that it is still
 * active.
 */
package ch.nth.android.kapers.splash.presenter;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import ch.nth.android.kapers.config.AppConfig;
import ch.nth.android.kapers.config.Config;
import ch.nth.android.kapers.data.KapersProviders;
import ch.nth.android.kapers.data.User;
import ch.nth.android.kapers.data.model.Language;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.data.model.translations.TranslationsHolder;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperLanguage;
import ch.nth.android.kapers.data.utils.Prefs;
import ch.nth.android.kapers.main.MainActivity;
import ch.nth.android.kapers.mvp.MvpUtils;
import ch.nth.android.kapers.splash.contract.SplashContract;
import ch.nth.android.kapers.welcome.activity.WelcomeActivity;
import ch.nth.networking.hauler.Listener;
import ch.nth.networking.hauler.Result;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashPresenter implements SplashContract.Presenter, Listener<Config> {

    private final static String TAG = SplashPresenter.class.getSimpleName();

    /**
     * In milliseconds, measured from mStartTime; startNextActivity waits out whatever part is
     * left.
     */
    private static final int MINIMUM_SPLASH_DURATION = 2000;

    private final SplashContract.View view;

    /**
     * Read from elapsedRealtime, which counts from boot and is unaffected by wall-clock changes.
     */
    private long mStartTime;

    public SplashPresenter(SplashContract.View view) {
        this.view = view;
    }

    @Override
    public void requestRemoteConfig() {
        AppConfig.request(this);

        mStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onResult(Result<Config> result) {
        Log.d(TAG, "onResult: config received");

        if (result.isSuccess()) {
            getLanguages();
        } else {
            returnNoConnection();
        }
    }

    private void returnNoConnection() {
        if (!MvpUtils.isActive(view)) return;

        view.showNoConnectionError();
    }

    private void getLanguages() {
        KapersProviders.get().getLanguages(null, new Callback<ListWrapperLanguage>() {
            @Override
            public void onResponse(Call<ListWrapperLanguage> call, Response<ListWrapperLanguage> response) {
                if (!MvpUtils.isActive(view)) return;

                if (!response.isSuccessful()) {
                    view.showNoConnectionError();
                } else {
                    final List<Language> items = response.body().getData();

                    downloadAllTranslations(items, 0, new TranslationsListener() {
                        @Override
                        public void onFinished() {
                            saveLanguageTranslations(items);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ListWrapperLanguage> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);

                if (!MvpUtils.isActive(view)) return;

                view.showNoConnectionError();
            }
        });
    }

    /**
     * Each request's result starts the next position, so one translation download runs at a time.
     * Example with three languages: positions 0, 1 and 2 are fetched in turn, then position 3
     * equals the size and onFinished runs once.
     */
    private void downloadAllTranslations(final List<Language> items, final int position, final TranslationsListener listener) {
        if (items != null) {
            if (position < items.size()) {
                Translations.setup(items.get(position).getTranslations());
                Translations.request(new Listener<TranslationsHolder>() {
                    @Override
                    public void onResult(Result<TranslationsHolder> result) {
                        // A language whose translations can't be loaded is passed over, so the
                        // start goes on.
                        downloadAllTranslations(items, position + 1, listener);
                    }
                });
            } else if (listener != null) {
                listener.onFinished();
            }
        }
    }

    /**
     * Picks the translation URL for the stored language code, taking the last match if codes
     * repeat. With no match the stored code is cleared, read back from Prefs and searched again;
     * if that also fails the URL stays an empty string.
     */
    private void saveLanguageTranslations(List<Language> languages) {
        String url = "";
        boolean found = false;
        String languageCode = Prefs.getCurrentLanguageCode();

        for (Language language : languages) {
            if (TextUtils.equals(languageCode, language.getIsoCode())) {
                url = language.getTranslations();
                found = true;
            }
        }

        if (!found) {
            Prefs.setCurrentLanguageCode(null);
            languageCode = Prefs.getCurrentLanguageCode();

            for (Language language : languages) {
                if (TextUtils.equals(languageCode, language.getIsoCode())) {
                    url = language.getTranslations();
                }
            }
        }

        // Copied to a final local so the anonymous Runnable can capture it.
        final String finalUrl = url;

        // The first request's result is only logged.
        Translations.setup(url);
        Translations.request(new Listener<TranslationsHolder>() {
            @Override
            public void onResult(Result<TranslationsHolder> result) {
                Log.i(TAG, "Loaded " + result.getData());
            }
        });

        // Half a second later, posted on the looper of the current thread, the same URL is set up
        // and requested again, and only that result moves on to the next screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Translations.setup(finalUrl);
                Translations.request(new Listener<TranslationsHolder>() {
                    @Override
                    public void onResult(Result<TranslationsHolder> result) {
                        startNextActivity();
                    }
                });
            }
        }, 500);

    }

    /**
     * Pads the splash to its minimum. Example: reached 1200 ms after the config request, selection
     * is posted 800 ms later; reached at 2500 ms, it runs at once.
     */
    private void startNextActivity() {
        long elapsedTime = SystemClock.elapsedRealtime() - mStartTime;

        if (elapsedTime >= MINIMUM_SPLASH_DURATION) {
            selectNextActivity();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectNextActivity();
                }
            }, MINIMUM_SPLASH_DURATION - elapsedTime);
        }
    }

    private void selectNextActivity() {
        if (!MvpUtils.isActive(view)) return;

        // A stored user is checked by logging in again; without one the welcome screen opens.
        User user = Prefs.getUser();
        if (user != null) {
            checkUserValidity(user);
        } else {
            view.startActivity(WelcomeActivity.class);
        }
    }

    private void checkUserValidity(User user) {
        // Logs in with the stored user's email and the password kept separately in Prefs.
        final User currentUser = new User(user.getEmail(), Prefs.getPassword());
        KapersProviders.get().postLogin(currentUser, new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // The view check comes before saving the login time, so an inactive view also
                // skips that write; the saved time is what checkLocalUserValidity later accepts.
                if (response.isSuccessful()) {
                    if (!MvpUtils.isActive(view)) return;

                    Prefs.setUserLastLogin(System.currentTimeMillis());
                    view.startActivity(MainActivity.class);
                } else {
                    // A rejected login and a network failure both fall back to the last successful
                    // login time.
                    checkLocalUserValidity();
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                checkLocalUserValidity();
            }
        });
    }

    private void checkLocalUserValidity() {
        if (!MvpUtils.isActive(view)) return;

        long lastLogin = Prefs.getUserLastLogin();
        // 30 Minuten
        long validTime = 30 * 60 * 1000;

        // Example: a last login 20 minutes ago opens the main screen, one 31 minutes ago the
        // welcome screen.
        if (System.currentTimeMillis() < lastLogin + validTime) {
            view.startActivity(MainActivity.class);
        } else {
            view.startActivity(WelcomeActivity.class);
        }
    }

    /**
     * Called once every language's translation request has returned, whatever its result.
     */
    private interface TranslationsListener {
        void onFinished();
    }

}
