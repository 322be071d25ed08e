/*
 * Adapts an Android Intent to the Setter interface, so code written against Setter can fill an
 * Intent's extras the same way it fills any other target. Each put method forwards its key and
 * value to the matching Intent extra method and returns this, which lets calls chain. The wrapped
 * Intent is held by reference and changed in place, and getIntent hands back that same Intent with
 * the written extras. Lists go through the typed putXxxArrayListExtra methods, and custom types go
 * through a Bundler.
 */
package ch.nth.android.utils.bundles;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import ch.nth.android.utils.bundles.bundlers.Bundler;

import java.io.Serializable;
import java.util.ArrayList;

class IntentSetter implements Setter {
    /**
     * The only state; it is never reassigned, and every put writes straight into it rather than
     * buffering values.
     */
    private final Intent mIntent;

    /*package*/IntentSetter(@NonNull Intent intent) {
        // Keeps the reference without copying, so extras already on the Intent stay in place and
        // the caller's own reference sees every later put.
        mIntent = intent;
    }

    public Intent getIntent() {
        // Returns the same instance passed to the constructor, not a copy.
        return mIntent;
    }

    @Override public Setter putStringArray(String key, String[] value) {
        // Overload resolution on the declared parameter type selects putExtra(String, String[]).
        // The other putExtra calls work the same way, so putShort, for example, reaches the short
        // overload and the value keeps its type in the extras.
        mIntent.putExtra(key, value);

        return this;
    }

    @Override public Setter putInt(String key, int value) {
        mIntent.putExtra(key, value);

        return this;
    }

    @Override public Setter putLong(String key, long value) {
        mIntent.putExtra(key, value);

        return this;
    }

    @Override public Setter putDouble(String key, double value) {
        mIntent.putExtra(key, value);

        return this;
    }

    @Override public Setter putString(String key, String value) {
        mIntent.putExtra(key, value);

        return this;
    }

    @Override public Setter putBooleanArray(String key, boolean[] value) {
        mIntent.putExtra(key, value);

        return this;
    }

    @Override public Setter putIntArray(String key, int[] value) {
        mIntent.putExtra(key, value);

        return this;
    }

    @Override public Setter putLongArray(String key, long[] value) {
        mIntent.putExtra(key, value);

        return this;
    }

    @Override public Setter putDoubleArray(String key, double[] value) {
        mIntent.putExtra(key, value);

        return this;
    }

    @Override public Setter putBoolean(String key, boolean value) {
        mIntent.putExtra(key, value);

        return this;
    }

    @Override public Setter putAll(Bundle bundle) {
        // Copies every entry of the bundle into the Intent's extras, overwriting entries whose
        // keys already exist.
        mIntent.putExtras(bundle);

        return this;
    }

    @Override public Setter putByte(String key, byte value) {
        mIntent.putExtra(key, value);

        return this;
    }

    @Override public Setter putChar(String key, char value) {
        mIntent.putExtra(key, value);

        return this;
    }

    @Override public Setter putShort(String key, short value) {
        mIntent.putExtra(key, value);

        return this;
    }

    @Override public Setter putFloat(String key, float value) {
        mIntent.putExtra(key, value);

        return this;
    }

    @Override public Setter putCharSequence(String key, CharSequence sequence) {
        mIntent.putExtra(key, sequence);

        return this;
    }

    @Override public Setter putParcelable(String key, Parcelable parcelable) {
        mIntent.putExtra(key, parcelable);

        return this;
    }

    @Override public Setter putParcelableArray(String key, Parcelable[] parcelables) {
        mIntent.putExtra(key, parcelables);

        return this;
    }

    @Override public Setter putParcelableArrayList(String key, ArrayList<? extends Parcelable> list) {
        // Uses the dedicated list method so the list is stored as a parcelable-list extra; a plain
        // putExtra call with an ArrayList would resolve to the Serializable overload instead.
        mIntent.putParcelableArrayListExtra(key, list);

        return this;
    }

    @Override public Setter putIntegerArrayList(String key, ArrayList<Integer> list) {
        mIntent.putIntegerArrayListExtra(key, list);

        return this;
    }

    @Override public Setter putStringArrayList(String key, ArrayList<String> list) {
        mIntent.putStringArrayListExtra(key, list);

        return this;
    }

    @Override public Setter putCharSequenceArrayList(String key, ArrayList<CharSequence> list) {
        mIntent.putCharSequenceArrayListExtra(key, list);

        return this;
    }

    @Override public Setter putSerializable(String key, Serializable serializable) {
        mIntent.putExtra(key, serializable);

        return this;
    }

    @Override public Setter putByteArray(String key, byte[] value) {
        mIntent.putExtra(key, value);

        return this;
    }

    @Override public Setter putShortArray(String key, short[] value) {
        mIntent.putExtra(key, value);

        return this;
    }

    @Override public Setter putCharArray(String key, char[] value) {
        mIntent.putExtra(key, value);

        return this;
    }

    @Override public Setter putFloatArray(String key, float[] value) {
        mIntent.putExtra(key, value);

        return this;
    }

    @Override public Setter putCharSequenceArray(String key, CharSequence[] sequences) {
        mIntent.putExtra(key, sequences);

        return this;
    }

    @Override public Setter putBundle(String key, Bundle bundle) {
        mIntent.putExtra(key, bundle);

        return this;
    }

    @Override public <T> Setter putWithBundler(String key, Bundler<T> bundler, T value) {
        // A null bundler is skipped and nothing is written, but this is still returned so the
        // chain continues. Otherwise the bundler receives the key, the wrapped Intent and the
        // value, and performs the write itself.
        if (bundler != null) {
            bundler.put(key, mIntent, value);
        }
        return this;
    }
}
