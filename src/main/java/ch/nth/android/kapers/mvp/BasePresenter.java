package ch.nth.android.kapers.mvp;

/**
 * Presenter of a {@link BaseView}.
 *
 * @param <V> the view it drives
 */
public interface BasePresenter<V extends BaseView> {
}
