/*
 * Wraps one SharedPreferences file behind string-keyed get, set, increment, remove and clear
 * calls. A setup overload picks the Context and either the default preferences or a named file.
 * Every accessor then goes through getPrefs, which runs checkSetup and opens the chosen file on
 * each call. If no setup ran, checkSetup falls back to AppContext.get() and throws
 * IllegalStateException when that is null too. Writes use apply, so each call commits its own
 * editor.
 */
package ch.nth.android.papyrus;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import ch.nth.android.utils.appcontext.AppContext;

import java.util.Collections;
import java.util.Set;

/**
 * This is a wrapper for {@link android.content.SharedPreferences}. This class provides convenience
 * functions for doing operations directly on a {@code String} key.
 * <p/>
 * Default shared preferences are
 * {@link android.preference.PreferenceManager#getDefaultSharedPreferences(android.content.Context)}
 * or {@link Context#getSharedPreferences(String, int)}. You can choose to use either one during
 * initialization.
 */
public class Papyrus {
    /**
     * Name used when setup gets an empty or null name, and always by setup(Context, boolean).
     */
    private final static String PREFS_NAME = "papyrus_default_prefs";
    private String mPreferencesName;
    private Context mContext;
    /**
     * Set only by setup(Context, boolean); when true, getPrefs ignores mPreferencesName. The
     * String setups leave it unchanged, so an earlier true stays in force.
     */
    private boolean mUseDefaultSharedPrefs;


    public void setup(boolean useDefaultSharedPrefs) {
        setup(AppContext.get(), useDefaultSharedPrefs);
    }

    public void setup(String preferencesName) {
        setup(AppContext.get(), preferencesName);
    }

    @Deprecated
    public void setup(@NonNull Context context) {
        setup(context, false);
    }

    public void setup(@NonNull Context context, boolean useDefaultSharedPrefs) {
        mUseDefaultSharedPrefs = useDefaultSharedPrefs;
        // The flag is stored before delegating because the String overload does not touch it.
        setup(context, PREFS_NAME);
    }

    public void setup(@NonNull Context context, String preferencesName) {
        // Stores the application context rather than the passed one, so an Activity passed here is
        // not the Context this object keeps.
        mContext = context.getApplicationContext();
        if (!TextUtils.isEmpty(preferencesName)) {
            mPreferencesName = preferencesName;
        } else {
            mPreferencesName = PREFS_NAME;
        }
    }

    public SharedPreferences getPrefs() {

        // Runs on every access, so a missing setup is caught on first use rather than at
        // construction.
        checkSetup();
        if (mUseDefaultSharedPrefs) {
            return PreferenceManager.getDefaultSharedPreferences(mContext);
        } else {
            return mContext.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }

    }

    // Get
    //-----------------------------------------------------------

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public float getFloat(String key) {
        return getFloat(key, 0f);
    }

    public float getFloat(String key, float defaultValue) {
        return getPrefs().getFloat(key, defaultValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    @NonNull
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }


    @NonNull
    public Set<String> getStringSet(String key) {
        // Passes null as the default so an absent key can be told apart and turned into an
        // immutable empty set, keeping the @NonNull promise.
        final Set<String> stringSet = getStringSet(key, null);
        if (stringSet == null) {
            return Collections.emptySet();
        }
        return stringSet;
    }

    public Set<String> getStringSet(String key, Set<String> defaultValues) {
        return getPrefs().getStringSet(key, defaultValues);
    }


    // Set
    //-----------------------------------------------------------

    public void setBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public void setFloat(String key, float value) {
        getPrefs().edit().putFloat(key, value).apply();
    }

    public void setInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    /**
     * Reads the current value with 0 for an absent key, adds one, stores it and returns it: a
     * stored 4 gives 5, and an absent key gives 1. The read and the write are separate calls on
     * the same SharedPreferences.
     */
    public int incrementInt(String key) {
        final SharedPreferences prefs = getPrefs();
        final int value = prefs.getInt(key, 0) + 1;
        prefs.edit().putInt(key, value).apply();
        return value;
    }

    public void setLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public void setString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public void setStringSet(String key, Set<String> values) {
        getPrefs().edit().putStringSet(key, values).apply();
    }


    public void remove(String key) {
        getPrefs().edit().remove(key).apply();
    }

    /**
     * Removes every key in the chosen file, not only keys written through this class.
     */
    public void clear() {
        getPrefs().edit().clear().apply();
    }

    /**
     * Only fills mContext; mPreferencesName stays as set, or null if no setup ran.
     */
    private void checkSetup() {
        if (mContext == null) {
            mContext = AppContext.get();
            if (mContext == null) {
                throw new IllegalStateException(
                        "context == null, you need to call setup() before calling other functions");
            }
        }
    }
}
