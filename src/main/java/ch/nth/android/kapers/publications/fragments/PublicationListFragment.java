/*
 * Lists the publications of one category and opens a publication's file in PdfActivity when it is
 * tapped. Each time loadData runs, it reads the category id from the host activity's intent and
 * passes it to the presenter. The presenter was created with this fragment as its view and answers
 * through the contract methods, which feed the adapter or show the base list fragment's messages
 * and progress.
 */
package ch.nth.android.kapers.publications.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import ch.nth.android.kapers.common.GenericListFragment;
import ch.nth.android.kapers.data.model.Publication;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.pdf.activities.PdfActivity;
import ch.nth.android.kapers.publications.adapters.PublicationAdapter;
import ch.nth.android.kapers.publications.contract.PublicationListContract;
import ch.nth.android.kapers.publications.presenter.PublicationsListPresenter;
import ch.nth.android.kapers.settings.OnDialogConfirm;
import ch.nth.android.kapers.utils.Extras;

import java.util.List;

/**
 * This Fragment displays a list of publications for a specific category. If a publication is pressed
 * the publication PDF will be opened.
 */

public class PublicationListFragment extends GenericListFragment implements PublicationAdapter.OnRecyclerItemClickListener, PublicationListContract.View {

    /**
     * This field is set only in setAdapter, and showPublications relies on that having run first.
     */
    private PublicationAdapter adapter;
    private PublicationsListPresenter presenter = new PublicationsListPresenter(this);

    public static PublicationListFragment newInstance() {
        return new PublicationListFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLabels();
    }

    @Override
    protected void setAdapter() {
        adapter = new PublicationAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void loadData() {
        // The category id is read from the host activity's intent, where
        // PublicationsActivity.getIntent stores it, not from fragment arguments.
        presenter.loadPublications(Extras.getPublicationCategoryId(getActivity()));
    }

    @Override
    public void itemClicked(Publication item) {
        // Passes the publication's name and file straight to PdfActivity.
        startActivity(PdfActivity.getIntent(getActivity(), item.getName(), item.getFile()));
    }

    @Override
    public void showPublications(List<? extends Publication> data) {
        adapter.setData(data);
    }

    @Override
    public void showNoData(boolean show) {
        showErrorMessage(show, Translations.getString("generalNoData"));
    }

    @Override
    public void showError(boolean show) {
        showErrorMessage(show, Translations.getString("generalError"));
    }

    @Override
    public void showLoadingIndicator(boolean show) {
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
        // OK only closes the dialog; no reload is started from here.
        showDialog(Translations.getString("errorNoInternetConnection"), new OnDialogConfirm() {
            @Override
            public void confirmClick() {
                // nothing
            }
        });

    }

    @Override
    public boolean isActive() {
        // This returns true only while the fragment is attached to an activity, which lets the
        // presenter check before it touches the view.
        return isAdded();
    }

    private void showDialog(String message, final OnDialogConfirm confirm) {
        // The dialog is skipped when the fragment is detached, because the builder needs the
        // activity as its context.
        if (getActivity() != null) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton(Translations.getString("feedbackDialogOk"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            confirm.confirmClick();
                        }
                    })
                    .create();
            dialog.show();
        }
    }

}
