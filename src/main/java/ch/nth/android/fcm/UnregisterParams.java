/*
 * Holds the settings for removing a device token from an app server and turns them into a request.
 * An instance is immutable and is made only through its Builder, either from scratch or by copying
 * an existing instance with newBuilder, changing some fields and calling build. getFinalUrl and
 * getRequestHeaders read the stored fields to produce the target URL and the headers. The token
 * setter is package-private, so only code in this package can set the token.
 */
package ch.nth.android.fcm;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Removes the device's token from the app server (DELETE on the registration url, token as a
 * query parameter). With deleteInstanceId the local token is dropped too, so the next
 * registration gets a new one.
 */
public class UnregisterParams implements FcmActionParams {

    /**
     * Name of the query parameter that getFinalUrl adds to the server URL.
     */
    public static final String KEY_TOKEN = "token";

    private final String mAppServerUrl;
    private final String mAppServerApiKey;
    private final boolean mDeleteInstanceId;
    private final String mToken;

    /**
     * Package-private, so callers outside the package must go through Builder.build.
     */
    UnregisterParams(Builder builder) {
        mAppServerUrl = builder.mAppServerUrl;
        mAppServerApiKey = builder.mAppServerApiKey;
        mDeleteInstanceId = builder.mDeleteInstanceId;
        mToken = builder.mToken;
    }

    public String getAppServerUrl() {
        return mAppServerUrl;
    }

    public String getAppServerApiKey() {
        return mAppServerApiKey;
    }

    /** The call's own method. */
    public String getRequestMethod() {
        return null;
    }

    public boolean isDeleteInstanceId() {
        return mDeleteInstanceId;
    }

    public String getToken() {
        return mToken;
    }

    /**
     * Keeps the server URL's path and any existing query, then appends the token as one more
     * parameter. For example, a URL ending in "/devices" with token "abc" becomes
     * ".../devices?token=abc", and Uri.Builder encodes the value.
     */
    public String getFinalUrl() {
        final Uri.Builder b = Uri.parse(mAppServerUrl).buildUpon();
        b.appendQueryParameter(KEY_TOKEN, mToken);
        return b.build().toString();
    }

    /**
     * Capacity 4 fits the at most three headers. Authorization is added only when an API key was
     * set, in the form "ApiKey <key>".
     */
    public Map<String, String> getRequestHeaders() {
        final Map<String, String> m = new HashMap<>(4);
        m.put("Accept", "application/json");
        m.put("Content-Type", "application/json");
        if (mAppServerApiKey != null) {
            m.put("Authorization", String.format("ApiKey %s", mAppServerApiKey));
        }
        return m;
    }

    public String getPostBody() {
        return null;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * Leaves out the API key, so logging an instance does not print it.
     */
    @Override
    public String toString() {
        return "UnregisterParams{" +
                "mAppServerUrl='" + mAppServerUrl + '\'' +
                ", mToken='" + mToken + '\'' +
                ", mDeleteInstanceId=" + mDeleteInstanceId +
                '}';
    }

    public static class Builder {
        private String mAppServerUrl;
        private String mAppServerApiKey;
        private boolean mDeleteInstanceId;
        private String mToken;

        public Builder() {
        }

        /**
         * Copies all four fields, so newBuilder can make a changed copy without touching the
         * original.
         */
        public Builder(UnregisterParams params) {
            mAppServerUrl = params.mAppServerUrl;
            mAppServerApiKey = params.mAppServerApiKey;
            mDeleteInstanceId = params.mDeleteInstanceId;
            mToken = params.mToken;
        }

        public Builder setAppServerUrl(String appServerUrl) {
            mAppServerUrl = appServerUrl;
            return this;
        }

        public Builder setAppServerApiKey(String appServerApiKey) {
            mAppServerApiKey = appServerApiKey;
            return this;
        }

        public Builder setDeleteInstanceId(boolean deleteInstanceId) {
            mDeleteInstanceId = deleteInstanceId;
            return this;
        }

        /**
         * Package-private: the token cannot be set from outside this package.
         */
        Builder setToken(String token) {
            mToken = token;
            return this;
        }

        public UnregisterParams build() {
            return new UnregisterParams(this);
        }
    }
}
