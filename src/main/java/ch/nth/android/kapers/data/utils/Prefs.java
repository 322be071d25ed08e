/*
 * Persists app settings and cached user data as key-value entries in one static Papyrus store.
 * Primitive values are stored directly. Model objects (registration, user, feedback, downloaded
 * links and time plan) are stored as Gson JSON strings and parsed back on read. The language code
 * ties together three things: the first-run flag, the stored code and the default Locale, which is
 * updated whenever a code is stored.
 */
package ch.nth.android.kapers.data.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import ch.nth.android.kapers.crewrest.TimePlan;
import ch.nth.android.kapers.data.User;
import ch.nth.android.kapers.data.model.Feedback;
import ch.nth.android.kapers.data.model.Registration;
import ch.nth.android.kapers.settings.download.service.DownloadedLinks;
import ch.nth.android.kapers.utils.DateFormats;
import ch.nth.android.papyrus.Papyrus;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Locale;

public class Prefs {

    private static final String DEFAULT_LANGUAGE_CODE = "EN";
    private static final String CURRENT_LANGUAGE_CODE = "current_language";
    private static final String USER_PASSWORD = "user_password";
    private static final String TRANSLATIONS_URL = "translations_url";
    private static final String PRIVACY_POLICY = "privacy_policy";
    private static final String DOWNLOADED_LINKS = "downloaded_links";
    private static final String LAST_DOWNLOADED = "settings_last_downloaded";
    private static final String REGISTRATION_DATA = "registration_data";
    private static final String USER = "user";
    private static final String FEEDBACK = "feedback";
    private static final String USER_LAST_LOGIN = "last_login";

    public static final String TIME_PLAN = "time_plan";

    public static final String IS_FIRST_RUN = "IS_FIRST_RUN";

    private static final Papyrus sPapyrus = new Papyrus();

    /**
     * Shared Gson with the request date format, so Date fields in stored objects are read back in
     * the same format they were written in.
     */
    private static Gson mGson = new GsonBuilder().setDateFormat(DateFormats.REQUEST_DATE_FORMAT).create();


    /**
     * Decides the language and saves it again on every call. While the first-run flag is still
     * set, it uses the device locale uppercased, e.g. "de" becomes "DE". After that it uses the
     * stored code, which defaults to "EN".
     */
    public static String getCurrentLanguageCode() {
        String defaultLanguage = Locale.getDefault
                ().getLanguage().toUpperCase();
        String storedLanguage = sPapyrus.getString(CURRENT_LANGUAGE_CODE, DEFAULT_LANGUAGE_CODE).toUpperCase();

        // isFirstRun clears the flag as it reads it, so if any other caller reaches it first, this
        // method never sees the first-run case.
        String currentLanguage = isFirstRun() ? defaultLanguage : storedLanguage;
        // Writing back also calls Locale.setDefault, so every lookup resets the process default
        // locale to this code.
        setCurrentLanguageCode(currentLanguage);
        return currentLanguage;
    }

    /**
     * Null or empty input leaves the default Locale unchanged and stores "EN". Any other input
     * replaces the default Locale and is stored uppercased.
     */
    public static void setCurrentLanguageCode(String languageCode) {
        if (!TextUtils.isEmpty(languageCode)) {
            Locale aLocale = new Locale(languageCode);
            Locale.setDefault(aLocale);
        }
        sPapyrus.setString(CURRENT_LANGUAGE_CODE, TextUtils.isEmpty(languageCode) ? DEFAULT_LANGUAGE_CODE : languageCode.toUpperCase());
    }

    public static void setLastDownloaded(long time) {
        sPapyrus.setLong(LAST_DOWNLOADED, time);
    }
    /**
     * Returns 0 when nothing has been stored.
     */
    public static long getLastDownload(){
        return sPapyrus.getLong(LAST_DOWNLOADED,0L);
    }


    @Nullable
    public static Registration getRegistrationData() {
        String registrationData = sPapyrus.getString(REGISTRATION_DATA);
        return mGson.fromJson(registrationData, Registration.class);
    }

    public static void setRegistrationData(Registration registration) {
        String registrationObjectJson = mGson.toJson(registration);
        sPapyrus.setString(REGISTRATION_DATA, registrationObjectJson);
    }

    @Nullable
    public static User getUser() {
        return mGson.fromJson(sPapyrus.getString(USER), User.class);
    }

    public static void setUser(User user) {
        sPapyrus.setString(USER, mGson.toJson(user));
    }

    @Nullable
    public static Feedback getFeedback() {
        return mGson.fromJson(sPapyrus.getString(FEEDBACK), Feedback.class);
    }

    public static void setFeedback(Feedback feedback) {
        sPapyrus.setString(FEEDBACK, mGson.toJson(feedback));
    }

    public static void setDownloadedLink(DownloadedLinks downloadedLink) {
        sPapyrus.setString(DOWNLOADED_LINKS, mGson.toJson(downloadedLink));
    }

    public static DownloadedLinks getDownloadedLinks() {
        return mGson.fromJson(sPapyrus.getString(DOWNLOADED_LINKS), DownloadedLinks.class);
    }

    public static long getUserLastLogin(){
        return sPapyrus.getLong(USER_LAST_LOGIN, 0L);
    }

    /**
     * Writes the given value under the last-login key as is; getUserLastLogin returns 0 if it was
     * never set.
     */
    public static void setUserLastLogin(long timeout){
        sPapyrus.setLong(USER_LAST_LOGIN, timeout);
    }

    public static void setPassword(String password) {
        sPapyrus.setString(USER_PASSWORD, password);
    }

    /**
     * Returns an empty string, not null, when no password is stored; getTranslationsUrl behaves
     * the same way.
     */
    public static String getPassword() {
        return sPapyrus.getString(USER_PASSWORD, "");
    }

    public static void setTranslationsUrl(String url) {
        sPapyrus.setString(TRANSLATIONS_URL, url);
    }

    public static String getTranslationsUrl() {
        return sPapyrus.getString(TRANSLATIONS_URL, "");
    }

    public static void setTimePlan(TimePlan timePlan) {
        sPapyrus.setString(TIME_PLAN, mGson.toJson(timePlan));
    }

    public static TimePlan getTimePlan() {
        return mGson.fromJson(sPapyrus.getString(TIME_PLAN), TimePlan.class);
    }

    /**
     * Works as read-and-clear: it returns true only while the stored flag is absent or true, and
     * writes false at once. Every later call therefore returns false.
     */
    public static boolean isFirstRun() {
        boolean result = sPapyrus.getBoolean(IS_FIRST_RUN, true);
        if (result) {
            sPapyrus.setBoolean(IS_FIRST_RUN, false);
        }
        return result;
    }

    public static void setPrivacyPolicyAgreed(boolean agreed) {
        sPapyrus.setBoolean(PRIVACY_POLICY, agreed);
    }

    public static boolean getPrivacyPolicyAgreed() {
        return sPapyrus.getBoolean(PRIVACY_POLICY);
    }


}
