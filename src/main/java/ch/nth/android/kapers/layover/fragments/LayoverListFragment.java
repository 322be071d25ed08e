/*
 * Shows the layovers of one category in a list fragment and opens a tapped layover's file in the
 * PDF viewer. The fragment creates its own presenter and, from the loadData hook, passes it the
 * category id obtained from the host activity. The presenter answers through the View callbacks,
 * which map onto the base class's progress, error-message and adapter helpers. The adapter is
 * built in setAdapter, and showLayovers writes directly into it, so setAdapter must run before any
 * result arrives.
 */
package ch.nth.android.kapers.layover.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import ch.nth.android.kapers.common.GenericListFragment;
import ch.nth.android.kapers.data.model.Layoverinfo;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.layover.adapters.LayoverAdapter;
import ch.nth.android.kapers.layover.contract.LayoversListContract;
import ch.nth.android.kapers.layover.presenter.LayoverListPresenter;
import ch.nth.android.kapers.pdf.activities.PdfActivity;
import ch.nth.android.kapers.settings.OnDialogConfirm;
import ch.nth.android.kapers.utils.Extras;

import java.util.List;

/**
 * Fragment List of Layovers
 *
 */
public class LayoverListFragment extends GenericListFragment implements LayoversListContract.View,
        LayoverAdapter.OnRecyclerItemClickListener {

    private LayoverAdapter adapter;
    private LayoverListPresenter presenter;

    public LayoverListFragment() {
        // The presenter keeps this fragment as its view, so each fragment instance has one
        // dedicated presenter.
        presenter = new LayoverListPresenter(this);
    }

    public static LayoverListFragment newInstance() {
        return new LayoverListFragment();
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Labels are applied after the base class has set up the view.
        initLabels();
    }

    @Override
    protected void setAdapter() {
        // Ties the adapter to the host activity and routes item taps back to itemClicked.
        adapter = new LayoverAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The category id comes from the host activity through Extras and is passed unchanged to
        // the presenter, which sends it with the request.
        presenter.loadLayovers(Extras.getLayoverCategoryId(getActivity()));
    }

    @Override
    public void showLayovers(List<? extends Layoverinfo> layovers) {
        adapter.setData(layovers);
    }

    @Override
    public void showNoData(boolean show) {
        // False hides the message; the presenter clears it before each new request.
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
        // The confirm callback is empty, so OK simply dismisses the dialog.
        showDialog(Translations.getString("errorNoInternetConnection"), new OnDialogConfirm() {
            @Override
            public void confirmClick() {

            }
        });
    }

    @Override
    public boolean isActive() {
        // Attachment to an activity is the active flag the presenter checks through MvpUtils
        // before touching the view.
        return isAdded();
    }

    @Override
    public void itemClicked(Layoverinfo layoverInfo) {
            // The layover's name and file reference are handed to the PDF screen's intent.
            startActivity(PdfActivity.getIntent(getActivity(), layoverInfo.getName(), layoverInfo.getFile()));
    }

    private void showDialog(String message, final OnDialogConfirm confirm) {
        // Guarded because the builder needs an activity, and the presenter's callback may run
        // after detachment.
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton(Translations.getString("feedbackDialogOk"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            confirm.confirmClick();
                        }
                    })
                    .create()
                    .show();
        }
    }
}
