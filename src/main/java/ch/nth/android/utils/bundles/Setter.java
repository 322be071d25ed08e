/*
 * Declares the write side of the bundle helpers: typed put methods that mirror Android's Bundle,
 * plus putAll for bulk copying and putWithBundler for types a Bundler knows how to store. Every
 * method returns a Setter so calls can chain, for example setter.putInt("a", 1).putString("b",
 * "x"). IntentSetter implements the interface over an Intent, and EMPTY is a no-op implementation
 * for when there is nowhere to write. Values come as single items, arrays or ArrayLists, each
 * stored under a String key.
 */
package ch.nth.android.utils.bundles;

import android.os.Bundle;
import android.os.Parcelable;

import ch.nth.android.utils.bundles.bundlers.Bundler;

import java.io.Serializable;
import java.util.ArrayList;

public interface Setter {
    /**
     * Shared stateless sink that discards every argument, including null values and a null
     * bundler, and returns itself. A whole chain run against it therefore stays on EMPTY and
     * writes nothing.
     */
    Setter EMPTY = new Setter() {
        @Override public Setter putAll(Bundle bundle) {
            // Returns this, the EMPTY instance itself, rather than a new Setter, so identity
            // checks against EMPTY still hold after any number of chained calls.
            return this;
        }

        @Override public Setter putBoolean(String key, boolean value) {
            return this;
        }

        @Override public Setter putBooleanArray(String key, boolean[] value) {
            return this;
        }

        @Override public Setter putBundle(String key, Bundle bundle) {
            return this;
        }

        @Override public Setter putByte(String key, byte value) {
            return this;
        }

        @Override public Setter putByteArray(String key, byte[] value) {
            return this;
        }

        @Override public Setter putChar(String key, char value) {
            return this;
        }

        @Override public Setter putCharArray(String key, char[] value) {
            return this;
        }

        @Override public Setter putCharSequence(String key, CharSequence sequence) {
            return this;
        }

        @Override public Setter putCharSequenceArray(String key, CharSequence[] sequences) {
            return this;
        }

        @Override public Setter putCharSequenceArrayList(String key, ArrayList<CharSequence> list) {
            return this;
        }

        @Override public Setter putDouble(String key, double value) {
            return this;
        }

        @Override public Setter putDoubleArray(String key, double[] value) {
            return this;
        }

        @Override public Setter putFloat(String key, float value) {
            return this;
        }

        @Override public Setter putFloatArray(String key, float[] value) {
            return this;
        }

        @Override public Setter putInt(String key, int value) {
            return this;
        }

        @Override public Setter putIntArray(String key, int[] value) {
            return this;
        }

        @Override public Setter putIntegerArrayList(String key, ArrayList<Integer> list) {
            return this;
        }

        @Override public Setter putLong(String key, long value) {
            return this;
        }

        @Override public Setter putLongArray(String key, long[] value) {
            return this;
        }

        @Override public Setter putParcelable(String key, Parcelable parcelable) {
            return this;
        }

        @Override public Setter putParcelableArray(String key, Parcelable[] parcelables) {
            return this;
        }

        @Override public Setter putParcelableArrayList(String key, ArrayList<? extends Parcelable> list) {
            return this;
        }

        @Override public Setter putSerializable(String key, Serializable serializable) {
            return this;
        }

        @Override public Setter putShort(String key, short value) {
            return this;
        }

        @Override public Setter putShortArray(String key, short[] value) {
            return this;
        }

        @Override public Setter putString(String key, String value) {
            return this;
        }

        @Override public Setter putStringArray(String key, String[] value) {
            return this;
        }

        @Override public Setter putStringArrayList(String key, ArrayList<String> list) {
            return this;
        }

        @Override public <T> Setter putWithBundler(String key, Bundler<T> bundler, T value) {
            // The bundler is never invoked, so none of its put side effects happen here.
            return this;
        }
    };

    /**
     * Copies all entries of the given bundle into the target; IntentSetter does this through
     * Intent.putExtras, which overwrites keys that already exist.
     */
    Setter putAll(Bundle bundle);

    Setter putBoolean(String key, boolean value);

    Setter putBooleanArray(String key, boolean[] value);

    Setter putBundle(String key, Bundle bundle);

    Setter putByte(String key, byte value);

    Setter putByteArray(String key, byte[] value);

    Setter putChar(String key, char value);

    Setter putCharArray(String key, char[] value);

    Setter putCharSequence(String key, CharSequence sequence);

    Setter putCharSequenceArray(String key, CharSequence[] sequences);

    Setter putCharSequenceArrayList(String key, ArrayList<CharSequence> list);

    Setter putDouble(String key, double value);

    Setter putDoubleArray(String key, double[] value);

    Setter putFloat(String key, float value);

    Setter putFloatArray(String key, float[] value);

    Setter putInt(String key, int value);

    Setter putIntArray(String key, int[] value);

    /**
     * Takes ArrayList specifically rather than List, matching the list-extra methods that
     * IntentSetter forwards to.
     */
    Setter putIntegerArrayList(String key, ArrayList<Integer> list);

    Setter putLong(String key, long value);

    Setter putLongArray(String key, long[] value);

    Setter putParcelable(String key, Parcelable parcelable);

    Setter putParcelableArray(String key, Parcelable[] parcelables);

    /**
     * The wildcard lets a list of any Parcelable subtype, such as an ArrayList of one concrete
     * Parcelable class, be passed as is without copying it into an ArrayList<Parcelable>.
     */
    Setter putParcelableArrayList(String key, ArrayList<? extends Parcelable> list);

    Setter putSerializable(String key, Serializable serializable);

    Setter putShort(String key, short value);

    Setter putShortArray(String key, short[] value);

    Setter putString(String key, String value);

    Setter putStringArray(String key, String[] value);

    /**
     * putWithBundler, declared below, shares its type parameter T between the Bundler and the
     * value, so the compiler only lets a Bundler<T> be paired with a value of type T.
     */
    Setter putStringArrayList(String key, ArrayList<String> list);

    <T> Setter putWithBundler(String key, Bundler<T> bundler, T value);
}
