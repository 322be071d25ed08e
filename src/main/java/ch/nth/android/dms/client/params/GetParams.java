/*
 * Request options for loading a list: the single-item options plus a link-only flag, a query map,
 * sort and field maps, paging and reference depth. A Builder collects them, build creates the
 * params, and buildUpon opens a new Builder seeded with the current values so a derived request
 * can be made. toQueryMap writes each set option under its DmsConstants key and the three maps as
 * JSON from Gson. toParameters passes that map to DmsClientUtil.
 */
package ch.nth.android.dms.client.params;

import android.text.TextUtils;

import ch.nth.android.dms.api.DmsConstants;
import ch.nth.android.dms.client.fields.FieldInclusion;
import ch.nth.android.dms.client.fields.Fields;
import ch.nth.android.dms.client.query.Query;
import ch.nth.android.dms.client.sort.Sort;
import ch.nth.android.dms.client.sort.SortDirection;
import ch.nth.android.dms.client.util.DmsClientUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GetParams implements DmsParams {
    protected String mLanguage;
    protected Boolean mAdaptLangs;
    protected Boolean mLoadReference;
    protected Boolean mOnlyContentLink;
    protected Map<String, Object> mQuery;
    protected Map<String, SortDirection> mSort;
    protected Map<String, FieldInclusion> mFields;
    protected Integer mPageNumber;
    protected Integer mPageSize;
    /**
     * Although this field is private, the nested Init still reads it, because nested classes share
     * private access.
     */
    private Integer mRefDepth;

    protected GetParams(Init<?> builder) {
        mLanguage = builder.mLanguage;
        mAdaptLangs = builder.mAdaptLangs;
        mLoadReference = builder.mLoadReference;
        mOnlyContentLink = builder.mOnlyContentLink;
        mQuery = builder.mQuery;
        mSort = builder.mSort;
        mFields = builder.mFields;
        mPageNumber = builder.mPageNumber;
        mPageSize = builder.mPageSize;
        mRefDepth = builder.mRefDepth;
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

    public boolean isOnlyContentLink() {
        return mOnlyContentLink != null && mOnlyContentLink;
    }

    public Map<String, Object> getQuery() {
        return mQuery == null ? Collections.<String, Object>emptyMap() : mQuery;
    }

    public Map<String, SortDirection> getSort() {
        return mSort == null ? Collections.<String, SortDirection>emptyMap() : mSort;
    }

    public Map<String, FieldInclusion> getFields() {
        return mFields == null ? Collections.<String, FieldInclusion>emptyMap() : mFields;
    }

    public int getPageNumber() {
        // The getter defaults (page 0, size 10, depth 1) are only reported here; toQueryMap omits
        // unset values instead of sending these numbers.
        return mPageNumber == null ? 0 : mPageNumber;
    }

    public int getPageSize() {
        return mPageSize == null ? 10 : mPageSize;
    }

    public int getRefDepth() {
        return mRefDepth == null ? 1 : mRefDepth;
    }

    public Builder buildUpon() {
        // Copies every option into a new Builder; the three maps are shared by reference, not
        // duplicated.
        return new Builder(this);
    }

    @Override
    public Map<String, String> toQueryMap() {
        final Map<String, String> result = new HashMap<String, String>();
        // A null or empty language is left out of the query.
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

        if (mPageNumber != null) {
            // Numbers are sent as decimal strings, so page 2 with size 20 gives entries
            // page_number=2 and page_size=20.
            result.put(DmsConstants.PAGE_NUMBER, String.valueOf(mPageNumber));
        }

        if (mPageSize != null) {
            result.put(DmsConstants.PAGE_SIZE, String.valueOf(mPageSize));
        }

        if (mRefDepth != null) {
            result.put(DmsConstants.REF_DEPTH, String.valueOf(mRefDepth));
        }

        // The sort and field maps get explicit generic types, while the query map below is
        // serialized from the runtime classes of its values because they are declared as plain
        // Objects.
        final Type sortType = new TypeToken<Map<String, SortDirection>>() {}.getType();
        final Type fieldsType = new TypeToken<Map<String, FieldInclusion>>() {}.getType();

        // A new Gson instance is obtained from DmsClientUtil on each call.
        final Gson gson = DmsClientUtil.newGsonInstance();

        if (mQuery != null) {
            // An empty map still produces an entry with the JSON text {}; only a null map is left
            // out.
            result.put(DmsConstants.QUERY, gson.toJson(mQuery));
        }

        if (mSort != null) {
            result.put(DmsConstants.SORT, gson.toJson(mSort, sortType));
        }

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
     * Self-typed base so that chained setters return the subclass type; build as written creates a
     * plain GetParams.
     */
    protected static abstract class Init<T extends Init<T>> {
        private String mLanguage;
        private Boolean mAdaptLangs;
        private Boolean mLoadReference;
        private Boolean mOnlyContentLink;
        private Map<String, Object> mQuery;
        private Map<String, SortDirection> mSort;
        private Map<String, FieldInclusion> mFields;
        private Integer mPageNumber;
        private Integer mPageSize;
        private Integer mRefDepth;

        protected abstract T self();

        public Init() {
        }

        public Init(GetParams params) {
            // A null source gives an empty builder.
            if (params == null) {
                return;
            }

            mLanguage = params.mLanguage;
            mAdaptLangs = params.mAdaptLangs;
            mLoadReference = params.mLoadReference;
            mOnlyContentLink = params.mOnlyContentLink;
            // Maps are shared with the source, not copied.
            mQuery = params.mQuery;
            mSort = params.mSort;
            mFields = params.mFields;
            mPageNumber = params.mPageNumber;
            mPageSize = params.mPageSize;
            mRefDepth = params.mRefDepth;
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

        public T withQuery(Query query) {
            // A null Query, Sort or Fields is ignored and keeps any earlier value, whereas the Map
            // overloads assign directly, so passing null clears the option.
            if (query != null) {
                mQuery = query.getQuery();
            }
            return self();
        }

        public T withQuery(Map<String, Object> query) {
            mQuery = query;
            return self();
        }

        public T withSort(Sort sort) {
            if (sort != null) {
                mSort = sort.getSort();
            }
            return self();
        }

        public T withSort(Map<String, SortDirection> sort) {
            mSort = sort;
            return self();
        }

        public T withFields(Fields fields) {
            if (fields != null) {
                mFields = fields.getFields();
            }
            return self();
        }

        public T withFields(Map<String, FieldInclusion> fields) {
            mFields = fields;
            return self();
        }

        /**
         * The int is boxed, so once this is called the value is sent in the query even when it is
         * 0.
         */
        public T withPageNumber(int pageNumber) {
            mPageNumber = pageNumber;
            return self();
        }

        public T withPageSize(int pageSize) {
            mPageSize = pageSize;
            return self();
        }

        public T withRefDepth(int refDepth) {
            mRefDepth = refDepth;
            return self();
        }

        public GetParams build() {
            return new GetParams(this);
        }
    }

    /**
     * Concrete builder; its copy constructor is the one buildUpon uses.
     */
    public static class Builder extends Init<Builder> {
        public Builder() {
            super();
        }

        public Builder(GetParams params) {
            super(params);
        }

        @Override protected Builder self() {
            return this;
        }
    }
}
