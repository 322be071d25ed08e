package ch.nth.android.dms;

public final class R {
    private R() {
    }
}
