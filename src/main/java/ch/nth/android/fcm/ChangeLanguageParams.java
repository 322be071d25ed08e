/*
 * Holds everything needed to tell the app server about a language change and builds the request
 * parts from it on demand. getFinalUrl puts the language and the token into the query string,
 * getRequestHeaders returns fresh JSON headers with an optional ApiKey authorization and custom
 * overrides, and getPostBody turns custom body parameters into a JSON string that it then caches.
 * The nested Builder collects the values and build() passes it to the constructor, which takes the
 * fields over by reference. newBuilder starts a Builder from an existing instance for deriving
 * modified copies.
 */
package ch.nth.android.fcm;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Data object holding the parameters of a change language request sent to the app server.
 */
public class ChangeLanguageParams implements FcmActionParams
{
    /**
     * The language travels under the short query key "lang", followed by the token.
     */
    public static final String KEY_LANGUAGE = "lang";
    public static final String KEY_TOKEN = "token";

    private final String mAppServerUrl;
    private final String mAppServerApiKey;
    private final String mRequestMethod;
    private final Map<String, Object> mCustomBodyParameters;
    private final Map<String, String> mCustomHeaders;
    /**
     * Null unless setLanguage was called; it is sent only in the URL, never in the body.
     */
    private final String mLanguage;

    private String mToken;
    private String mPostBody;


    /**
     * The header and body maps are the Builder's own objects, not copies.
     */
    ChangeLanguageParams(Builder builder)
    {
        mAppServerUrl = builder.mAppServerUrl;
        mAppServerApiKey = builder.mAppServerApiKey;
        mRequestMethod = builder.mRequestMethod;
        mLanguage = builder.mLanguage;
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

    public String getLanguage()
    {
        return mLanguage;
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
        b.appendQueryParameter(KEY_LANGUAGE, mLanguage);
        b.appendQueryParameter(KEY_TOKEN, mToken);
        return b.build().toString();
    }

    /**
     * A fresh map on each call; the Authorization entry appears only when an API key is set, e.g.
     * key "k" gives "ApiKey k".
     */
    public Map<String, String> getRequestHeaders() {
        final Map<String, String> m = new HashMap<>(4);
        m.put("Accept", "application/json");
        m.put("Content-Type", "application/json");
        if (mAppServerApiKey != null) {
            m.put("Authorization", String.format("ApiKey %s", mAppServerApiKey));
        }
        // Copied in last, so a custom entry with the same key replaces a default header.
        if (mCustomHeaders != null) {
            m.putAll(mCustomHeaders);
        }
        return m;
    }

    /**
     * Null means no custom body parameters were added; once built, the string is returned from the
     * cache even if the shared map changes later.
     */
    public String getPostBody()
    {
        if (mPostBody != null) {
            return mPostBody;
        }
        if (mCustomBodyParameters == null) {
            return null;
        }

        // Copying into a new HashMap gives JSONObject a plain map; the string is then stored for
        // reuse.
        Map<String, Object> m = new HashMap<>();
        m.putAll(mCustomBodyParameters);
        final JSONObject jsonObject = new JSONObject(m);
        mPostBody = jsonObject.toString();
        return mPostBody;
    }

    /**
     * Maps are shared with the returned Builder, so its add calls change this instance's maps too.
     */
    public Builder newBuilder()
    {
        return new Builder(this);
    }

    @Override
    public String toString()
    {
        // Unlike the other getters' outputs, headers and body are not included; the API key
        // appears in clear.
        return "ChangeLanguageParams{" +
                "mAppServerUrl='" + mAppServerUrl + '\'' +
                ", mAppServerApiKey='" + mAppServerApiKey + '\'' +
                ", mToken='" + mToken + '\'' +
                ", mRequestMethod='" + mRequestMethod + '\'' +
                ", mLanguage='" + mLanguage + '\'' +
                '}';
    }

    /**
     * Lets callers set only the values they need, in any order, before build().
     */
    public static class Builder
    {

        private String mAppServerUrl;
        private String mAppServerApiKey;
        private String mRequestMethod;
        private String mLanguage;
        private Map<String, Object> mCustomBodyParameters;
        private Map<String, String> mCustomHeaders;
        private String mToken;


        public Builder()
        {
        }

        public Builder(ChangeLanguageParams params)
        {
            mAppServerUrl = params.mAppServerUrl;
            mAppServerApiKey = params.mAppServerApiKey;
            mRequestMethod = params.mRequestMethod;
            mLanguage = params.mLanguage;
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

        /**
         * Stored unchanged; getFinalUrl encodes it when building the URL.
         */
        public Builder setLanguage(String language)
        {
            this.mLanguage = language;
            return this;
        }

        /**
         * A null key is ignored, a null value is kept, and an existing key is overwritten.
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
         * Follows the same null and duplicate rules as addCustomBodyParameter.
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
         * Package-private, so only code in this package can supply the token.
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
            // Created on the first add, so an unused Builder leaves both maps null.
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
         * Repeated calls build objects that all share this Builder's maps.
         */
        public ChangeLanguageParams build()
        {
            return new ChangeLanguageParams(this);
        }
    }
}
