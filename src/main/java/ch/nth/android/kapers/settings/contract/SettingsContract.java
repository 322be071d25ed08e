/*
 * MVP contract for the settings screen. The presenter loads languages, changes the language by
 * code, logs out, and starts downloads or deletions. The view receives the language list, label
 * and translation updates, errors, the logout result, the last download time and download
 * progress.
 */
package ch.nth.android.kapers.settings.contract;

import ch.nth.android.kapers.data.model.Language;
import ch.nth.android.kapers.mvp.BasePresenter;
import ch.nth.android.kapers.mvp.BaseView;

import java.util.List;

public interface SettingsContract {

    interface View extends BaseView{
        void initLabels();

        void showLoadingIndicator(boolean b);

        void fillLanguagePicker(List<? extends Language> data);

        void translationsLoaded();
        void showError(String msg);

        void userLoggedOut();

        void updateLastDownload(long lastDownload);

        void onProgressUpdate(int progress);
    }

    interface Presenter extends BasePresenter<View>{

        void loadLanguages();
        void changeLanguage(String code);

        void logout();

        void startDownload();

        void startDelete();
    }
}
