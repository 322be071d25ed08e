/*
 * Presenter for the settings screen. It fetches the available languages into a local cache and,
 * when a language is picked by ISO code, loads that language's translations and has the view
 * relabel itself. It starts the download and delete services, and on logout clears the stored user
 * and FCM registration. As the receiver's callback target, it gets download progress and
 * completion. A flag set when a download starts and cleared on completion prevents overlapping
 * downloads.
 */
package ch.nth.android.kapers.settings.presenter;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import ch.nth.android.fcm.FcmApi;
import ch.nth.android.kapers.data.KapersProviders;
import ch.nth.android.kapers.data.model.Language;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.data.model.translations.TranslationsHolder;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperLanguage;
import ch.nth.android.kapers.data.utils.Prefs;
import ch.nth.android.kapers.data.utils.Utils;
import ch.nth.android.kapers.mvp.MvpUtils;
import ch.nth.android.kapers.settings.contract.SettingsContract;
import ch.nth.android.kapers.settings.download.Constants;
import ch.nth.android.kapers.settings.download.DownloadReceiver;
import ch.nth.android.kapers.settings.download.service.DeleteService;
import ch.nth.android.kapers.settings.download.service.DownloadService;
import ch.nth.android.utils.appcontext.AppContext;
import ch.nth.networking.hauler.Listener;
import ch.nth.networking.hauler.Result;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsPresenter implements SettingsContract.Presenter, DownloadReceiver.DownloadProgress {
    private static final String TAG = "SettingsPresenter";

    private final SettingsContract.View view;
    /**
     * Passed into the download service's intent so the service can report progress and completion
     * back to this presenter.
     */
    private DownloadReceiver receiver;
    /**
     * Each successful load appends to this list without clearing it, and changeLanguage searches
     * it.
     */
    private ArrayList<Language> languages = new ArrayList<>();
    /**
     * True from a download's start until onDownloadCompleted; while true, further startDownload
     * calls are ignored.
     */
    private boolean anotherDownloadInProgress;

    public SettingsPresenter(SettingsContract.View view) {
        this.view = view;
        // new Handler() binds to the current thread's Looper, so the presenter must be built on a
        // thread that has one, such as the main thread.
        receiver = new DownloadReceiver(new Handler());
        receiver.setReceiver(this);
        anotherDownloadInProgress = false;
    }

    private void load() {
        KapersProviders.get().getLanguages(null, new Callback<ListWrapperLanguage>() {
                    @Override
                    public void onResponse(Call<ListWrapperLanguage> call, Response<ListWrapperLanguage> response) {
                        if (!MvpUtils.isActive(view)) {
                            return;
                        }

                        if (response.isSuccessful()) {
                            // A null body or an empty list leaves both the cache and the picker
                            // unchanged. A failed call is only logged, so the picker stays empty.
                            List<Language> all = response.body() != null ? response.body().getData() : null;
                            if (all != null && !all.isEmpty()) {
                                languages.addAll(all);
                                view.fillLanguagePicker(all);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ListWrapperLanguage> call, Throwable t) {
                        Log.e(TAG, "onFailure: ", t);
                    }
                }
        );
    }

    @Override
    public void loadLanguages() {
        load();
    }

    @Override
    public void changeLanguage(final String selectedShort) {
        // Matches on ISO code. If nothing matches, nothing happens, and the loop does not stop at
        // the first match.
        for (Language language : languages) {
            if (TextUtils.equals(language.getIsoCode(), selectedShort)) {
                if (!MvpUtils.isActive(view)) {
                    return;
                }

                view.showLoadingIndicator(true);
                // The translations source is set up before the request, so the result reflects the
                // chosen language. The view then hides the indicator and reloads its labels.
                Translations.setup(language.getTranslations());
                Translations.request(new Listener<TranslationsHolder>() {
                    @Override
                    public void onResult(Result<TranslationsHolder> result) {
                        if (!MvpUtils.isActive(view)) {
                            return;
                        }

                        view.showLoadingIndicator(false);
                        view.initLabels();
                        view.translationsLoaded();
                    }
                });
            }
        }
    }

    @Override
    public void startDownload() {
        if (Utils.hasActiveNetworkConnection(AppContext.get())) {
            // If completion is never reported, the flag stays set and later taps do nothing.
            if (!anotherDownloadInProgress) {
                anotherDownloadInProgress = true;
                // Start download.
                Intent intent = new Intent(AppContext.get(), DownloadService.class);
                intent.putExtra(Constants.RECEIVER, receiver);
                // From Android O onward, a background app must start the service as a foreground
                // service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AppContext.get().startForegroundService(intent);
                } else {
                    AppContext.get().startService(intent);
                }
            }
        } else {
            if (!MvpUtils.isActive(view)) {
                return;
            }

            view.showError(Translations.getString("errorNoInternetConnection"));
        }
    }

    @Override
    public void startDelete() {
        if (!MvpUtils.isActive(view)) {
            return;
        }

        // The last-download time is reset and shown before the delete service starts, so the
        // screen does not wait for deletion to finish.
        Prefs.setLastDownloaded(0L);
        view.updateLastDownload(Prefs.getLastDownload());

        Intent intent = new Intent(AppContext.get(), DeleteService.class);
        AppContext.get().startService(intent);
    }

    @Override
    public void logout() {
        if (!MvpUtils.isActive(view)) {
            return;
        }

        // Local sign-out happens first, then FCM is unregistered, and only then is the view told
        // to leave.
        Prefs.setUser(null);
        FcmApi.unregister();
        view.userLoggedOut();
    }

    @Override
    public void onProgressUpdated(int percent) {
        if (!MvpUtils.isActive(view)) {
            return;
        }

        view.onProgressUpdate(percent);
    }

    @Override
    public void onDownloadCompleted(long size) {
        // Cleared before the active check, so a completion arriving after the view is gone still
        // allows the next download.
        anotherDownloadInProgress = false;
        if (!MvpUtils.isActive(view)) {
            return;
        }

        view.updateLastDownload(Prefs.getLastDownload());
        // Resets the shown progress to 0 after a finished download.
        view.onProgressUpdate(0);
    }
}
