/*
 * Static front for the app's Config, where every method forwards to one shared AppConfigFacade
 * built for Config, so all callers share its setup, requests, current value and interceptors.
 */
package ch.nth.android.kapers.config;

import ch.nth.android.simpleplist.task.AppConfigFacade;
import ch.nth.android.simpleplist.task.Interceptor;
import ch.nth.networking.hauler.Listener;

public class AppConfig {

    /**
     * Created once at class load; AppConfig keeps no other state.
     */
    private static final AppConfigFacade<Config> sConfigFacade = new AppConfigFacade<>(Config.class);

    private AppConfig() {
        // only static accessor
    }

    public static void setup(String key) {
        sConfigFacade.setup(key);
    }

    public static int request(Listener<Config> listener) {
        return sConfigFacade.request(listener);
    }

    public static Config get() {
        return sConfigFacade.get();
    }

    public static void addInterceptor(Interceptor<Config> interceptor) {
        sConfigFacade.addInterceptor(interceptor);
    }

}
