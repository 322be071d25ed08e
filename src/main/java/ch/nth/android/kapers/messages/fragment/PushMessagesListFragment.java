/*
 * Shows push messages in a list built on GenericListFragment, overriding its setAdapter and
 * loadData hooks to build the adapter and ask the presenter for messages. The presenter calls back
 * into the view methods here, which map each state to the base class's progress and message
 * helpers with translated texts. Tapping a row opens a dialog with the full message, titled by its
 * creation date. Both dialogs only close on 'ok', since their confirm callbacks are empty.
 */
package ch.nth.android.kapers.messages.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.common.GenericListFragment;
import ch.nth.android.kapers.data.model.PushMessage;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.messages.adapter.PushMessagesAdapter;
import ch.nth.android.kapers.messages.contract.PushMessagesContract;
import ch.nth.android.kapers.messages.presenter.PushMessagesPresenter;
import ch.nth.android.kapers.settings.OnDialogConfirm;
import ch.nth.android.kapers.utils.DateFormats;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PushMessagesListFragment extends GenericListFragment implements PushMessagesContract.View, PushMessagesAdapter.OnRecyclerItemClickListener {
    /**
     * Created together with the fragment, and keeps it as the view for all of its callbacks.
     */
    PushMessagesPresenter presenter = new PushMessagesPresenter(this);
    PushMessagesAdapter adapter;

    public static PushMessagesListFragment newInstance() {
        return new PushMessagesListFragment();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLabels();
    }

    @Override
    protected void setAdapter() {
        adapter = new PushMessagesAdapter(getActivity());
        // The fragment takes the row taps itself so it can open the message dialog.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        presenter.loadMessages();
    }

    @Override
    public boolean isActive() {
        // Reports the view as active only while the fragment is added to its activity.
        return isAdded();
    }

    @Override
    public void showMessages(final List<? extends PushMessage> messages) {
        adapter.setData(messages);
    }

    @Override
    public void showNoData(final boolean shouldShow) {
        // Shares showErrorMessage with showError; only the translation key differs, generalNoData
        // here versus generalError there.
        showErrorMessage(shouldShow, Translations.getString("generalNoData"));
    }

    @Override
    public void showError(final boolean show) {
        showErrorMessage(show, Translations.getString("generalError"));
    }

    @Override
    public void showLoadingIndicator(final boolean show) {
        if (show) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    @Override
    public void initLabels() {
        setRefreshButtonText(Translations.getString("generalRefresh"));
    }

    @Override
    public void showNoConnection() {
        // The confirm action does nothing; the dialog only informs the user and closes on 'ok'.
        showDialog(Translations.getString("errorNoInternetConnection"), new OnDialogConfirm() {
            @Override
            public void confirmClick() {

            }
        });
    }

    @Override
    public void itemClicked(@NonNull PushMessage item) {
        // The dialog needs no follow-up, so the confirm callback is empty.
        showItemDialog(item, new OnDialogConfirm() {
            @Override
            public void confirmClick() {

            }
        });
    }

    /**
     * Shows a simple dialog with a 'ok' button.
     */
    private void showDialog(String message, final OnDialogConfirm onDialogConfirm) {
        // Skipped when the fragment is not attached, because the dialog needs an activity context.
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton(Translations.getString("feedbackDialogOk"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            onDialogConfirm.confirmClick();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Shows the push message in a dialog titled with its creation date, with an 'ok' button.
     */
    private void showItemDialog(@NonNull final PushMessage pushMessage, final OnDialogConfirm onDialogConfirm) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The title uses the creation date, while the list row shows the sent time; both are
            // formatted in the default locale.
            String formattedDate = new SimpleDateFormat(DateFormats.DISPLAY_DATE_FORMAT, Locale.getDefault()).format(pushMessage.getDateCreated());
            new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Message)
                    .setTitle(formattedDate)
                    .setMessage(pushMessage.getMessage())
                    .setPositiveButton(Translations.getString("feedbackDialogOk"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            onDialogConfirm.confirmClick();
                        }
                    })
                    .create()
                    .show();
        }
    }

}
