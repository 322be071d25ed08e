/*
 * Turns the bundle an intent carried into the typed params of one app-server action, and supplies
 * defaults for a registration: device id, language and an empty category list.
 * populateActionParams picks a builder by action name, takes the url from the base url, the api
 * key and token from the caller, and reads the rest from the bundle. An absent key yields null for
 * strings and 0 for ints.
 */
package ch.nth.android.fcm;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.provider.Settings;

import ch.nth.android.utils.appcontext.AppContext;

import org.json.JSONArray;

import java.util.Locale;

/**
 * Defaults of the registration, and the params of an action that FcmApi handed to the service as
 * an intent: the bundle's values (FcmApi's "fcm.extras.bundle.*" keys, and RegisterParams' keys
 * for a registration) read through {@link #getString(String)} and {@link #getInt(String)}.
 */
public class FcmParams {

    static final String EXTRA_LANGUAGE = "fcm.extras.bundle.language";
    static final String EXTRA_CATEGORY = "fcm.extras.bundle.category";
    static final String EXTRA_BADGE_VALUE = "fcm.extras.bundle.badgeValue";

    private final Bundle mExtras;

    FcmParams(Bundle extras) {
        // A null bundle becomes an empty one, so every getter returns Bundle's absent-key value
        // instead of throwing.
        mExtras = extras != null ? extras : new Bundle();
    }

    /** The device's Android id. */
    @SuppressLint("HardwareIds")
    static String getDefaultDeviceId() {
        return Settings.Secure.getString(AppContext.get().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The device's language, e.g. "de". */
    static String getDefaultLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** No categories. */
    static JSONArray getDefaultCategories() {
        // A new array on each call, so a caller adding to it changes no other caller's list.
        return new JSONArray();
    }

    String getString(String key) {
        return mExtras.getString(key);
    }

    int getInt(String key) {
        // 0 when the key is absent, so a reset without a badge value sends badge 0.
        return mExtras.getInt(key);
    }

    /**
     * The params of the intent's action, for the given url, api key and token; null for an
     * unknown action.
     */
    FcmActionParams populateActionParams(String action, String baseUrl, String apiKey, String token) {
        // Checked before the switch, which would throw NullPointerException on a null string.
        if (action == null) {
            return null;
        }
        switch (action) {
            case "fcm.action.register":
                // The registration reads RegisterParams' own keys, not the fcm.extras.bundle ones;
                // each absent key reaches the builder as null.
                return new RegisterParams.Builder()
                        .setAppServerUrl(FcmApi.UrlHelper.getRegistrationUrl(baseUrl))
                        .setAppServerApiKey(apiKey)
                        .setDeviceId(getString(RegisterParams.KEY_DEVICE_ID))
                        .setScope(getString(RegisterParams.KEY_SCOPE))
                        .setLanguage(getString(RegisterParams.KEY_LANGUAGE))
                        .addCategory(getString(RegisterParams.KEY_CATEGORIES))
                        .setToken(token)
                        .build();
            case "fcm.action.changeLanguage":
                return new ChangeLanguageParams.Builder()
                        .setAppServerUrl(FcmApi.UrlHelper.getChangeLanguageUrl(baseUrl))
                        .setAppServerApiKey(apiKey)
                        .setLanguage(getString(EXTRA_LANGUAGE))
                        .setToken(token)
                        .build();
            // Both category actions share one builder and the url is picked by suffix, e.g.
            // "fcm.action.deleteCategory" does not end with "addCategory" and gets the delete url.
            case "fcm.action.addCategory":
            case "fcm.action.deleteCategory":
                return new CategoryParams.Builder()
                        .setAppServerUrl(action.endsWith("addCategory")
                                ? FcmApi.UrlHelper.getAddCategoryUrl(baseUrl)
                                : FcmApi.UrlHelper.getDeleteCategoryUrl(baseUrl))
                        .setAppServerApiKey(apiKey)
                        .setCategory(getString(EXTRA_CATEGORY))
                        .setToken(token)
                        .build();
            // "fcm.action.resetCategoryBadge" does not end with "resetBadge", so it gets the
            // category-badge url; an absent category stays null and is then left out of the query.
            case "fcm.action.resetBadge":
            case "fcm.action.resetCategoryBadge":
                return new ResetBadgeParams.Builder()
                        .setAppServerUrl(action.endsWith("resetBadge")
                                ? FcmApi.UrlHelper.getResetBadgeUrl(baseUrl)
                                : FcmApi.UrlHelper.getResetCategoryBadgeUrl(baseUrl))
                        .setAppServerApiKey(apiKey)
                        .setBadgeValue(getInt(EXTRA_BADGE_VALUE))
                        .setCategory(getString(EXTRA_CATEGORY))
                        .setToken(token)
                        .build();
            // FcmBaseService sends this action down its default branch, to getBadgesInfo.
            case "fcm.action.getCategoryBadges":
                return new BadgesInfoParams.Builder()
                        .setAppServerUrl(FcmApi.UrlHelper.getGetCategoryBadgesUrl(baseUrl))
                        .setAppServerApiKey(apiKey)
                        .setToken(token)
                        .build();
            // Unknown actions give null, which FcmBaseService logs and returns instead of making a
            // call.
            default:
                return null;
        }
    }
}
