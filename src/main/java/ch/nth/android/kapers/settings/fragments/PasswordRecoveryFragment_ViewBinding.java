/*
 * Binds the PasswordRecoveryFragment fields to views in an inflated layout and routes clicks on
 * the submit button to the fragment's onClick; unbind undoes both. The constructor looks up each
 * required view by id and throws, naming the field, if the view is missing or has the wrong type.
 * unbind can run only once per binding: it nulls the fragment's view fields and detaches the click
 * listener.
 */
package ch.nth.android.kapers.settings.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.nth.android.kapers.R;

public class PasswordRecoveryFragment_ViewBinding implements Unbinder {
  private PasswordRecoveryFragment target;

  /**
   * The submit button is kept here so that unbind can remove the click listener from the same view
   * it was set on.
   */
  private View view2131296435;

  @UiThread
  public PasswordRecoveryFragment_ViewBinding(final PasswordRecoveryFragment target, View source) {
    this.target = target;

    View view;
    target.mPasswordInput = Utils.findRequiredViewAsType(source, R.id.current_password_input, "field 'mPasswordInput'", TextInputLayout.class);
    target.mNewPasswordInput = Utils.findRequiredViewAsType(source, R.id.new_password_input, "field 'mNewPasswordInput'", TextInputLayout.class);
    target.mNewPasswordConfirmInput = Utils.findRequiredViewAsType(source, R.id.new_password_confirm_input, "field 'mNewPasswordConfirmInput'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.password_recovery_submit_button, "field 'mSubmitButton' and method 'onClick'");
    target.mSubmitButton = Utils.castView(view, R.id.password_recovery_submit_button, "field 'mSubmitButton'", AppCompatButton.class);
    view2131296435 = view;
    // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession, so a
    // fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordRecoveryFragment target = this.target;
    // Clearing target first means a second unbind fails here with IllegalStateException rather
    // than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasswordInput = null;
    target.mNewPasswordInput = null;
    target.mNewPasswordConfirmInput = null;
    target.mSubmitButton = null;
    target.mProgressBar = null;

    view2131296435.setOnClickListener(null);
    view2131296435 = null;
  }
}
