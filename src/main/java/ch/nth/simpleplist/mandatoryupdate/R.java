package ch.nth.simpleplist.mandatoryupdate;

public final class R {
    private R() {
    }
}
