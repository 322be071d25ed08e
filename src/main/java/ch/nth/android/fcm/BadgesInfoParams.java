/*
 * Holds the settings for one badges request to the app server and turns them into the parts of an
 * HTTP request. getFinalUrl adds the token to the server URL, getRequestHeaders builds the JSON
 * headers with an optional ApiKey authorization, and getPostBody serializes the custom body
 * parameters to JSON. Each instance is made from a Builder, whose fields the constructor takes by
 * reference. newBuilder goes the other way and starts a Builder from an existing instance, so a
 * changed copy can be derived.
 */
package ch.nth.android.fcm;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Data object holding the parameters of a badges info request sent to the app server.
 */
public class BadgesInfoParams implements FcmActionParams {
    /**
     * Query parameter name that getFinalUrl uses for the token.
     */
    public static final String KEY_TOKEN = "token";

    private final String mAppServerUrl;
    private final String mAppServerApiKey;
    private final String mRequestMethod;
    /**
     * Null when no body parameter was added, because the Builder creates its map lazily; the map
     * object is shared with the Builder rather than copied.
     */
    private final Map<String, Object> mCustomBodyParameters;
    private final Map<String, String> mCustomHeaders;

    private String mToken;
    /**
     * Cache for getPostBody; it stays null until the first call that finds body parameters.
     */
    private String mPostBody;


    BadgesInfoParams(Builder builder) {
        mAppServerUrl = builder.mAppServerUrl;
        mAppServerApiKey = builder.mAppServerApiKey;
        mRequestMethod = builder.mRequestMethod;
        mCustomBodyParameters = builder.mCustomBodyParameters;
        mCustomHeaders = builder.mCustomHeaders;
        mToken = builder.mToken;
    }


    public String getAppServerUrl() {
        return mAppServerUrl;
    }

    public String getAppServerApiKey() {
        return mAppServerApiKey;
    }

    public String getRequestMethod() {
        return mRequestMethod;
    }

    public Map<String, Object> getCustomBodyParameters() {
        return mCustomBodyParameters;
    }

    public String getToken() {
        return mToken;
    }

    public String getFinalUrl() {
        final Uri.Builder b = Uri.parse(mAppServerUrl).buildUpon();
        b.appendQueryParameter(KEY_TOKEN, mToken);
        return b.build().toString();
    }

    /**
     * A new map is built on each call, so callers may modify the result; e.g. API key "k1" adds
     * "Authorization: ApiKey k1".
     */
    public Map<String, String> getRequestHeaders() {
        final Map<String, String> m = new HashMap<>(4);
        m.put("Accept", "application/json");
        m.put("Content-Type", "application/json");
        if (mAppServerApiKey != null) {
            m.put("Authorization", String.format("ApiKey %s", mAppServerApiKey));
        }
        if (mCustomHeaders != null) {
            // Custom headers are applied last, so a custom header with the same key replaces
            // Accept, Content-Type or Authorization.
            m.putAll(mCustomHeaders);
        }
        return m;
    }

    /**
     * The first non-null result is cached, so changes made to the shared parameter map after that
     * call no longer show in the body.
     */
    public String getPostBody() {
        if (mPostBody != null) {
            return mPostBody;
        }
        if (mCustomBodyParameters == null) {
            return null;
        }

        // Copies into a plain HashMap before handing the entries to org.json's JSONObject, which
        // turns them into a JSON object string.
        Map<String, Object> m = new HashMap<>();
        m.putAll(mCustomBodyParameters);
        final JSONObject jsonObject = new JSONObject(m);
        mPostBody = jsonObject.toString();
        return mPostBody;
    }

    /**
     * The new Builder shares this object's parameter and header maps, so adding to it also changes
     * the maps this instance sees.
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        // Leaves out the headers and the body; the API key is printed as-is.
        return "BadgesInfoParams{" +
                "mAppServerUrl='" + mAppServerUrl + '\'' +
                ", mAppServerApiKey='" + mAppServerApiKey + '\'' +
                ", mToken='" + mToken + '\'' +
                '}';
    }

    /**
     * Fluent setters each return this so calls can be chained before build().
     */
    public static class Builder
    {

        private String mAppServerUrl;
        private String mAppServerApiKey;
        private String mRequestMethod;
        private String mCategory;
        private int mBadgeValue;
        private Map<String, Object> mCustomBodyParameters;
        private Map<String, String> mCustomHeaders;
        private String mToken;


        public Builder()
        {
        }

        public Builder(BadgesInfoParams params)
        {
            mAppServerUrl = params.mAppServerUrl;
            mAppServerApiKey = params.mAppServerApiKey;
            mRequestMethod = params.mRequestMethod;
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

        public Builder setBadgeValue(int value)
        {
            this.mBadgeValue = value;
            return this;
        }

        /**
         * A null key is silently ignored; a repeated key replaces the earlier value.
         */
        public Builder addCustomBodyParameter(String key, Object value)
        {
            if (key != null) {
                ensureCustomBodyParameters();
                mCustomBodyParameters.put(key, value);
            }
            return this;
        }

        public Builder addCustomHeader(String key, String value)
        {
            if (key != null) {
                ensureCustomHeaders();
                mCustomHeaders.put(key, value);
            }
            return this;
        }

        /**
         * Package-private, so the token can only be set from code in this package.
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
         * Calling build more than once yields instances that share the same maps.
         */
        public BadgesInfoParams build()
        {
            return new BadgesInfoParams(this);
        }
    }
}
