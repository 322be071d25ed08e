/*
 * Turns an Activity, Fragment, Intent or Bundle into a Getter or Setter. It returns Getter.EMPTY
 * or Setter.EMPTY when the source or its bundle is null, so callers never get null and need no
 * null checks before reading or writing.
 */
package ch.nth.android.utils.bundles;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Build a Getter directly from an Activity, Fragment, Intent or vanilla Bundle
 * {@code get = Bundles.from(savedInstanceState)}
 * <p/>
 * Build a Setter directly from a Fragment, Intent or vanilla Bundle
 * {@code set = Bundles.into(fragment)}
 */
public class Bundles {

    @NonNull
    public static Getter from(@Nullable android.app.Activity activity) {
        if (activity == null) {
            return Getter.EMPTY;
        }
        // An Activity without an Intent, or an Intent without extras, also reads as empty.
        final android.content.Intent intent = activity.getIntent();
        if (intent == null) {
            return Getter.EMPTY;
        }
        final Bundle bundle = intent.getExtras();
        return bundle == null ? Getter.EMPTY : new BundleGetter(bundle);
    }

    @NonNull
    public static Getter from(@Nullable android.support.v4.app.Fragment fragment) {
        if (fragment == null) {
            return Getter.EMPTY;
        }
        final Bundle bundle = fragment.getArguments();
        return bundle == null ? Getter.EMPTY : new BundleGetter(bundle);
    }

    @NonNull
    public static Getter from(@Nullable Bundle bundle) {
        return bundle == null ? Getter.EMPTY : new BundleGetter(bundle);
    }

    @NonNull
    public static Getter from(@Nullable android.content.Intent intent) {
        if (intent == null) {
            return Getter.EMPTY;
        }
        final Bundle bundle = intent.getExtras();
        return bundle == null ? Getter.EMPTY : new BundleGetter(bundle);
    }

    @NonNull
    public static Setter into(@Nullable android.support.v4.app.Fragment fragment) {
        if (fragment == null) {
            return Setter.EMPTY;
        }
        // Unlike from(Fragment), missing arguments are created and attached first, so the returned
        // Setter writes into the arguments the fragment later reads.
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            fragment.setArguments(bundle);
        }
        return new BundleSetter(bundle);
    }

    @NonNull
    public static Setter into(@Nullable Bundle bundle) {
        return bundle == null ? Setter.EMPTY : new BundleSetter(bundle);
    }

    @NonNull
    public static Setter into(@Nullable android.content.Intent intent) {
        // Intents get their own Setter type instead of a BundleSetter over their extras.
        return intent == null ? Setter.EMPTY : new IntentSetter(intent);
    }


}
