/*
 * Stores lists of strings in Intents and Bundles and reads them back as string array lists,
 * through one shared instance that get() creates on first use. Both put methods do nothing for a
 * null list and otherwise pass a new ArrayList copy to the Bundles helper.
 */
package ch.nth.android.utils.bundles.bundlers;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ch.nth.android.utils.bundles.Bundles;

import java.util.ArrayList;
import java.util.List;

public class StringListBundler implements Bundler<List<String>>{

    private static StringListBundler sInstance;

    private StringListBundler(){
    }


    /**
     * Built lazily on the first call; every later call returns that same instance.
     */
    public static StringListBundler get(){
        if (sInstance == null){
            sInstance = new StringListBundler();
        }

        return sInstance;
    }


    @Override
    public void put(String key, @NonNull Bundle bundle, List<String> value) {
        if (value != null){
            // Copying gives an ArrayList whatever List type the caller passed in.
            Bundles.into(bundle).putStringArrayList(key, new ArrayList<>(value));
        }
        
    }


    @Override
    public void put(String key, @NonNull Intent intent, List<String> value) {
        if (value != null){
            Bundles.into(intent).putStringArrayList(key, new ArrayList<>(value));
        }
    }


    @Nullable
    @Override
    public List<String> get(String key, @NonNull Bundle bundle) {
        return Bundles.from(bundle).getStringArrayList(key);
    }

}
