package ch.nth.android.kapers.registration;

import ch.nth.android.kapers.data.model.Language;
import ch.nth.android.kapers.data.model.Registration;
import ch.nth.android.kapers.mvp.BasePresenter;
import ch.nth.android.kapers.mvp.BaseView;

import java.util.List;

/**
 * Specifies the contract between the view for the registration UI and the registration logic.
 */
public interface RegistrationContract {

    /**
     * Callbacks the registration presenter uses to update labels, languages, dialogs and the
     * loading state.
     */
    interface View extends BaseView {
        /**
         * Initializes the labels of the registration UI.
         */
        void initLabels();

        /**
         * Updates the value of the registration UI labels, e.g. language changed.
         */
        void updateValues();

        /**
         * Set the available language to the registration UI.
         * @param languageList list of the available languages.
         */
        void setLanguages(List<Language> languageList);

        /**
         * Show a dialog to confirm the registration process.
         */
        void showConfirmationDialog();

        /**
         * Shows or hides the loading indicator.
         *
         * @param loading If true, show loading indicator.
         */
        void showLoadingIndicator(final boolean loading);

        /**
         * Show success dialog.
         */
        void showSuccessDialog();

        /**
         * Shows an error dialog containing the error in {@code error}.
         */
        void showErrorDialog(String error);
    }

    /**
     * register() works on the object passed to setRegistration(Registration), so set it first.
     * validate() checks the instance it is given, which need not be the stored one.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * Change the app to the given language.
         * @param language the language to which the app should be changed
         */
        void changeAppLanguage(Language language);

        /**
         * Initiate the request to get the languages supported by the app.
         */
        void getLanguages();

        /**
         * Registers the user with the information given in {@link Presenter#setRegistration(Registration)}.
         */
        void register();

        /**
         * Returns the registration of the presenter.
         * @return {@link Registration} object filled with the given registration information.
         */
        Registration getRegistration();

        /**
         * Sets the registration item, that contains all the filled
         * information from the registration view
         */
        void setRegistration(Registration registration);

        /**
         * Initiates the validation process for every registration argument
         * @param registration Registration item whose arguments need to be validated
         */
        void validate(Registration registration);
    }
}
