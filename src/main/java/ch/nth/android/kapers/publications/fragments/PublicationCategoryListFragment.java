/*
 * Lists the publication categories and opens a category's publications when one is tapped. The
 * presenter is created with this fragment as its view, and loadData asks it for the categories. It
 * answers through the contract methods, which pass data to the adapter and map empty, error and
 * loading states onto the base list fragment's message and progress views. A tap starts
 * PublicationsActivity with the category's id and name.
 */
package ch.nth.android.kapers.publications.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import ch.nth.android.kapers.common.GenericListFragment;
import ch.nth.android.kapers.data.model.Category;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.publications.activities.PublicationsActivity;
import ch.nth.android.kapers.publications.adapters.PublicationCategoryAdapter;
import ch.nth.android.kapers.publications.contract.PublicationCategoryListContract;
import ch.nth.android.kapers.publications.presenter.PublicationCategoryListPresenter;
import ch.nth.android.kapers.settings.OnDialogConfirm;

import java.util.List;

/**
 * This Fragment displays a list of publication categories. If a category is pressed the publications
 * for this category will be displayed.
 */

public class PublicationCategoryListFragment extends GenericListFragment implements PublicationCategoryAdapter.OnRecyclerItemClickListener, PublicationCategoryListContract.View {

    /**
     * This field is assigned only in setAdapter, which must run before showPublicationCategories,
     * or adapter.setData would hit a null field.
     */
    private PublicationCategoryAdapter adapter;
    private PublicationCategoryListPresenter presenter = new PublicationCategoryListPresenter(this);

    public static PublicationCategoryListFragment newInstance() {
        return new PublicationCategoryListFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLabels();
    }

    @Override
    public void itemClicked(Category item) {
        // Categories with a null or empty id are ignored, since the next screen loads its
        // publications by that id. The name becomes that screen's toolbar title.
        if (!TextUtils.isEmpty(item.getId())) {
            startActivity(PublicationsActivity.getIntent(getActivity(), item.getId(), item.getName()));
        }
    }

    @Override
    protected void setAdapter() {
        adapter = new PublicationCategoryAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        presenter.loadPublicationCategories();
    }

    @Override
    public void showPublicationCategories(List<? extends Category> data) {
        adapter.setData(data);
    }

    @Override
    public void showNoData(boolean show) {
        // The empty and error states both use the shared message area, with translated texts
        // looked up by key.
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
        // The dialog's confirm action does nothing, so OK only dismisses it and the list stays as
        // it was.
        showDialog(Translations.getString("errorNoInternetConnection"), new OnDialogConfirm() {
            @Override
            public void confirmClick() {
                // nothing
            }
        });

    }

    @Override
    public boolean isActive() {
        // This returns true only while the fragment is attached to an activity, so the presenter
        // can tell whether calling back into the view still has a host.
        return isAdded();
    }

    private void showDialog(String message, final OnDialogConfirm confirm) {
        // Without an attached activity the builder has no context, so the dialog is skipped.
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
