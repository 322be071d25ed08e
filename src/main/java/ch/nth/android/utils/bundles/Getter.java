/*
 * Defines a read-only, typed view over key-value data shaped like Android's Bundle accessors, plus
 * a hook that hands decoding of one key to a Bundler. Primitive and text readers come in two
 * forms: one that takes only a key and one that also takes a caller-supplied fallback. EMPTY is a
 * ready-made implementation for when no data source exists. It ignores every key and answers with
 * fallbacks, zeros, empty containers or null, so callers can read through it without first
 * checking whether they hold a Getter at all.
 */
package ch.nth.android.utils.bundles;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import ch.nth.android.utils.bundles.bundlers.Bundler;

import java.io.Serializable;
import java.util.ArrayList;

public interface Getter {
    /**
     * Stateless shared instance that treats every key as missing. Callers still get null from get,
     * getParcelable, getParcelableArrayList, getSerializable, getSparseParcelableArray and
     * getWithBundler, because those return null here rather than an empty value.
     */
    Getter EMPTY = new Getter() {
        // Returns the fallback autoboxed to Byte to match the interface's boxed return type; for
        // example, getByte("k", (byte) 7) yields Byte 7.
        @Override public Byte getByte(String key, byte defaultValue) {
            return defaultValue;
        }

        @Override public Bundle getBundle(String key) {
            // Returns the shared Bundle.EMPTY instance on every call, whereas the array and list
            // readers below allocate a new empty container per call.
            return Bundle.EMPTY;
        }

        @Override public Parcelable[] getParcelableArray(String key) {
            // Gives a fresh zero-length array rather than null, so callers can loop over it or
            // read its length without a null check.
            return new Parcelable[0];
        }

        @Override public ArrayList<Integer> getIntegerArrayList(String key) {
            // Returns a new empty list with capacity 0 on each call, so a caller that adds to it
            // changes only its own list and later calls still see an empty one.
            return new ArrayList<Integer>(0);
        }

        @Override public ArrayList<String> getStringArrayList(String key) {
            return new ArrayList<String>(0);
        }

        @Override public ArrayList<CharSequence> getCharSequenceArrayList(String key) {
            return new ArrayList<CharSequence>(0);
        }

        @Override public byte[] getByteArray(String key) {
            return new byte[0];
        }

        @Override public short[] getShortArray(String key) {
            return new short[0];
        }

        @Override public char[] getCharArray(String key) {
            return new char[0];
        }

        @Override public float[] getFloatArray(String key) {
            return new float[0];
        }

        @Override public CharSequence[] getCharSequenceArray(String key) {
            return new CharSequence[0];
        }

        @Override public String[] getStringArray(String key) {
            return new String[0];
        }

        @Override public boolean[] getBooleanArray(String key) {
            return new boolean[0];
        }

        @Override public int[] getIntArray(String key) {
            return new int[0];
        }

        @Override public long[] getLongArray(String key) {
            return new long[0];
        }

        @Override public double[] getDoubleArray(String key) {
            return new double[0];
        }

        @Override public Object get(String key) {
            // The untyped read yields null; unlike getString and getCharSequence, it has no empty
            // value to return.
            return null;
        }

        @Override public boolean getBoolean(String key) {
            return false;
        }

        @Override public boolean getBoolean(String key, boolean defaultValue) {
            return defaultValue;
        }

        @Override public byte getByte(String key) {
            // One-argument primitive readers return the type's zero (0, 0f, 0.0, false or the zero
            // char), while the two-argument forms return the supplied fallback unchanged.
            return 0;
        }

        @Override public char getChar(String key) {
            return 0;
        }

        @Override public char getChar(String key, char defaultValue) {
            return defaultValue;
        }

        @Override public CharSequence getCharSequence(String key) {
            // Text readers without a fallback return the empty string rather than null, so
            // getString("k").length() is 0 on EMPTY.
            return "";
        }

        @Override public CharSequence getCharSequence(String key, CharSequence defaultValue) {
            return defaultValue;
        }

        @Override public double getDouble(String key) {
            return 0;
        }

        @Override public double getDouble(String key, double defaultValue) {
            return defaultValue;
        }

        @Override public float getFloat(String key) {
            return 0;
        }

        @Override public float getFloat(String key, float defaultValue) {
            return defaultValue;
        }

        @Override public int getInt(String key) {
            return 0;
        }

        @Override public int getInt(String key, int defaultValue) {
            return defaultValue;
        }

        @Override public long getLong(String key) {
            return 0;
        }

        @Override public long getLong(String key, long defaultValue) {
            return defaultValue;
        }

        @Override public <T extends Parcelable> T getParcelable(String key) {
            // Parcelable-based readers return null, so code that dereferences the result must
            // check it even when reading from EMPTY.
            return null;
        }

        @Override public <T extends Parcelable> ArrayList<T> getParcelableArrayList(String key) {
            return null;
        }

        @Override public Serializable getSerializable(String key) {
            return null;
        }

        @Override public short getShort(String key) {
            return 0;
        }

        @Override public short getShort(String key, short defaultValue) {
            return defaultValue;
        }

        @Override public <T extends Parcelable> SparseArray<T> getSparseParcelableArray(String key) {
            return null;
        }

        @Override public String getString(String key) {
            return "";
        }

        @Override public String getString(String key, String defaultValue) {
            return defaultValue;
        }

        @Override public <T> T getWithBundler(String key, Bundler<T> bundler) {
            // The bundler is never consulted, so a null bundler is accepted here and the result is
            // always null.
            return null;
        }
    };

    Object get(String key);

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defaultValue);

    boolean[] getBooleanArray(String key);

    Bundle getBundle(String key);

    byte getByte(String key);

    /**
     * Unlike the other fallback readers this one returns a boxed Byte, so assigning the result to
     * a byte unboxes it, and a null from an implementation would throw NullPointerException at
     * that point.
     */
    Byte getByte(String key, byte defaultValue);

    byte[] getByteArray(String key);

    char getChar(String key);

    char getChar(String key, char defaultValue);

    char[] getCharArray(String key);

    CharSequence getCharSequence(String key);

    CharSequence getCharSequence(String key, CharSequence defaultValue);

    CharSequence[] getCharSequenceArray(String key);

    ArrayList<CharSequence> getCharSequenceArrayList(String key);

    double getDouble(String key);

    double getDouble(String key, double defaultValue);

    double[] getDoubleArray(String key);

    float getFloat(String key);

    float getFloat(String key, float defaultValue);

    float[] getFloatArray(String key);

    int getInt(String key);

    int getInt(String key, int defaultValue);

    int[] getIntArray(String key);

    ArrayList<Integer> getIntegerArrayList(String key);

    long getLong(String key);

    long getLong(String key, long defaultValue);

    long[] getLongArray(String key);

    <T extends Parcelable> T getParcelable(String key);

    Parcelable[] getParcelableArray(String key);

    <T extends Parcelable> ArrayList<T> getParcelableArrayList(String key);

    Serializable getSerializable(String key);

    short getShort(String key);

    short getShort(String key, short defaultValue);

    short[] getShortArray(String key);

    <T extends Parcelable> SparseArray<T> getSparseParcelableArray(String key);

    String getString(String key);

    String getString(String key, String defaultValue);

    String[] getStringArray(String key);

    ArrayList<String> getStringArrayList(String key);

    <T> T getWithBundler(String key, Bundler<T> bundler);
}
