package ch.nth.android.kapers.mvp;

public final class MvpUtils {

    private MvpUtils() {
    }

    /** A view may be updated when it exists and says it is active. */
    public static boolean isActive(BaseView view) {
        return view != null && view.isActive();
    }
}
