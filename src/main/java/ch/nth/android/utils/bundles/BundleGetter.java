/*
 * Implements Getter by reading each value straight from one Android Bundle, so missing keys behave
 * as they do in Bundle: the default where one is given, otherwise 0, false or null. Bundles.from
 * builds it only for a non-null bundle and uses Getter.EMPTY otherwise. getWithBundler hands the
 * key and the bundle to a Bundler for types the typed getters do not cover.
 */
package ch.nth.android.utils.bundles;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import ch.nth.android.utils.bundles.bundlers.Bundler;

import java.io.Serializable;
import java.util.ArrayList;

public class BundleGetter implements Getter {
    /**
     * Held by reference, not copied, so reads see later changes made to the same Bundle.
     */
    private final Bundle mBundle;

    public BundleGetter(Bundle bundle) {
        mBundle = bundle;
    }

    @Override
    public Byte getByte(String key, byte defaultValue) {
        return mBundle.getByte(key, defaultValue);
    }

    @Override
    public char getChar(String key) {
        // A missing key gives char 0, as Bundle's one-argument getChar does.
        return mBundle.getChar(key);
    }

    @Override
    public char getChar(String key, char defaultValue) {
        return mBundle.getChar(key, defaultValue);
    }

    @Override
    public short getShort(String key) {
        return mBundle.getShort(key);
    }

    @Override
    public short getShort(String key, short defaultValue) {
        return mBundle.getShort(key, defaultValue);
    }

    @Override
    public float getFloat(String key) {
        return mBundle.getFloat(key);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return mBundle.getFloat(key, defaultValue);
    }

    @Override
    public CharSequence getCharSequence(String key) {
        return mBundle.getCharSequence(key);
    }

    @Override
    public CharSequence getCharSequence(String key, CharSequence defaultValue) {
        return mBundle.getCharSequence(key, defaultValue);
    }

    @Override
    public Bundle getBundle(String key) {
        return mBundle.getBundle(key);
    }

    @Override
    public <T extends Parcelable> T getParcelable(String key) {
        // T is inferred at the call site and not checked here, so a stored value of another
        // Parcelable type can surface as a ClassCastException where the caller uses it.
        return mBundle.getParcelable(key);
    }

    @Override
    public Parcelable[] getParcelableArray(String key) {
        return mBundle.getParcelableArray(key);
    }

    @Override
    public <T extends Parcelable> ArrayList<T> getParcelableArrayList(String key) {
        return mBundle.getParcelableArrayList(key);
    }

    @Override
    public <T extends Parcelable> SparseArray<T> getSparseParcelableArray(String key) {
        return mBundle.getSparseParcelableArray(key);
    }

    @Override
    public Serializable getSerializable(String key) {
        // Returns whatever was stored; callers cast it themselves.
        return mBundle.getSerializable(key);
    }

    @Override
    public ArrayList<Integer> getIntegerArrayList(String key) {
        return mBundle.getIntegerArrayList(key);
    }

    @Override
    public ArrayList<String> getStringArrayList(String key) {
        return mBundle.getStringArrayList(key);
    }

    @Override
    public ArrayList<CharSequence> getCharSequenceArrayList(String key) {
        return mBundle.getCharSequenceArrayList(key);
    }

    @Override
    public byte[] getByteArray(String key) {
        // Array and list getters return null for a missing key or for a key stored under another
        // type.
        return mBundle.getByteArray(key);
    }

    @Override
    public short[] getShortArray(String key) {
        return mBundle.getShortArray(key);
    }

    @Override
    public char[] getCharArray(String key) {
        return mBundle.getCharArray(key);
    }

    @Override
    public float[] getFloatArray(String key) {
        return mBundle.getFloatArray(key);
    }

    @Override
    public CharSequence[] getCharSequenceArray(String key) {
        return mBundle.getCharSequenceArray(key);
    }

    @Override
    public byte getByte(String key) {
        return mBundle.getByte(key);
    }

    @Override
    public String[] getStringArray(String key) {
        return mBundle.getStringArray(key);
    }

    @Override
    public boolean getBoolean(String key) {
        return mBundle.getBoolean(key);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return mBundle.getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key) {
        return mBundle.getInt(key);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return mBundle.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key) {
        return mBundle.getLong(key);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return mBundle.getLong(key, defaultValue);
    }

    @Override
    public double getDouble(String key) {
        return mBundle.getDouble(key);
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        return mBundle.getDouble(key, defaultValue);
    }

    @Override
    public String getString(String key) {
        return mBundle.getString(key);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return mBundle.getString(key, defaultValue);
    }

    @Override
    public boolean[] getBooleanArray(String key) {
        return mBundle.getBooleanArray(key);
    }

    @Override
    public int[] getIntArray(String key) {
        return mBundle.getIntArray(key);
    }

    @Override
    public long[] getLongArray(String key) {
        return mBundle.getLongArray(key);
    }

    @Override
    public double[] getDoubleArray(String key) {
        return mBundle.getDoubleArray(key);
    }

    @Override
    public Object get(String key) {
        // Untyped read that returns whatever is stored under the key, or null.
        return mBundle.get(key);
    }

    @Override
    public <T> T getWithBundler(String key, Bundler<T> bundler) {
        // A null bundler gives null rather than an exception, the same as an absent key.
        if (bundler == null) {
            return null;
        }
        // The bundler gets the whole Bundle, not just one value, so how it reads the key is up to
        // it.
        return bundler.get(key, mBundle);
    }
}
