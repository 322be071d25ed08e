package ch.nth.oknet2;

public final class R {

    private R() {
        // Non-instantiable class
    }

}
