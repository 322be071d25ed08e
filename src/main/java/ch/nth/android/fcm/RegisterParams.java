package ch.nth.android.fcm;

import android.location.Location;
import android.text.TextUtils;

import ch.nth.android.fcm.util.FcmLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Represents a configuration for device registration.
 */
public class RegisterParams implements FcmActionParams {

    /**
     * JSON keys of the post body built in getPostBody().
     */
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_SCOPE = "scope";
    public static final String KEY_LANGUAGE = "lang";
    public static final String KEY_CATEGORIES = "categories";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_PROPERTIES = "properties";

    private final String mAppServerUrl;
    private final String mAppServerApiKey;
    private final String mRequestMethod;
    private final boolean mForceAppServerRefresh;
    private final String mDeviceId;
    private final String mScope;
    private final String mLanguage;
    private final boolean mRegisterWithLocation;
    private final Double mLatitude;
    private final Double mLongitude;
    private final Set<String> mCategories;
    private final Map<String, Object> mCustomBodyParameters;
    private final Map<String, String> mProperties;
    private final Map<String, String> mCustomHeaders;
    private final int mRetryCount;

    /**
     * The only non-final fields. mToken is assigned only in the constructor, and mPostBody caches
     * the first result of getPostBody().
     */
    private String mToken;
    private String mPostBody;

    /**
     * Takes the builder's collections by reference, not as copies. Adding to the same builder
     * after build() therefore also changes these params.
     */
    RegisterParams(Builder builder) {
        mAppServerUrl = builder.mAppServerUrl;
        mAppServerApiKey = builder.mAppServerApiKey;
        mRequestMethod = builder.mRequestMethod;
        mForceAppServerRefresh = builder.mForceAppServerRefresh;
        mDeviceId = builder.mDeviceId;
        mScope = builder.mScope;
        mLanguage = builder.mLanguage;
        mCategories = builder.mCategories;
        mRegisterWithLocation = builder.mRegisterWithLocation;
        mLatitude = builder.mLatitude;
        mLongitude = builder.mLongitude;
        mCustomBodyParameters = builder.mCustomBodyParameters;
        mProperties = builder.mProperties;
        mCustomHeaders = builder.mCustomHeaders;
        mRetryCount = builder.mRetryCount;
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

    public boolean isForceAppServerRefresh() {
        return mForceAppServerRefresh;
    }

    /**
     * Returns the specified device id, or null if none is set
     * (the post body then uses FcmParams.getDefaultDeviceId()).
     */
    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * Returns scope (e.g. dev, qa, prod).
     */
    public String getScope() {
        return mScope;
    }

    /**
     * Returns the specified language, or null if none is set
     * (the post body then uses FcmParams.getDefaultLanguage()).
     */
    public String getLanguage() {
        return mLanguage;
    }

    /**
     * Returns the set of categories, or null if none is set.
     */
    public Set<String> getCategories() {
        return mCategories;
    }

    /**
     * Returns true if entry should be registered with device location, false (default) otherwise.
     * The location will be added to the post body, see getPostBody().
     */
    public boolean isRegisterWithLocation() {
        return mRegisterWithLocation;
    }

    /**
     * Returns a specified device latitude, or 0.0 if none is set.
     * If this is set and longitude as well, the values will be set in the entry, instead of the
     * values that would be retrieved with a call to Utils.getLastKnownLocation().
     */
    public double getLatitude() {
        // An unset coordinate reads as 0.0 here. getPostBody() works on the nullable fields
        // instead, so an unset value is never sent as 0.0.
        return mLatitude == null ? 0.0 : mLatitude;
    }

    /**
     * Returns a specified device longitude, or 0.0 if none is set.
     * If this is set and latitude as well, the values will be set in the entry, instead of the
     * values that would be retrieved with a call to Utils.getLastKnownLocation().
     */
    public double getLongitude() {
        return mLongitude == null ? 0.0 : mLongitude;
    }

    /**
     * Returns a specified retry count, or 4 if none is set.
     */
    public int getRetryCount() {
        // Defaults to 4 through the Builder field initializer.
        return mRetryCount;
    }

    /**
     * Returns the custom body parameters if any were set with a call to Builder.addCustomBodyParameter().
     *
     * @see #getPostBody()
     * @see Builder#addCustomBodyParameter(String, Object)
     */
    public Map<String, Object> getCustomBodyParameters() {
        return mCustomBodyParameters;
    }

    /**
     * Returns the properties if any were set with a call to Builder.addProperty().
     *
     * @see #getPostBody()
     * @see Builder#addProperty(String, String)
     * @see Builder#addProperties(java.util.Map)
     */
    public Map<String, String> getProperties() {
        return mProperties;
    }

    /**
     * Returns the Firebase Push Token. Can be null if it was set explicitly with Builder.setToken().
     *
     * @see #getPostBody()
     * @see Builder#setToken(String)
     */
    public String getToken() {
        return mToken;
    }

    /**
     * Returns the headers for the http request.
     * Content type (Accept: application/json) and Content-type (Content-type: application/json)
     * will be set automatically.
     * All custom headers can be set with Builder.addCustomHeader().
     * Authorization header (Authorization) will be set, if an app server api key was provided
     * to the builder.
     */
    public Map<String, String> getRequestHeaders() {
        // Defaults go in first and custom headers last. A custom header with exactly the same name
        // replaces Accept, Content-Type or Authorization. HashMap keys are case-sensitive, so
        // content-type would be added alongside instead.
        Map<String, String> headers = new HashMap<>(4);
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");
        if (mAppServerApiKey != null) {
            // With api key abc the value is "ApiKey abc". A null key leaves Authorization out
            // entirely.
            headers.put("Authorization", String.format("ApiKey %s", mAppServerApiKey));
        }
        if (mCustomHeaders != null)
            headers.putAll(mCustomHeaders);
        return headers;
    }

    /**
     * Returns the post body parameters, do not call this method from the main thread.
     * Creates a Map<String, Object> with filled in the following values:
     * Key (deviceId), value -> the specified or the default
     * deviceId.
     * Key (token), value -> the specified device (Firebase instance) token, if set.
     * Key (scope), value -> the specified scope (e.g. dev, qa, prod), if set.
     * Key (lang), value -> the specified or the default
     * language.
     * Key (categories), value -> the specified set
     * of categories, or the default categories if none is set.
     * Key (properties), key-values pairs of custom properties (user props).
     * Key (latitude) and key (longitude) the device location - if the feature is used.
     * CustomBodyParameters if any were set with a call to Builder.addCustomBodyParameter().
     * The map in this method is wrapped in a JSONObject, and the JSONObject.toString()
     * will be used as post body!
     *
     * @see Builder#addCustomBodyParameter(String, Object)
     * @see Builder#addProperty(String, String)
     * @see Builder#addProperties(java.util.Map)
     * @see #getToken()
     * Warning: do not call this method from the main thread, if longitude and latitude are not set
     * manually with Builder.setLatitude() and Builder.setLongitude(), and the feature is used!
     */
    public String getPostBody() {
        // Cached after the first call. The default values, the last known location and the state
        // of the shared collections are frozen at that moment, and later calls return the same
        // string.
        if (mPostBody != null) // requested before -> return saved result
            return mPostBody;

        Map<String, Object> map = new HashMap<>();
        if (mDeviceId != null) {
            map.put(KEY_DEVICE_ID, mDeviceId);
        } else {
            map.put(KEY_DEVICE_ID, FcmParams.getDefaultDeviceId());
        }
        if (mToken != null) {
            map.put(KEY_TOKEN, mToken);
        }
        if (mScope != null) {
            map.put(KEY_SCOPE, mScope);
        }
        if (mLanguage != null) {
            map.put(KEY_LANGUAGE, mLanguage);
        } else {
            map.put(KEY_LANGUAGE, FcmParams.getDefaultLanguage());
        }
        // A non-null set is sent as given. Through the Builder it is either null or holds at least
        // one non-empty category, so the defaults apply only when none was added.
        if (mCategories != null) {
            map.put(KEY_CATEGORIES, new JSONArray(mCategories));
        } else {
            map.put(KEY_CATEGORIES, FcmParams.getDefaultCategories());
        }
        Double lat = mLatitude;
        Double lon = mLongitude;
        // The last known location is looked up only when either manual coordinate is missing, and
        // it then replaces both. This lookup is why the method should not run on the main thread.
        if (mRegisterWithLocation && (lat == null || lon == null)) {
            Location location = Utils.getLastKnownLocation();
            if (location != null) {
                lat = location.getLatitude();
                lon = location.getLongitude();
                FcmLog.i("RegisterWithLocation was true, Location determined: LAT/LNG - %s/%s", lat, lon);
            } else {
                FcmLog.w("RegisterWithLocation was true but Location could not be determined. You can set the latitude/longitude manually in RegisterParams.");
            }
        }
        // Coordinates, manual or looked up, are sent only with the flag set. If the lookup fails,
        // both keys are left out.
        if (mRegisterWithLocation && lat != null && lon != null) {
            map.put(KEY_LATITUDE, lat);
            map.put(KEY_LONGITUDE, lon);
        }
        // Put after the standard keys, so a custom parameter named lang, token or deviceId
        // overrides the computed value.
        if (mCustomBodyParameters != null) {
            map.putAll(mCustomBodyParameters);
        }
        // Added after the custom parameters, so it also replaces a custom parameter named
        // properties. An empty map or a null result from getProperties() adds nothing.
        if (mProperties != null && !mProperties.isEmpty()) {
            List<JSONObject> jsonObjects = Utils.getProperties(mProperties);
            if (jsonObjects != null)
                map.put(KEY_PROPERTIES, jsonObjects);
        }
        // The map is a HashMap, so the key order in the JSON string follows no fixed rule.
        mPostBody = new JSONObject(map).toString();
        return mPostBody;
    }

    /**
     * Returns a new builder with the data of this class.
     * You can make a partial modification of the data!
     *
     * @see #getPostBody()
     */
    public Builder newBuilder() {
        // The new instance starts without a cached post body, so its body is rebuilt on first
        // request.
        return new Builder(this);
    }

    @Override
    public String toString() {
        return "RegisterParams{" +
                "mAppServerUrl='" + mAppServerUrl + '\'' +
                ", mAppServerApiKey='" + mAppServerApiKey + '\'' +
                ", mToken='" + mToken + '\'' +
                '}';
    }

    public static class Builder {

        private String mAppServerUrl;
        private String mAppServerApiKey;
        private String mRequestMethod;
        private boolean mForceAppServerRefresh;
        private String mDeviceId;
        private String mScope;
        private String mLanguage;
        private boolean mRegisterWithLocation;
        private Double mLatitude;
        private Double mLongitude;
        private Set<String> mCategories;
        private Map<String, Object> mCustomBodyParameters;
        private Map<String, String> mProperties;
        private Map<String, String> mCustomHeaders;
        /**
         * Default reported by getRetryCount() unless setRetryCount() is called.
         */
        private int mRetryCount = 4;
        private String mToken;

        public Builder() {
        }

        /**
         * recreate a builder from the passed in RegisterParams.
         */
        public Builder(RegisterParams params) {
            // Collections are passed on by reference. Adding a category, property or header
            // through this builder also alters the collections of the source params.
            this.mAppServerUrl = params.mAppServerUrl;
            this.mAppServerApiKey = params.mAppServerApiKey;
            this.mRequestMethod = params.mRequestMethod;
            this.mForceAppServerRefresh = params.mForceAppServerRefresh;
            this.mDeviceId = params.mDeviceId;
            this.mScope = params.mScope;
            this.mLanguage = params.mLanguage;
            this.mCategories = params.mCategories;
            this.mRegisterWithLocation = params.mRegisterWithLocation;
            this.mLatitude = params.mLatitude;
            this.mLongitude = params.mLongitude;
            this.mCustomBodyParameters = params.mCustomBodyParameters;
            this.mProperties = params.mProperties;
            this.mCustomHeaders = params.mCustomHeaders;
            this.mRetryCount = params.mRetryCount;
            this.mToken = params.mToken;
        }

        /**
         * Sets the appServerUrl for the request, for example https://app.example/myApp.
         *
         * @param appServerUrl If null, the default one will be taken, if available.
         */
        public Builder setAppServerUrl(String appServerUrl) {
            this.mAppServerUrl = appServerUrl;
            return this;
        }

        /**
         * Sets the appServerApiKey for the request.
         *
         * @param appServerApiKey If null, the default one will be taken, if available.
         */
        public Builder setAppServerApiKey(String appServerApiKey) {
            this.mAppServerApiKey = appServerApiKey;
            return this;
        }

        /**
         * Sets the requestMethod for the request.
         *
         * @param requestMethod If null, depending on the existence, or not, of a post body, a default method will be chosen.
         * @see AppServerHelper
         */
        public Builder setRequestMethod(String requestMethod) {
            this.mRequestMethod = requestMethod;
            return this;
        }

        /**
         * Sets flag, for the refresh call to ignore shared preferences and do a real call to app server.
         */
        public Builder setForceAppServerRefresh(boolean forceAppServerRefresh) {
            this.mForceAppServerRefresh = forceAppServerRefresh;
            return this;
        }

        /**
         * Sets the device id.
         *
         * @param deviceId The custom set device id, or null to user default one
         * @see FcmParams#getDefaultDeviceId() the default device id
         */
        public Builder setDeviceId(String deviceId) {
            this.mDeviceId = deviceId;
            return this;
        }

        /**
         * Sets the scope information (e.g. dev, qa, prod) for the registration.
         */
        public Builder setScope(String scope) {
            this.mScope = scope;
            return this;
        }

        /**
         * Sets the language for the registration.
         *
         * @param language The language the language, or null to user default one
         * @see FcmParams#getDefaultLanguage() the default language
         */
        public Builder setLanguage(String language) {
            this.mLanguage = language;
            return this;
        }

        /**
         * Adds category to the set of categories.
         */
        public Builder addCategory(String category) {
            // Null and empty names are skipped, and the set ignores duplicates. The set is created
            // only on the first accepted name.
            if (!TextUtils.isEmpty(category)) {
                ensureCategories();
                this.mCategories.add(category);
            }
            return this;
        }

        /**
         * Sets the registerWithLocation flag.
         *
         * @param registerWithLocation See the fields description in the class!
         */
        public Builder setRegisterWithLocation(boolean registerWithLocation) {
            this.mRegisterWithLocation = registerWithLocation;
            return this;
        }

        /**
         * Sets the latitude. Latitude will be ignored if registerWithLocation is not true!
         */
        public Builder setLatitude(double latitude) {
            // Boxed into a Double so that an unset coordinate stays null and can be told apart
            // from 0.0.
            this.mLatitude = latitude;
            return this;
        }

        /**
         * Sets the longitude. Longitude will be ignored if registerWithLocation is not true!
         */
        public Builder setLongitude(double longitude) {
            this.mLongitude = longitude;
            return this;
        }

        /**
         * Sets the retryCount parameter. The default value is 4.
         *
         * @see AppServerHelper
         */
        public Builder setRetryCount(int retryCount) {
            this.mRetryCount = retryCount;
            return this;
        }

        /**
         * Adds a custom body parameter (will be added only if post body is created from those RegisterParams).
         * All custom parameters will be added to the postBody in the
         * getPostBody() method, after all the provided attributes.
         *
         * @see RegisterParams#getCustomBodyParameters()
         * @see RegisterParams#getPostBody()
         */
        public Builder addCustomBodyParameter(String key, Object value) {
            // A null key is ignored. A null value is stored, and a repeated key replaces the
            // earlier value.
            if (key != null) {
                ensureCustomBodyParameters();
                mCustomBodyParameters.put(key, value);
            }
            return this;
        }

        /**
         * Adds a property (will be added only if post body is created from those RegisterParams).
         * All properties will be added to the postBody in the
         * getPostBody() method, after all the provided attributes.
         *
         * @see RegisterParams#getProperties()
         * @see RegisterParams#getPostBody()
         */
        public Builder addProperty(String key, String value) {
            if (key != null) {
                ensureProperties();
                mProperties.put(key, value);
            }
            return this;
        }

        /**
         * Adds properties (will be added only if post body is created from those RegisterParams).
         * All properties will be added to the postBody in the
         * getPostBody() method, after all the provided attributes.
         *
         * @see RegisterParams#getProperties()
         * @see RegisterParams#getPostBody()
         */
        public Builder addProperties(Map<String, String> properties) {
            // Entries of the given map replace existing properties that have the same key. A null
            // map changes nothing.
            if (properties != null) {
                ensureProperties();
                mProperties.putAll(properties);
            }
            return this;
        }

        /**
         * Adds a custom header to the request. The headers will be added to the request.
         * All custom headers will be added to the RequestHeaders in the
         * getRequestHeaders() method, after all the provided attributes.
         *
         * @see RegisterParams#getRequestHeaders()
         */
        public Builder addCustomHeader(String name, String value) {
            if (name != null) {
                ensureCustomHeaders();
                mCustomHeaders.put(name, value);
            }
            return this;
        }

        /**
         * Package-private, so only code in this package can set the token.
         */
        Builder setToken(String token) {
            this.mToken = token;
            return this;
        }

        /**
         * Lazy creation keeps these collections null until first use. getPostBody() and
         * getRequestHeaders() treat null as nothing to add.
         */
        private void ensureCustomBodyParameters() {
            if (mCustomBodyParameters == null)
                mCustomBodyParameters = new HashMap<>(4);
        }

        private void ensureProperties() {
            if (mProperties == null)
                mProperties = new HashMap<>(4);
        }

        private void ensureCustomHeaders() {
            if (mCustomHeaders == null)
                mCustomHeaders = new HashMap<>(4);
        }

        /**
         * getPostBody() sends the default categories for a null set, so the set is created only
         * when a first category is added.
         */
        private void ensureCategories() {
            if (mCategories == null)
                mCategories = new HashSet<>(4);
        }

        public RegisterParams build() {
            return new RegisterParams(this);
        }
    }
}
