/*
 * Shows layover categories in a list fragment and opens the layovers of a tapped category. The
 * fragment builds its own presenter when constructed and asks it to load from the loadData hook.
 * The presenter then drives the fragment through the View callbacks, which map onto the base
 * class's progress, error-message and adapter helpers. The adapter is created in setAdapter, and
 * showLayoverCategories writes straight into it, so setAdapter must run before any result arrives.
 * All visible texts come from Translations keys.
 */
package ch.nth.android.kapers.layover.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import ch.nth.android.kapers.common.GenericListFragment;
import ch.nth.android.kapers.data.model.LayoverCategory;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.layover.activities.LayoversActivity;
import ch.nth.android.kapers.layover.adapters.LayoverCategoryAdapter;
import ch.nth.android.kapers.layover.contract.LayoverCategoryListContract;
import ch.nth.android.kapers.layover.presenter.LayoverCategoryListPresenter;
import ch.nth.android.kapers.settings.OnDialogConfirm;

import java.util.List;

/**
 * Fragment List of Layover categories
 *
 */
public class LayoverCategoryListFragment extends GenericListFragment implements LayoverCategoryListContract.View, LayoverCategoryAdapter.OnRecyclerItemClickListener {

    private LayoverCategoryAdapter adapter;
    private LayoverCategoryListPresenter presenter;

    public LayoverCategoryListFragment() {
        // The presenter keeps this fragment as its view for its whole life, so each fragment
        // instance is paired with exactly one presenter.
        presenter = new LayoverCategoryListPresenter(this);
    }

    public static LayoverCategoryListFragment newInstance() {
        return new LayoverCategoryListFragment();
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Labels are applied after the base class has finished its own view setup.
        initLabels();
    }

    @Override
    public void showLayoverCategories(List<? extends LayoverCategory> layoverCategories) {
        // The list handed over is never empty, because the presenter routes empty results to
        // showNoData instead.
        adapter.setData(layoverCategories);
    }

    @Override
    public void showNoData(boolean show) {
        // Passing false hides the message; the presenter does this before every request so stale
        // messages disappear.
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
        // The confirm callback does nothing, so tapping OK only closes the dialog.
        showDialog(Translations.getString("errorNoInternetConnection"), new OnDialogConfirm() {
            @Override
            public void confirmClick() {

            }
        });
    }

    @Override
    public boolean isActive() {
        // Being attached to an activity counts as active; the presenter checks this through
        // MvpUtils and drops results that arrive after the fragment is detached.
        return isAdded();
    }

    @Override
    protected void setAdapter() {
        // Ties the adapter to the host activity and registers this fragment for item taps.
        adapter = new LayoverCategoryAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        presenter.loadLayoverCategories();
    }

    @Override
    public void itemClicked(LayoverCategory layoverCategory) {
        // TextUtils.isEmpty also catches a null id, so a tap on a category without an id does
        // nothing.
        if (!TextUtils.isEmpty(layoverCategory.getId())) {
            // Both the id and the display name are put into the intent that opens the layovers
            // screen.
            startActivity(LayoversActivity.getIntent(getActivity(), layoverCategory.getId(), layoverCategory.getName()));
        }
    }

    private void showDialog(String message, final OnDialogConfirm confirm) {
        // Skipped when detached, because the builder needs an activity context and a network
        // callback can arrive after the fragment has left.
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
