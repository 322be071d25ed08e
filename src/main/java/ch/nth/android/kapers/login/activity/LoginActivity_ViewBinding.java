/*
 * Wires LoginActivity's annotated fields and its submit click to the views of the inflated layout,
 * and undoes that on unbind. The constructor looks up each required view by id, failing with the
 * quoted field description if one is missing or of the wrong type. Unbind clears every reference
 * the constructor set.
 */
package ch.nth.android.kapers.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.nth.android.kapers.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296400;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no explicit source, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mLoginEmailInput = Utils.findRequiredViewAsType(source, R.id.login_email_input, "field 'mLoginEmailInput'", TextInputLayout.class);
    target.mLoginPasswordInput = Utils.findRequiredViewAsType(source, R.id.login_password_input, "field 'mLoginPasswordInput'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.login_submit_button, "field 'mLoginSubmitButton' and method 'onClick'");
    target.mLoginSubmitButton = Utils.castView(view, R.id.login_submit_button, "field 'mLoginSubmitButton'", Button.class);
    // Kept so unbind can detach the click listener from this same view.
    view2131296400 = view;
    // Forwards a submit click to LoginActivity.onClick; the debouncing base class drops clicks
    // that follow too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginEmailInput = null;
    target.mLoginPasswordInput = null;
    target.mLoginSubmitButton = null;
    target.mProgressBar = null;

    view2131296400.setOnClickListener(null);
    view2131296400 = null;
  }
}
