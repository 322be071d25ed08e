package ch.nth.android.kapers.application;

/**
 * Application interface providing a central place to set up the app's data provider.
 */
public interface KapersApp {

    /** Registers the data provider used by the app. */
    void setProvider();
}
