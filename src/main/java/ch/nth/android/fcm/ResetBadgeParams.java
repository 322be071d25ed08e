package ch.nth.android.fcm;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the device's badge on the app server, the whole badge or, with a category, that
 * category's: token, badge value and category go as query parameters.
 */
public class ResetBadgeParams implements FcmActionParams {

    public static final String KEY_TOKEN = "token";
    public static final String KEY_BADGE = "badge";
    public static final String KEY_CATEGORY = "category";

    private final String mAppServerUrl;
    private final String mAppServerApiKey;
    private final String mRequestMethod;
    private final int mBadgeValue;
    private final String mCategory;
    private final Map<String, String> mCustomHeaders;
    private final String mToken;

    ResetBadgeParams(Builder builder) {
        mAppServerUrl = builder.mAppServerUrl;
        mAppServerApiKey = builder.mAppServerApiKey;
        mRequestMethod = builder.mRequestMethod;
        mBadgeValue = builder.mBadgeValue;
        mCategory = builder.mCategory;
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

    public int getBadgeValue() {
        return mBadgeValue;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getToken() {
        return mToken;
    }

    /** The category is sent only when set. */
    public String getFinalUrl() {
        final Uri.Builder b = Uri.parse(mAppServerUrl).buildUpon();
        b.appendQueryParameter(KEY_TOKEN, mToken);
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
        if (mAppServerApiKey != null) {
            m.put("Authorization", String.format("ApiKey %s", mAppServerApiKey));
        }
        if (mCustomHeaders != null) {
            m.putAll(mCustomHeaders);
        }
        return m;
    }

    public String getPostBody() {
        return null;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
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
        private String mRequestMethod;
        private int mBadgeValue;
        private String mCategory;
        private Map<String, String> mCustomHeaders;
        private String mToken;

        public Builder() {
        }

        public Builder(ResetBadgeParams params) {
            mAppServerUrl = params.mAppServerUrl;
            mAppServerApiKey = params.mAppServerApiKey;
            mRequestMethod = params.mRequestMethod;
            mBadgeValue = params.mBadgeValue;
            mCategory = params.mCategory;
            mCustomHeaders = params.mCustomHeaders;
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

        public Builder setRequestMethod(String requestMethod) {
            mRequestMethod = requestMethod;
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

        public Builder addCustomHeader(String name, String value) {
            if (name != null) {
                if (mCustomHeaders == null) {
                    mCustomHeaders = new HashMap<>(4);
                }
                mCustomHeaders.put(name, value);
            }
            return this;
        }

        Builder setToken(String token) {
            mToken = token;
            return this;
        }

        public ResetBadgeParams build() {
            return new ResetBadgeParams(this);
        }
    }
}
