/*
 * Describes one category request to the app server and derives its URL, headers and JSON body from
 * the stored settings. The category and the token both go into the query string rather than the
 * body. The body comes only from custom parameters and is cached after it is first built.
 * Instances come from the nested Builder, and newBuilder makes a Builder pre-filled from an
 * existing instance so that variants can be built.
 */
package ch.nth.android.fcm;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Data object holding the parameters of a category request sent to the app server.
 */
public class CategoryParams implements FcmActionParams
{
    /**
     * Query parameter names written by getFinalUrl, category first and token second.
     */
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_TOKEN = "token";

    private final String mAppServerUrl;
    private final String mAppServerApiKey;
    private final String mRequestMethod;
    private final Map<String, Object> mCustomBodyParameters;
    private final Map<String, String> mCustomHeaders;
    /**
     * May be null if setCategory was never called on the Builder.
     */
    private final String mCategory;

    private String mToken;
    private String mPostBody;


    /**
     * Takes the Builder's maps by reference, so later additions on that Builder are visible here.
     */
    CategoryParams(Builder builder)
    {
        mAppServerUrl = builder.mAppServerUrl;
        mAppServerApiKey = builder.mAppServerApiKey;
        mRequestMethod = builder.mRequestMethod;
        mCategory = builder.mCategory;
        mCustomBodyParameters = builder.mCustomBodyParameters;
        mCustomHeaders = builder.mCustomHeaders;
        mToken = builder.mToken;
    }


    public String getAppServerUrl()
    {
        return mAppServerUrl;
    }

    public String getAppServerApiKey()
    {
        return mAppServerApiKey;
    }

    public String getRequestMethod()
    {
        return mRequestMethod;
    }

    public String getCategory()
    {
        return mCategory;
    }

    public Map<String, Object> getCustomBodyParameters()
    {
        return mCustomBodyParameters;
    }

    public String getToken()
    {
        return mToken;
    }

    public String getFinalUrl()
    {
        final Uri.Builder b = Uri.parse(mAppServerUrl).buildUpon();
        b.appendQueryParameter(KEY_CATEGORY, mCategory);
        b.appendQueryParameter(KEY_TOKEN, mToken);
        return b.build().toString();
    }

    /**
     * Starts from the two JSON headers and adds "ApiKey <key>" authorization only when a key was
     * set.
     */
    public Map<String, String> getRequestHeaders() {
        final Map<String, String> m = new HashMap<>(4);
        m.put("Accept", "application/json");
        m.put("Content-Type", "application/json");
        if (mAppServerApiKey != null) {
            m.put("Authorization", String.format("ApiKey %s", mAppServerApiKey));
        }
        // Added after the defaults, so a custom header with an equal key wins.
        if (mCustomHeaders != null) {
            m.putAll(mCustomHeaders);
        }
        return m;
    }

    /**
     * Returns null when no custom body parameter was added; the category is never part of the
     * body.
     */
    public String getPostBody()
    {
        if (mPostBody != null) {
            return mPostBody;
        }
        if (mCustomBodyParameters == null) {
            return null;
        }

        // The entries are copied into a fresh HashMap, which is then passed to JSONObject; the
        // resulting JSON string is kept in mPostBody and reused on every later call.
        Map<String, Object> m = new HashMap<>();
        m.putAll(mCustomBodyParameters);
        final JSONObject jsonObject = new JSONObject(m);
        mPostBody = jsonObject.toString();
        return mPostBody;
    }

    /**
     * The maps are not copied, so adding parameters through the returned Builder also alters this
     * instance's maps.
     */
    public Builder newBuilder()
    {
        return new Builder(this);
    }

    @Override
    public String toString()
    {
        // Omits the request method, headers and body, but prints the API key.
        return "CategoryParams{" +
                "mAppServerUrl='" + mAppServerUrl + '\'' +
                ", mAppServerApiKey='" + mAppServerApiKey + '\'' +
                ", mCategory='" + mCategory + '\'' +
                ", mToken='" + mToken + '\'' +
                '}';
    }

    /**
     * Every setter returns the Builder itself; fields left unset stay null in the built object.
     */
    public static class Builder
    {

        private String mAppServerUrl;
        private String mAppServerApiKey;
        private String mRequestMethod;
        private String mCategory;
        private Map<String, Object> mCustomBodyParameters;
        private Map<String, String> mCustomHeaders;
        private String mToken;


        public Builder()
        {
        }

        public Builder(CategoryParams params)
        {
            mAppServerUrl = params.mAppServerUrl;
            mAppServerApiKey = params.mAppServerApiKey;
            mRequestMethod = params.mRequestMethod;
            mCategory = params.mCategory;
            mCustomBodyParameters = params.mCustomBodyParameters;
            mCustomHeaders = params.mCustomHeaders;
            mToken = params.mToken;
        }

        public Builder setAppServerUrl(String appServerUrl)
        {
            this.mAppServerUrl = appServerUrl;
            return this;
        }

        public Builder setAppServerApiKey(String appServerApiKey)
        {
            this.mAppServerApiKey = appServerApiKey;
            return this;
        }

        public Builder setRequestMethod(String requestMethod)
        {
            this.mRequestMethod = requestMethod;
            return this;
        }

        public Builder setCategory(String category)
        {
            this.mCategory = category;
            return this;
        }

        /**
         * Keys are required: a null key makes this a no-op, while a null value is stored.
         */
        public Builder addCustomBodyParameter(String key, Object value)
        {
            if (key != null) {
                ensureCustomBodyParameters();
                mCustomBodyParameters.put(key, value);
            }
            return this;
        }

        /**
         * Same rule as for body parameters: null keys are dropped, duplicates overwrite.
         */
        public Builder addCustomHeader(String key, String value)
        {
            if (key != null) {
                ensureCustomHeaders();
                mCustomHeaders.put(key, value);
            }
            return this;
        }

        /**
         * Only callable from this package, keeping the token out of the public Builder API.
         */
        Builder setToken(String token)
        {
            mToken = token;
            return this;
        }


        // Helper methods to ensure that instance variable won't be initialized
        // unless user actually adds some data to it.

        private void ensureCustomBodyParameters()
        {
            // Until the first add, the map stays null, and getPostBody then returns null.
            if (mCustomBodyParameters == null) {
                mCustomBodyParameters = new HashMap<>(4);
            }
        }

        private void ensureCustomHeaders()
        {
            if (mCustomHeaders == null) {
                mCustomHeaders = new HashMap<>(4);
            }
        }

        /**
         * Hands the Builder to the constructor, which reads its fields directly.
         */
        public CategoryParams build()
        {
            return new CategoryParams(this);
        }
    }
}
