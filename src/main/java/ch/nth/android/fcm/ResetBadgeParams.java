/*
 * Immutable request description for setting a badge: everything travels in the url's query, there
 * is no body, and the api key goes in an Authorization header. Instances come from Builder;
 * newBuilder() copies every field, so a call can get a copy with only the token changed.
 */
package ch.nth.android.fcm;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the device's badge on the app server, the whole badge or, with a category, that
 * category's: token, badge value and category go as query parameters.
 */
public class ResetBadgeParams implements FcmActionParams {

    /**
     * Query parameter names that getFinalUrl writes.
     */
    public static final String KEY_TOKEN = "token";
    public static final String KEY_BADGE = "badge";
    public static final String KEY_CATEGORY = "category";

    private final String mAppServerUrl;
    private final String mAppServerApiKey;
    private final int mBadgeValue;
    private final String mCategory;
    private final String mToken;

    /**
     * Package-private; instances come from Builder.build().
     */
    ResetBadgeParams(Builder builder) {
        mAppServerUrl = builder.mAppServerUrl;
        mAppServerApiKey = builder.mAppServerApiKey;
        mBadgeValue = builder.mBadgeValue;
        mCategory = builder.mCategory;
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

    public String getToken() {
        return mToken;
    }

    /** The category is sent only when set. */
    public String getFinalUrl() {
        // Example: url "/badges", token "t1", badge 3, category "news" gives
        // "/badges?token=t1&badge=3&category=news"; Uri.Builder encodes each value and keeps any
        // query the url already has.
        final Uri.Builder b = Uri.parse(mAppServerUrl).buildUpon();
        b.appendQueryParameter(KEY_TOKEN, mToken);
        // Always sent, 0 when never set.
        b.appendQueryParameter(KEY_BADGE, String.valueOf(mBadgeValue));
        if (mCategory != null) {
            b.appendQueryParameter(KEY_CATEGORY, mCategory);
        }
        return b.build().toString();
    }

    public Map<String, String> getRequestHeaders() {
        final Map<String, String> m = new HashMap<>(4);
        m.put("Accept", "application/json");
        m.put("Content-Type", "application/json");
        // Without a key no Authorization header goes out; with one the value reads "ApiKey "
        // followed by the key.
        if (mAppServerApiKey != null) {
            m.put("Authorization", String.format("ApiKey %s", mAppServerApiKey));
        }
        return m;
    }

    public String getPostBody() {
        // Null keeps BaseCall from opening an output stream.
        return null;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        // Leaves the api key out of the text.
        return "ResetBadgeParams{" +
                "mAppServerUrl='" + mAppServerUrl + '\'' +
                ", mToken='" + mToken + '\'' +
                ", mBadgeValue=" + mBadgeValue +
                ", mCategory='" + mCategory + '\'' +
                '}';
    }

    public static class Builder {
        private String mAppServerUrl;
        private String mAppServerApiKey;
        /**
         * Stays 0 unless setBadgeValue is called.
         */
        private int mBadgeValue;
        private String mCategory;
        private String mToken;

        public Builder() {
        }

        /**
         * Copies every field, api key included, for newBuilder().
         */
        public Builder(ResetBadgeParams params) {
            mAppServerUrl = params.mAppServerUrl;
            mAppServerApiKey = params.mAppServerApiKey;
            mBadgeValue = params.mBadgeValue;
            mCategory = params.mCategory;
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

        public Builder setBadgeValue(int badgeValue) {
            mBadgeValue = badgeValue;
            return this;
        }

        public Builder setCategory(String category) {
            mCategory = category;
            return this;
        }

        /**
         * Package-private, so only this package's code sets the token, e.g. a call filling in the
         * device's current one.
         */
        Builder setToken(String token) {
            mToken = token;
            return this;
        }

        public ResetBadgeParams build() {
            return new ResetBadgeParams(this);
        }
    }
}
