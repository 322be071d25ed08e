/*
 * Request options for loading a single item: language, language adaptation, reference loading and
 * a field inclusion map. A Builder collects the options and build passes them to the constructor.
 * toQueryMap writes only the options that were set, as string entries under DmsConstants keys, and
 * toParameters hands that map to DmsClientUtil. The getters report defaults for unset options
 * instead, so an unset option is missing from the query rather than sent with its default.
 */
package ch.nth.android.dms.client.params;

import android.text.TextUtils;

import ch.nth.android.dms.api.DmsConstants;
import ch.nth.android.dms.client.fields.FieldInclusion;
import ch.nth.android.dms.client.fields.Fields;
import ch.nth.android.dms.client.util.DmsClientUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GetOneParams implements DmsParams {
    protected String mLanguage;
    protected Boolean mAdaptLangs;
    protected Boolean mLoadReference;
    /**
     * These fields are boxed and nullable: null means not set, which keeps the option out of the
     * query map.
     */
    protected Map<String, FieldInclusion> mFields;

    protected GetOneParams(Init<?> builder) {
        mLanguage = builder.mLanguage;
        mAdaptLangs = builder.mAdaptLangs;
        mLoadReference = builder.mLoadReference;
        mFields = builder.mFields;
    }

    public String getLanguage() {
        return mLanguage == null ? "" : mLanguage;
    }

    public boolean isAdaptLangs() {
        return mAdaptLangs != null && mAdaptLangs;
    }

    public boolean isLoadReference() {
        return mLoadReference != null && mLoadReference;
    }

    public Map<String, FieldInclusion> getFields() {
        return mFields == null ? Collections.<String, FieldInclusion>emptyMap() : mFields;
    }

    @Override
    public Map<String, String> toQueryMap() {
        final Map<String, String> result = new HashMap<String, String>();
        // TextUtils.isEmpty is true for both null and "", so an empty language is left out rather
        // than sent blank.
        if (!TextUtils.isEmpty(mLanguage)) {
            result.put(DmsConstants.LANG, mLanguage);
        }

        if (mAdaptLangs != null) {
            // String.valueOf on a Boolean gives "true" or "false", and an explicit false is still
            // sent.
            result.put(DmsConstants.ADAPT_LANGS, String.valueOf(mAdaptLangs));
        }

        if (mLoadReference != null) {
            result.put(DmsConstants.LOAD_REF, String.valueOf(mLoadReference));
        }

        // The TypeToken gives Gson the full generic map type, which type erasure would otherwise
        // hide.
        final Type fieldsType = new TypeToken<Map<String, FieldInclusion>>() {}.getType();

        final Gson gson = DmsClientUtil.newGsonInstance();

        if (mFields != null) {
            result.put(DmsConstants.FIELDS, gson.toJson(mFields, fieldsType));
        }

        return result;
    }

    @Override
    public String toParameters() {
        return DmsClientUtil.queryMapToParameters(toQueryMap());
    }

    /**
     * Self-typed builder base: each setter returns self(), so chained calls keep the concrete
     * subclass type.
     */
    protected static abstract class Init<T extends Init<T>> {
        private String mLanguage;
        private Boolean mAdaptLangs;
        private Boolean mLoadReference;
        private Map<String, FieldInclusion> mFields;

        protected abstract T self();

        public Init() {
        }

        public Init(GetOneParams params) {
            // A null source leaves every option unset, the same as the no-argument constructor.
            if (params == null) {
                return;
            }

            mLanguage = params.mLanguage;
            mAdaptLangs = params.mAdaptLangs;
            mLoadReference = params.mLoadReference;
            // The map reference is taken as is, so the builder and the source share one map
            // object.
            mFields = params.mFields;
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

        public T withFields(Fields fields) {
            // A null Fields leaves any earlier map in place, while the Map overload below
            // overwrites it, even with null.
            if (fields != null) {
                mFields = fields.getFields();
            }
            return self();
        }

        public T withFields(Map<String, FieldInclusion> fields) {
            mFields = fields;
            return self();
        }

        public GetOneParams build() {
            return new GetOneParams(this);
        }
    }

    public static class Builder extends Init<Builder> {
        public Builder() {
            super();
        }

        public Builder(GetOneParams params) {
            super(params);
        }

        @Override protected Builder self() {
            return this;
        }
    }
}
