/*
 * Shows the settings screen: translated labels, the last download time, download and deletion of
 * offline content with progress, language choice, push settings, password change, privacy policy
 * and logout. One onClick switch handles every clickable row. The delete, download and logout
 * actions first open a confirmation dialog and call the SettingsPresenter only when the user
 * confirms. The presenter reports back through the SettingsContract.View methods; for example,
 * fillLanguagePicker stores the ISO codes later offered in the picker, and translationsLoaded
 * notifies the hosting activity. The host must implement OnSettingsLanguageListener, or onAttach
 * throws, and initLabels casts the host to MainActivity.
 */
package ch.nth.android.kapers.settings.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.data.model.Language;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.data.utils.Prefs;
import ch.nth.android.kapers.main.MainActivity;
import ch.nth.android.kapers.privacy.PrivacyPolicyActivity;
import ch.nth.android.kapers.settings.OnDialogConfirm;
import ch.nth.android.kapers.settings.activities.PasswordChangeActivity;
import ch.nth.android.kapers.settings.contract.SettingsContract;
import ch.nth.android.kapers.settings.download.Constants;
import ch.nth.android.kapers.settings.presenter.SettingsPresenter;
import ch.nth.android.kapers.welcome.activity.WelcomeActivity;
import ch.nth.android.widgets.typeface.TypefaceTextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SettingsFragment extends Fragment implements SettingsContract.View {

    private static final String TAG = "SettingsFragment";

    /**
     * Pattern of day.month.year followed by 24-hour time. It uses the device locale taken when the
     * fragment is created, not the in-app language stored in Prefs.
     */
    SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.getDefault());

    @BindView(R.id.settings_explanation)
    TypefaceTextView mSettingsExplanation;
    @BindView(R.id.settings_download_text)
    TypefaceTextView mSettingsDownloadText;
    @BindView(R.id.settings_download)
    ProgressBar mSettingsDownload;
    @BindView(R.id.settings_last_download)
    TypefaceTextView mSettingsLastDownload;
    @BindView(R.id.settings_delete)
    TypefaceTextView mSettingsDelete;
    @BindView(R.id.settings_push)
    TypefaceTextView mSettingsPush;
    @BindView(R.id.settings_push_explained)
    TypefaceTextView mSettingsPushExplained;
    @BindView(R.id.settings_language)
    TypefaceTextView mSettingsLanguage;
    @BindView(R.id.settings_password_recovery)
    TypefaceTextView mSettingsPasswordRecovery;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.settings_logout)
    TypefaceTextView mSettingsLogout;
    @BindView(R.id.settings_language_value)
    TypefaceTextView mSettingsLanguageValue;
    @BindView(R.id.privacy_policy_label)
    TypefaceTextView mPrivacyPolicyLabel;

    /**
     * Implemented by the hosting activity, which translationsLoaded notifies after the presenter
     * reports loaded translations.
     */
    public interface OnSettingsLanguageListener {
        void onLanguageChange();
    }

    private OnSettingsLanguageListener mListener;
    /**
     * Null until the presenter calls fillLanguagePicker. openLanguagePicker sorts the array in
     * place, so the picker's indexes refer to the sorted order.
     */
    private String[] languageCodes;

    private Unbinder mUnbinder;
    /**
     * Holds this fragment as its view and lives as long as the fragment instance, across recreated
     * views.
     */
    private SettingsPresenter presenter = new SettingsPresenter(this);

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * One handler serves every listed id. Both language rows open the picker, and both push rows
     * open the system page for this app.
     */
    @OnClick({R.id.privacy_policy_label, R.id.settings_delete, R.id.settings_download, R.id.settings_language,
            R.id.settings_language_value, R.id.settings_logout, R.id.settings_password_recovery,
            R.id.settings_push, R.id.settings_push_explained})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.privacy_policy_label:
                Intent intent = new Intent(getContext(), PrivacyPolicyActivity.class);
                intent.putExtra(Constants.PRIVACY_POLICY_EXTRAS, Constants.PRIVACY_POLICY_PREVIEW);
                startActivity(intent);
                break;
            case R.id.settings_delete:
                openDialog(Translations.getString("settingsDeleteDownloadedTitle"), Translations.getString("settingsDeleteDownloadedMessage"),
                        new OnDialogConfirm() {
                            @Override
                            public void confirmClick() {
                                // Resets the download progress bar to 0 before the presenter
                                // starts deleting.
                                SettingsFragment.this.onProgressUpdate(0);
                                presenter.startDelete();
                            }
                        });
                break;
            case R.id.settings_download:
                openOfflineConfirmDialog(Translations.getString("settingsDownloadTitle"), Translations.getString("settingsDownloadMessage"),
                        new OnDialogConfirm() {
                            @Override
                            public void confirmClick() {
                                presenter.startDownload();
                            }
                        });
                break;
            case R.id.settings_language:
            case R.id.settings_language_value:
                openLanguagePicker();
                break;
            case R.id.settings_logout:
                openDialog(Translations.getString("settingsLogout"), Translations.getString("settingsLogutMessage"),
                        new OnDialogConfirm() {
                            @Override
                            public void confirmClick() {
                                logout();
                            }
                        });
                break;
            case R.id.settings_password_recovery:
                openPasswordRecovery();
                break;
            case R.id.settings_push:
            case R.id.settings_push_explained:
                openSettings();
                break;

        }
    }

    /**
     * These steps run here, after onCreateView has bound the views, because initLabels and
     * setDefaultLanguage write to bound fields.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLabels();
        setDefaultLanguage();
        // Results arrive through fillLanguagePicker. Until then, a tap on a language row only logs
        // an error.
        presenter.loadLanguages();
    }

    private void openDialog(String title, String message, final OnDialogConfirm confirm) {
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(Translations.getString("settingsYes"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirm.confirmClick();
                    }
                })
                .setNegativeButton(Translations.getString("settingsNo"), new DialogInterface.OnClickListener() {
                    // The negative listener is empty, but the dialog still closes because
                    // AlertDialog dismisses itself on a button click.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    private void openOfflineConfirmDialog(String title, String message, final OnDialogConfirm confirm) {
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(Translations.getString("settingsOfflineDialogOk"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirm.confirmClick();
                    }
                })
                .setNegativeButton(Translations.getString("settingsOfflineDialogCancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    private void openLanguagePicker() {
        // Both cases, null before loading and an empty array after an empty list, skip the dialog
        // and log instead.
        if (languageCodes != null && languageCodes.length > 0) {
            // Sorting happens before setItems, so the shown order and the index which in the
            // callback refer to the same sorted array. For example, loaded {"en","de"} is shown as
            // de, en, and which 0 picks "de".
            Arrays.sort(languageCodes);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(Translations.getString("settingsChooseLanguage"))
                    .setItems(languageCodes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String languageCode = languageCodes[which];
                            // Saves the choice before setDefaultLanguage, which reads it back from
                            // Prefs to update the shown value. Only then is the presenter asked to
                            // switch language.
                            Prefs.setCurrentLanguageCode(languageCode);
                            setDefaultLanguage();
                            presenter.changeLanguage(languageCode);
                        }
                    });
            builder.show();
        } else {
            Log.e(TAG, "Languages not loaded");
        }
    }

    private void setDefaultLanguage() {
        // Skips the update when the views are not bound.
        if (mSettingsLanguageValue != null) {
            mSettingsLanguageValue.setText(Prefs.getCurrentLanguageCode());
        }
    }

    private void logout() {
        presenter.logout();
    }

    private void openPasswordRecovery() {
        Intent intent = PasswordChangeActivity.getIntent(getActivity(), Translations.getString("passwordChangeTitle"));
        startActivity(intent);
    }

    /**
     * Opens the system app-details settings page for this package. FLAG_ACTIVITY_NEW_TASK starts
     * it as a separate task.
     */
    private void openSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package",
                getActivity().getApplicationContext().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all bound views and click listeners. After this, callbacks that touch views
        // without a null check would fail.
        mUnbinder.unbind();
    }

    @Override
    public void updateLastDownload(long lastDownload) {
        // Zero or a negative value counts as never downloaded, so 0 gives the last-downloaded
        // label followed by the never-downloaded text. A positive value is treated as epoch
        // milliseconds and formatted with format.
        if (lastDownload > 0) {
            Date date = new Date(lastDownload);
            String lastDownloadFormat = String.format(Locale.getDefault(), "%s %s", Translations.getString("settingsLastTimeDownloaded"), format.format(date));
            mSettingsLastDownload.setText(lastDownloadFormat);
        } else {
            String lastDownloadFormat = String.format(Locale.getDefault(), "%s %s", Translations.getString("settingsLastTimeDownloaded"), Translations.getString("settingsNeverDownloaded"));
            mSettingsLastDownload.setText(lastDownloadFormat);
        }
    }

    @Override
    public void onProgressUpdate(int percent) {
        // The percent value is passed straight to ProgressBar, which clamps it to the range from 0
        // to its maximum.
        mSettingsDownload.setProgress(percent);
    }

    @Override
    public void showError(String errorText) {
        // Shows errorText as it is, without a Translations lookup.
        showDialog(errorText);
    }

    @Override
    public void userLoggedOut() {
        // Opens the welcome screen and finishes the hosting activity, so pressing back does not
        // return to settings.
        Intent intent = WelcomeActivity.getIntent(getActivity());
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showLoadingIndicator(boolean active) {
        if (progressBar != null) {
            if (active) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Casts the host to MainActivity to set the toolbar title, so any other host activity throws
     * ClassCastException here.
     */
    @Override
    public void initLabels() {
        ((MainActivity) getActivity()).setToolbarTitle(Translations.getString("menuSettings"));
        // Reuses updateLastDownload with the stored timestamp, so the last-download line is filled
        // in together with the labels.
        updateLastDownload(Prefs.getLastDownload());
        mSettingsExplanation.setText(Translations.getString("settingsExplanation"));
        mSettingsDownloadText.setText(Translations.getString("settingsDownload"));
        mSettingsDelete.setText(Translations.getString("settingsDeleteDownloaded"));
        mSettingsPush.setText(Translations.getString("settingsPush"));
        mSettingsPushExplained.setText(Translations.getString("settingsPushExplained"));
        mSettingsLanguage.setText(Translations.getString("settingsLanguage"));
        mSettingsPasswordRecovery.setText(Translations.getString("settingsPasswordRecovery"));
        mSettingsLogout.setText(Translations.getString("settingsLogout"));
        mPrivacyPolicyLabel.setText(Translations.getString("privacyPolicyLabel"));
    }

    @Override
    public void fillLanguagePicker(List<? extends Language> languages) {
        // Rebuilt on every call. Element i holds the ISO code of languages.get(i) until the picker
        // sorts the array.
        languageCodes = new String[languages.size()];
        for (int i = 0; i < languages.size(); i++) {
            languageCodes[i] = languages.get(i).getIsoCode();
        }
    }

    @Override
    public void translationsLoaded() {
        // The listener is null between onDetach and the next onAttach, so a callback in that
        // window is dropped.
        if (mListener != null) {
            mListener.onLanguageChange();
        }
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host cannot receive language-change callbacks.
        if (context instanceof OnSettingsLanguageListener) {
            mListener = (OnSettingsLanguageListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSettingsLanguageListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Uses the support AlertDialog, unlike the framework AlertDialog used by the confirmation
     * dialogs above. Its only button dismisses it.
     */
    private void showDialog(String message) {
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(Translations.getString("feedbackDialogOk"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create();
        dialog.show();
    }

}
