/*
 * Base list screen that inflates a shared layout with a recycler view, progress bar, empty-state
 * text and refresh button. Subclasses supply setAdapter and loadData: once the view exists the
 * recycler gets a vertical linear layout, then setAdapter runs, then loadData. The refresh button
 * calls loadData again, and the progress and error helpers let subclasses show loading and failure
 * states.
 */
package ch.nth.android.kapers.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ch.nth.android.kapers.R;
import ch.nth.android.widgets.typeface.TypefaceTextView;

public abstract class GenericListFragment extends Fragment {

    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.no_data) TypefaceTextView noData;
    @BindView(R.id.refresh) AppCompatButton refresh;

    @BindView(R.id.recycler_view) protected RecyclerView recyclerView;

    private Unbinder mUnbinder;

    @Override @Nullable public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.generic_list_fragment, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (recyclerView != null) {
            // The layout manager is set before setAdapter so the list can lay out as soon as an
            // adapter is attached.
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            recyclerView.setHasFixedSize(true);
        }

        // The adapter is attached before loading starts, so results from loadData have somewhere
        // to go.
        setAdapter();
        loadData();
    }

    protected abstract void setAdapter();

    protected abstract void loadData();

    public void showProgress() {
        // Views are null after unbind, so a load finishing after the view is destroyed does
        // nothing here.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    protected void showErrorMessage(boolean show, String errorMessage) {
        // When shown, the message and the refresh button appear together, letting the user retry
        // through onClick.
        if (show) {
            noData.setText(errorMessage);
            noData.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
            refresh.setVisibility(View.GONE);
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields, so later calls see null views.
        mUnbinder.unbind();
    }

    /**
     * Retries by running the subclass's load again.
     */
    @OnClick(R.id.refresh) public void onClick() {
        loadData();
    }

    protected void setRefreshButtonText(String text) {
        if (refresh != null) {
            refresh.setText(text);
        }
    }
}
