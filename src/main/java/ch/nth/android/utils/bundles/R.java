package ch.nth.android.utils.bundles;

public final class R {
    private R() {}
}
