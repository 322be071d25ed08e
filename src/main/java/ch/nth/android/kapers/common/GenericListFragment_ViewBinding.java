/*
 * ButterKnife binding for GenericListFragment: it finds each annotated view by id in the inflated
 * layout, assigns it to the matching field and wires the refresh button's click to onClick. unbind
 * reverses this by clearing the fields and the listener.
 */
package ch.nth.android.kapers.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.nth.android.kapers.R;
import ch.nth.android.widgets.typeface.TypefaceTextView;

public class GenericListFragment_ViewBinding implements Unbinder {
  private GenericListFragment target;

  /**
   * The refresh view is kept here so unbind can remove its click listener.
   */
  private View view7f0900c5;

  @UiThread
  public GenericListFragment_ViewBinding(final GenericListFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view is missing or has the wrong type, naming the field in
    // the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onClick'");
    target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", AppCompatButton.class);
    view7f0900c5 = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps triggers a single
    // reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GenericListFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.noData = null;
    target.refresh = null;

    view7f0900c5.setOnClickListener(null);
    view7f0900c5 = null;
  }
}
