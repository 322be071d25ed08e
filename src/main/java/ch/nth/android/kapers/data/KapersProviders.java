package ch.nth.android.kapers.data;

import android.support.annotation.NonNull;

/**
 * A central class for registering and retrieving {@link KapersProvider kapers data providers}
 *
 */
public class KapersProviders {

    private static KapersProvider sProvider;

    /**
     * Replaces any earlier provider. Passing null brings back the empty fallback.
     */
    public static void register(KapersProvider provider) {
        sProvider = provider;
    }

    /**
     * Never returns null: until a provider is registered, the empty provider is returned.
     */
    @NonNull
    public static KapersProvider get() {
        if (sProvider == null) {
            return EmptyKapersProvider.get();
        }
        return sProvider;
    }
}
