/*
 * Callback that a dialog invokes when the user confirms it.
 */
package ch.nth.android.kapers.settings;

public interface OnDialogConfirm {
    void confirmClick();
}
