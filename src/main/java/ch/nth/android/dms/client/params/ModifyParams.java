/*
 * Carries a language and four optional boolean flags, one of them a reference-check flag, and
 * turns those that were set into string query entries. The Builder collects values, build creates
 * the params, and buildUpon seeds a new Builder from an existing instance. Unlike the get
 * variants, this class has no maps and uses no JSON: each value is written with String.valueOf or
 * as the raw language string, and toParameters passes the map to DmsClientUtil.
 */
package ch.nth.android.dms.client.params;

import android.text.TextUtils;

import ch.nth.android.dms.api.DmsConstants;
import ch.nth.android.dms.client.util.DmsClientUtil;

import java.util.HashMap;
import java.util.Map;

public class ModifyParams implements DmsParams {
    protected String mLanguage;
    protected Boolean mAdaptLangs;
    protected Boolean mLoadReference;
    protected Boolean mOnlyContentLink;
    /**
     * Each Boolean has three states: null leaves its key out, while true and false are both sent.
     */
    protected Boolean mPerformReferenceCheck;

    protected ModifyParams(Init<?> builder) {
        mLanguage = builder.mLanguage;
        mAdaptLangs = builder.mAdaptLangs;
        mLoadReference = builder.mLoadReference;
        mOnlyContentLink = builder.mOnlyContentLink;
        mPerformReferenceCheck = builder.mPerformReferenceCheck;
    }

    public String getLanguage() {
        // The getters turn unset values into "" or false, so they cannot tell an unset flag from
        // an explicit false; toQueryMap can.
        return mLanguage == null ? "" : mLanguage;
    }

    public boolean isAdaptLangs() {
        return mAdaptLangs != null && mAdaptLangs;
    }

    public boolean isLoadReference() {
        return mLoadReference != null && mLoadReference;
    }

    public boolean isOnlyContentLink() {
        return mOnlyContentLink != null && mOnlyContentLink;
    }

    public boolean isPerformReferenceCheck() {
        return mPerformReferenceCheck != null && mPerformReferenceCheck;
    }

    public Builder buildUpon() {
        // Copies all five values into a fresh Builder; strings and Booleans cannot change, so
        // later builder calls leave this instance as it is.
        return new Builder(this);
    }

    @Override
    public Map<String, String> toQueryMap() {
        final Map<String, String> result = new HashMap<String, String>();

        // A null or empty language is skipped.
        if (!TextUtils.isEmpty(mLanguage)) {
            result.put(DmsConstants.LANG, mLanguage);
        }

        if (mAdaptLangs != null) {
            result.put(DmsConstants.ADAPT_LANGS, String.valueOf(mAdaptLangs));
        }

        if (mLoadReference != null) {
            result.put(DmsConstants.LOAD_REF, String.valueOf(mLoadReference));
        }

        if (mOnlyContentLink != null) {
            result.put(DmsConstants.LINK_ONLY, String.valueOf(mOnlyContentLink));
        }

        if (mPerformReferenceCheck != null) {
            // Written as "true" or "false" under the ref_check key.
            result.put(DmsConstants.REF_CHECK, String.valueOf(mPerformReferenceCheck));
        }

        return result;
    }

    @Override
    public String toParameters() {
        return DmsClientUtil.queryMapToParameters(toQueryMap());
    }

    /**
     * Self-typed builder base: setters return self(), so subclasses keep their type through a
     * chain of calls.
     */
    protected static abstract class Init<T extends Init<T>> {
        private String mLanguage;
        private Boolean mAdaptLangs;
        private Boolean mLoadReference;
        private Boolean mOnlyContentLink;
        private Boolean mPerformReferenceCheck;

        protected abstract T self();

        public Init() {
        }

        public Init(ModifyParams params) {
            // A null source yields a builder with nothing set.
            if (params == null) {
                return;
            }

            mLanguage = params.mLanguage;
            mAdaptLangs = params.mAdaptLangs;
            mLoadReference = params.mLoadReference;
            mOnlyContentLink = params.mOnlyContentLink;
            mPerformReferenceCheck = params.mPerformReferenceCheck;
        }

        public T withLanguage(String language) {
            mLanguage = language;
            return self();
        }

        public T withAdaptLangs(boolean adaptLangs) {
            mAdaptLangs = adaptLangs;
            return self();
        }

        public T withLoadReference(boolean loadReference) {
            mLoadReference = loadReference;
            return self();
        }

        public T withOnlyContentLink(boolean onlyContentLink) {
            mOnlyContentLink = onlyContentLink;
            return self();
        }

        /**
         * Once this is called, the flag is sent in the query even when false.
         */
        public T withPerformReferenceCheck(boolean performReferenceCheck) {
            mPerformReferenceCheck = performReferenceCheck;
            return self();
        }

        public ModifyParams build() {
            return new ModifyParams(this);
        }
    }

    public static class Builder extends Init<Builder> {
        public Builder() {
            super();
        }

        public Builder(ModifyParams params) {
            super(params);
        }

        @Override protected Builder self() {
            return this;
        }
    }
}
