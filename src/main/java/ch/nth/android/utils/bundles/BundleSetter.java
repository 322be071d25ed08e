/*
 * Implements Setter by writing each value straight into one Bundle and returning itself, so calls
 * chain: into(bundle).putInt("a", 1).putString("b", "x") leaves both keys in that bundle.
 * Bundles.into creates it for a non-null Bundle or for a Fragment's arguments, creating and
 * attaching the arguments first when they are missing, so the writes land where the receiver reads
 * them. A put replaces any earlier value under the same key, whatever its type.
 */
package ch.nth.android.utils.bundles;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import ch.nth.android.utils.bundles.bundlers.Bundler;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Package-private, so outside code reaches it only as a Setter returned by Bundles.into.
 */
class BundleSetter implements Setter {
    /**
     * The caller's own Bundle, not copied; getBundle hands back this same instance.
     */
    private final Bundle mBundle;

    BundleSetter(@NonNull Bundle bundle) {
        mBundle = bundle;
    }

    /**
     * Not part of Setter, so callers holding only a Setter cannot reach it.
     */
    public Bundle getBundle() {
        return mBundle;
    }

    @Override
    public Setter putStringArray(String key, String[] value) {
        mBundle.putStringArray(key, value);
        // Returning this is what allows chained puts.
        return this;
    }

    @Override
    public Setter putInt(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    @Override
    public Setter putLong(String key, long value) {
        mBundle.putLong(key, value);
        return this;
    }

    @Override
    public Setter putDouble(String key, double value) {
        mBundle.putDouble(key, value);
        return this;
    }

    @Override
    public Setter putString(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    @Override
    public Setter putBooleanArray(String key, boolean[] value) {
        mBundle.putBooleanArray(key, value);
        return this;
    }

    @Override
    public Setter putIntArray(String key, int[] value) {
        mBundle.putIntArray(key, value);
        return this;
    }

    @Override
    public Setter putLongArray(String key, long[] value) {
        mBundle.putLongArray(key, value);
        return this;
    }

    @Override
    public Setter putDoubleArray(String key, double[] value) {
        mBundle.putDoubleArray(key, value);
        return this;
    }

    @Override
    public Setter putBoolean(String key, boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    @Override
    public Setter putAll(Bundle bundle) {
        // Copies every mapping from the given Bundle, overwriting keys already present.
        mBundle.putAll(bundle);
        return this;
    }

    @Override
    public Setter putByte(String key, byte value) {
        mBundle.putByte(key, value);
        return this;
    }

    @Override
    public Setter putChar(String key, char value) {
        mBundle.putChar(key, value);
        return this;
    }

    @Override
    public Setter putShort(String key, short value) {
        mBundle.putShort(key, value);
        return this;
    }

    @Override
    public Setter putFloat(String key, float value) {
        mBundle.putFloat(key, value);
        return this;
    }

    @Override
    public Setter putCharSequence(String key, CharSequence value) {
        mBundle.putCharSequence(key, value);
        return this;
    }

    @Override
    public Setter putParcelable(String key, Parcelable value) {
        mBundle.putParcelable(key, value);
        return this;
    }

    @Override
    public Setter putParcelableArray(String key, Parcelable[] value) {
        mBundle.putParcelableArray(key, value);
        return this;
    }

    @Override
    public Setter putParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        // Accepts a list of any Parcelable subtype.
        mBundle.putParcelableArrayList(key, value);
        return this;
    }

    @Override
    public Setter putIntegerArrayList(String key, ArrayList<Integer> value) {
        mBundle.putIntegerArrayList(key, value);
        return this;
    }

    @Override
    public Setter putStringArrayList(String key, ArrayList<String> value) {
        mBundle.putStringArrayList(key, value);
        return this;
    }

    @Override
    public Setter putCharSequenceArrayList(String key, ArrayList<CharSequence> value) {
        mBundle.putCharSequenceArrayList(key, value);
        return this;
    }

    @Override
    public Setter putSerializable(String key, Serializable value) {
        mBundle.putSerializable(key, value);
        return this;
    }

    @Override
    public Setter putByteArray(String key, byte[] value) {
        mBundle.putByteArray(key, value);
        return this;
    }

    @Override
    public Setter putShortArray(String key, short[] value) {
        mBundle.putShortArray(key, value);
        return this;
    }

    @Override
    public Setter putCharArray(String key, char[] value) {
        mBundle.putCharArray(key, value);
        return this;
    }

    @Override
    public Setter putFloatArray(String key, float[] value) {
        mBundle.putFloatArray(key, value);
        return this;
    }

    @Override
    public Setter putCharSequenceArray(String key, CharSequence[] value) {
        mBundle.putCharSequenceArray(key, value);
        return this;
    }

    @Override
    public Setter putBundle(String key, Bundle value) {
        mBundle.putBundle(key, value);
        return this;
    }

    @Override
    public <T> Setter putWithBundler(String key, Bundler<T> bundler, T value) {
        // A null bundler writes nothing, yet the chain continues because this is still returned.
        if (bundler != null) {
            // The bundler gets the whole Bundle, so it decides which keys it writes.
            bundler.put(key, mBundle, value);
        }
        return this;
    }
}
