package ch.nth.android.utils.appcontext;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own.
 */
public final class AppContext {

    private static Context sContext;

    private AppContext() {
    }

    public static void set(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context get() {
        return sContext;
    }
}
