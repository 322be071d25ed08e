/*
 * Binds SettingsFragment's view fields to views looked up by id in a source hierarchy, and routes
 * clicks on nine of them to the fragment's single onClick(View). The constructor finds each view,
 * casts it to the field's declared type and stores it on the target. For clickable views it also
 * keeps its own reference, so unbind can detach the listener after the target's fields are
 * cleared. unbind undoes everything and may run only once per binding.
 */
package ch.nth.android.kapers.settings.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.nth.android.kapers.R;
import ch.nth.android.widgets.typeface.TypefaceTextView;

/**
 * Implements ButterKnife's Unbinder so the fragment can release its view references when its views
 * are torn down.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private SettingsFragment target;

  /**
   * These nine fields hold the clickable views separately from the target's fields, because unbind
   * nulls the target's fields first and still needs the views to remove their listeners.
   */
  private View view2131296522;
  private View view2131296526;
  private View view2131296521;
  private View view2131296530;
  private View view2131296531;
  private View view2131296525;
  private View view2131296529;
  private View view2131296528;
  private View view2131296446;

  /**
   * Must run on the main thread. Each lookup's description string names the field (and method) so
   * a missing id or a wrong view type raises an error naming what failed.
   */
  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    target.mSettingsLastDownload = Utils.findRequiredViewAsType(source, R.id.settings_last_download, "field 'mSettingsLastDownload'", TypefaceTextView.class);
    // The view is looked up once and reused, both for the typed field cast below and for attaching
    // the click listener.
    view = Utils.findRequiredView(source, R.id.settings_download, "field 'mSettingsDownload' and method 'onClick'");
    target.mSettingsDownload = Utils.castView(view, R.id.settings_download, "field 'mSettingsDownload'", ProgressBar.class);
    view2131296522 = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same target.onClick with the clicked
        // view, so the fragment must tell the actions apart by the view it receives.
        target.onClick(p0);
      }
    });
    target.mSettingsDownloadText = Utils.findRequiredViewAsType(source, R.id.settings_download_text, "field 'mSettingsDownloadText'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.settings_language_value, "field 'mSettingsLanguageValue' and method 'onClick'");
    target.mSettingsLanguageValue = Utils.castView(view, R.id.settings_language_value, "field 'mSettingsLanguageValue'", TypefaceTextView.class);
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSettingsExplanation = Utils.findRequiredViewAsType(source, R.id.settings_explanation, "field 'mSettingsExplanation'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.settings_delete, "field 'mSettingsDelete' and method 'onClick'");
    target.mSettingsDelete = Utils.castView(view, R.id.settings_delete, "field 'mSettingsDelete'", TypefaceTextView.class);
    view2131296521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_push, "field 'mSettingsPush' and method 'onClick'");
    target.mSettingsPush = Utils.castView(view, R.id.settings_push, "field 'mSettingsPush'", TypefaceTextView.class);
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_push_explained, "field 'mSettingsPushExplained' and method 'onClick'");
    target.mSettingsPushExplained = Utils.castView(view, R.id.settings_push_explained, "field 'mSettingsPushExplained'", TypefaceTextView.class);
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_language, "field 'mSettingsLanguage' and method 'onClick'");
    target.mSettingsLanguage = Utils.castView(view, R.id.settings_language, "field 'mSettingsLanguage'", TypefaceTextView.class);
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_password_recovery, "field 'mSettingsPasswordRecovery' and method 'onClick'");
    target.mSettingsPasswordRecovery = Utils.castView(view, R.id.settings_password_recovery, "field 'mSettingsPasswordRecovery'", TypefaceTextView.class);
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_logout, "field 'mSettingsLogout' and method 'onClick'");
    target.mSettingsLogout = Utils.castView(view, R.id.settings_logout, "field 'mSettingsLogout'", TypefaceTextView.class);
    view2131296528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener, unlike mSettingsDownload, which is also a ProgressBar but
    // clickable.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.privacy_policy_label, "field 'mPrivacyPolicyLabel' and method 'onClick'");
    target.mPrivacyPolicyLabel = Utils.castView(view, R.id.privacy_policy_label, "field 'mPrivacyPolicyLabel'", TypefaceTextView.class);
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is cleared on the next lines, before the target's view
    // fields are nulled.
    SettingsFragment target = this.target;
    // Calling unbind twice fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingsLastDownload = null;
    target.mSettingsDownload = null;
    target.mSettingsDownloadText = null;
    target.mSettingsLanguageValue = null;
    target.mSettingsExplanation = null;
    target.mSettingsDelete = null;
    target.mSettingsPush = null;
    target.mSettingsPushExplained = null;
    target.mSettingsLanguage = null;
    target.mSettingsPasswordRecovery = null;
    target.mSettingsLogout = null;
    target.progressBar = null;
    target.mPrivacyPolicyLabel = null;

    // Removing each listener matters because the anonymous listeners capture the fragment, so the
    // views would otherwise keep it reachable after unbinding.
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296528.setOnClickListener(null);
    view2131296528 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
  }
}
