/*
 * Keeps the network configuration shared across the app, held in one lazily created instance: API
 * URLs, credentials and the request headers built from them. The main API URL, service URL,
 * credential and secret fall back to string resources when no non-empty value has been set. The
 * end-user, script and upload URLs have no fallback and stay null until set. The Authorization
 * value and the header map are built once and then reused.
 */
package ch.nth.android.kapers.data;

import android.text.TextUtils;

import ch.nth.android.kapers.R;
import ch.nth.android.utils.appcontext.AppContext;

import java.util.HashMap;
import java.util.Map;

public class Dms {

    private static Dms sInstance;
    private String mAuthHeader;
    private Map<String, String> mHeadersMap;
    private String mCurrentLang;
    private String mDefaultLang;
    private String mApiUrl;
    private String mEndUserApiUrl;
    private String mScriptApiUrl;
    private String mUploadApiUrl;
    /**
     * Override value; null or empty means the string resource is used instead.
     */
    private String mCredential;
    private String mSecret;

    private String mScmServiceUrl;

    public static synchronized Dms with() {
        if (sInstance == null) {
            sInstance = new Dms();
        }
        return sInstance;

    }

    private Dms() {}

    public String getAuthHeader() {
        if (mAuthHeader == null) {
            // The credential and secret are joined by a colon after the ApiKey scheme and cached,
            // so calling setCredential or setSecret after this leaves the header unchanged.
            mAuthHeader = String.format("ApiKey %s:%s", getCredential(), getSecret());
        }

        return mAuthHeader;
    }

    public Map<String, String> getHeadersMap() {
        if (mHeadersMap == null) {
            // Built once with three entries and returned by reference, so a caller that edits the
            // map changes the headers for every later caller.
            mHeadersMap = new HashMap<>(4);
            mHeadersMap.put("Accept", "application/json");
            mHeadersMap.put("Content-Type", "application/json");
            mHeadersMap.put("Authorization", getAuthHeader());
        }

        return mHeadersMap;
    }

    String getApiUrl() {
        // An empty string counts as unset, the same as null.
        if (!TextUtils.isEmpty(mApiUrl)) {
            return mApiUrl;
        }
        return AppContext.get().getString(R.string.api_url);
    }

    /**
     * No resource fallback: this stays null until setEndUserApiUrl runs.
     */
    public String getEndUserApiUrl() {
        return mEndUserApiUrl;
    }

    public String getScriptApiUrl() {
        return mScriptApiUrl;
    }

    public String getUploadApiUrl() {
        return mUploadApiUrl;
    }

    String getCredential() {
        if (!TextUtils.isEmpty(mCredential)) {
            return mCredential;
        }
        return AppContext.get().getString(R.string.credential);
    }

    String getSecret() {
        if (!TextUtils.isEmpty(mSecret)) {
            return mSecret;
        }
        return AppContext.get().getString(R.string.secret);
    }

    public void setApiUrl(String apiUrl) {
        mApiUrl = apiUrl;
    }

    public void setEndUserApiUrl(String endUserApiUrl) {
        mEndUserApiUrl = endUserApiUrl;
    }

    public void setScriptApiUrl(String scriptApiUrl) {
        mScriptApiUrl = scriptApiUrl;
    }

    public void setUploadApiUrl(String uploadApiUrl) {
        mUploadApiUrl = uploadApiUrl;
    }

    public void setCredential(String credential) {
        mCredential = credential;
    }

    public void setSecret(String secret) {
        mSecret = secret;
    }

    String getScmServiceUrl() {
        if (!TextUtils.isEmpty(mScmServiceUrl)) {
            return mScmServiceUrl;
        }

        return AppContext.get().getString(R.string.scmServiceUrl);
    }

    public void setScmServiceUrl(String scmServiceUrl) {
        mScmServiceUrl = scmServiceUrl;
    }

}
