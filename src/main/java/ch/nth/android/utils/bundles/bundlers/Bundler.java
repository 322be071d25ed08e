package ch.nth.android.utils.bundles.bundlers;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Stores and reads a value of type T under a string key, either as an Intent extra or in a Bundle.
 * get may return null, for example when nothing was stored under the key.
 */
public interface Bundler<T>{

    /**
     * Adds {@param value} into {@param intent}
     *
     * @param key Key for which to add {@param value}
     * @param intent Intent into which to add {@param value}
     * @param value Value to add into {@param intent}
     */
    void put(String key, @NonNull Intent intent, T value);


    /**
     * Adds {@param value} into {@param bundle}
     *
     * @param key Key for which to add {@param value}
     * @param bundle Bundle into which to add {@param value}
     * @param value Value to add into {@param bundle}
     */
    void put(String key, @NonNull Bundle bundle, T value);


    /**
     * Extracts value for given {@param key} from {@param bundle}
     *
     * @param key Key for which to extract the value from {@param bundle}
     * @param bundle Bundle from which to extract {@param key}'s value
     * @return Value for {@param key}
     */
    @Nullable
    T get(String key, @NonNull Bundle bundle);

}
