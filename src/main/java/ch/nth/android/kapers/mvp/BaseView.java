package ch.nth.android.kapers.mvp;

/**
 * A screen driven by a presenter.
 */
public interface BaseView {

    /** Whether the view can still be updated (it is shown and not being destroyed). */
    boolean isActive();
}
