package ch.nth.android.fcm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import ch.nth.android.fcm.util.FcmLog;
import ch.nth.android.utils.appcontext.AppContext;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * General API to communicate with the library.
 */
public class FcmApi {

    /**
     * Key in the FCM data payload that holds the alert text returned by getMessageAlert().
     */
    private static final String FCM_MESSAGE_BUNDLE_DATA_KEY = "alert";

    /**
     * Internal codes that only performAction() reads, where each one maps to an intent action
     * string. They never leave this class, so only their distinctness matters. A new code needs
     * its own case in performAction().
     */
    private static final int ACTION_REGISTER = 80;
    private static final int ACTION_UNREGISTER = 81;
    private static final int ACTION_CHANGE_LANGUAGE = 82;
    private static final int ACTION_ADD_CATEGORY = 83;
    private static final int ACTION_DELETE_CATEGORY = 84;
    private static final int ACTION_RESET_BADGE = 85;
    private static final int ACTION_RESET_CATEGORY_BADGE = 86;
    private static final int ACTION_GET_CATEGORY_BADGES = 87;

    /**
     * Static configuration shared by every call. Call setFcmServiceClass() before any of the
     * intent-based helpers. performAction() checks only the service class, while the url and key
     * are just handed back by the getters and may still be null.
     */
    private static String sAppServerBaseUrl;
    private static String sAppServerApiKey;
    private static Class<? extends FcmBaseService> sFcmServiceClass;

    /**
     * Set the backend app server base url and api key for communication.
     *
     * @param appServerBaseUrl The base url (http(s)://...) where the app server is hosted
     *                         (for example: https://my.example.com)
     * @param appServerApiKey  The apiKey as specified in the MMS
     */
    public static void setAppServerInfo(String appServerBaseUrl, String appServerApiKey) {
        sAppServerBaseUrl = appServerBaseUrl;
        sAppServerApiKey = appServerApiKey;
    }

    /**
     * Set the class for the "Service" to handle FCM messages and other events.
     *
     * @param fcmServiceClass The class (must extend FcmBaseService) to be called when a message is
     *                        received from FCM, or some of the *Calls are performed async,
     *                        in which case this service will be started with an
     *                        intent, that needs to be handled in it's onStartCommand(intent) method.
     * @see FcmBaseService
     */
    public static void setFcmServiceClass(Class<? extends FcmBaseService> fcmServiceClass) {
        sFcmServiceClass = fcmServiceClass;
    }

    /**
     * True once setFcmServiceClass() has been called with a non-null class. Without it, every
     * intent-based helper only logs and returns.
     */
    private static boolean checkFcmServiceClass() {
        return sFcmServiceClass != null;
    }

    /**
     * If set with setAppServerInfo(), returns the app server api key.
     *
     * @return The app server api key.
     */
    public static String getAppServerApiKey() {
        return sAppServerApiKey;
    }

    /**
     * If set with setAppServerInfo(), returns the app server base url.
     *
     * @return The app server base url.
     */
    public static String getAppServerBaseUrl() {
        return sAppServerBaseUrl;
    }

    /**
     * Helper to get the alert from the FCM message. Message must be accessed from
     * the FCM callback, if it has been cached somewhere it may be not accessible later because
     * of the platform limitations in the used implementation of FCM.
     *
     * @param message The message received from FCM.
     * @return The message alert, never null.
     */
    public static String getMessageAlert(RemoteMessage message) {
        // A missing message, a missing data map and a missing alert entry all yield an empty
        // string, so callers never need a null check.
        if (message == null)
            return "";
        Map<String, String> data = message.getData();
        if (data == null)
            return "";
        String alert = data.get(FCM_MESSAGE_BUNDLE_DATA_KEY);
        return alert == null ? "" : alert;
    }

    /**
     * If set with setAppServerInfo(), sends the current device id, token, language and other info
     * to the backend app server. This method performs the call async, and must be called after
     * FirebaseInstanceId is called and token is not null!
     *
     * @see RegisterParams
     */
    public static void register() {
        // With a null token and null extras the intent carries only the action, with no token or
        // bundle extra.
        performAction(ACTION_REGISTER, null, null);
    }

    /**
     * If set with setAppServerInfo(), sends the current device id, token, language and other info
     * to the backend app server. This method performs the call async, and must be called after
     * FirebaseInstanceId is called and token is not null!
     *
     * @param token  The returned token from FirebaseInstanceId. @Nullable
     * @param extras The extras that will be provided to the proper RegisterParams built by a call
     *               to FcmParams.populateActionParams(), that is used for retrieving the values
     *               passed with putExtra() calls -> that's why extras.putExtra(String key, String
     *               value) would result in FcmParams.getString(String key) to get executed. @Nullable
     * @see RegisterParams
     */
    public static void register(String token, Bundle extras) {
        performAction(ACTION_REGISTER, token, extras);
    }

    /**
     * Sends the current device id, token, language and other info to the backend app server.
     * This method performs the call synchronous, and must be called after FirebaseInstanceId
     * is called and when token is not null return!
     *
     * @param params The params containing appServer info, token and other params.
     * @see RegisterParams
     */
    @WorkerThread
    public static RegisterCallResult register(RegisterParams params) {
        // Runs the call on the calling thread and blocks until it returns, hence @WorkerThread.
        return new RegisterCall(params).get();
    }

    /**
     * Sends the current device id, token, language and other info to the backend app server.
     * This method performs the call async, and must be called after FirebaseInstanceId
     * is called and token is not null!
     *
     * @param params   The params containing appServer info, token and other params.
     * @param listener The listener that will be notified when call is finished.
     * @see RegisterParams
     */
    public static void register(RegisterParams params,
                                CallListener<RegisterCallResult> listener) {
        // The call runs on the shared thread pool. If the listener is not null, it gets the result
        // from onPostExecute() on the main thread.
        RegisterCall call = new RegisterCall(params);
        CallAsyncTask<RegisterCallResult> task = new CallAsyncTask<>(call, listener);
        task.executeAsync();
    }

    /**
     * If set with setAppServerInfo(), unregisters the current device id, token and other data
     * from the backend app server. This method performs the call async, and must be called after
     * FirebaseInstanceId is called and token is not null!
     *
     * @see UnregisterParams
     */
    public static void unregister() {
        performAction(ACTION_UNREGISTER, null, null);
    }

    /**
     * If set with setAppServerInfo(), unregisters the current device id, token and other data
     * from the backend app server. This method performs the call async, and must be called after
     * FirebaseInstanceId is called and token is not null!
     *
     * @param token  The returned token from FirebaseInstanceId. @Nullable
     * @param extras The extras that will be provided to the proper RegisterParams built by a call
     *               to FcmParams.populateActionParams(), that is used for retrieving the values
     *               passed with putExtra() calls -> that's why extras.putExtra(String key, String
     *               value) would result in FcmParams.getString(String key) to get executed. @Nullable
     * @see RegisterParams
     */
    public static void unregister(String token, Bundle extras) {
        performAction(ACTION_UNREGISTER, token, extras);
    }

    /**
     * Unregisters the current device id, token and other data from the backend app server.
     * This method performs the call synchronous, and must be called after FirebaseInstanceId
     * is called and when token is not null return!
     *
     * @param params The params containing appServer info, token and other params.
     * @see RegisterParams
     */
    @WorkerThread
    public static CallResult unregister(UnregisterParams params) {
        return new UnregisterCall(params).get();
    }

    /**
     * Unregisters the current device id, token and other data from the backend app server.
     * This method performs the call async, and must be called after FirebaseInstanceId is called
     * and token is not null!
     *
     * @param params   The params containing appServer info, token and other params.
     * @param listener The listener that will be notified when call is finished.
     * @see UnregisterParams
     */
    public static void unregister(UnregisterParams params, CallListener<CallResult> listener) {
        UnregisterCall call = new UnregisterCall(params);
        CallAsyncTask<CallResult> task = new CallAsyncTask<>(call, listener);
        task.executeAsync();
    }

    /**
     * If set with setAppServerInfo(), notifies the backend app server, that the language
     * for the current device has been changed. This method performs the call async,and
     * refreshes all applicable data then. This method must be called after FirebaseInstanceId
     * is called and token is not null!
     *
     * @param language The new value for the language. @NonNull
     * @see ChangeLanguageParams
     */
    public static void changeLanguage(String language) {
        // Delegates with no token and no extras. The language still travels inside a bundle
        // created by the overload.
        changeLanguage(language, null, null);
    }

    /**
     * If set with setAppServerInfo(), notifies the backend app server, that the language
     * for the current device has been changed. This method performs the call async,and
     * refreshes all applicable data then. This method must be called after FirebaseInstanceId
     * is called and token is not null!
     *
     * @param language The new value for the language. @NonNull
     * @param token    The returned token from FirebaseInstanceId. @Nullable
     * @param extras   The extras that will be provided to the proper RegisterParams built by a call
     *                 to FcmParams.populateActionParams(), that is used for retrieving the values
     *                 passed with putExtra() calls -> that's why extras.putExtra(String key, String
     *                 value) would result in FcmParams.getString(String key) to get executed. @Nullable
     * @see ChangeLanguageParams
     */
    public static void changeLanguage(String language, String token, Bundle extras) {
        // A null bundle is replaced so the value always has a carrier. A bundle supplied by the
        // caller is modified in place and keeps the added key afterwards.
        if (extras == null)
            extras = new Bundle();
        extras.putString(FcmParams.EXTRA_LANGUAGE, language);
        performAction(ACTION_CHANGE_LANGUAGE, token, extras);
    }

    /**
     * Notifies the backend app server, that the language for the current device has been changed.
     * This method performs the call synchronous and must be called after  FirebaseInstanceId
     * is called and when token is not null return!
     *
     * @param params The params containing appServer info, token and other params.
     * @see ChangeLanguageParams
     */
    @WorkerThread
    public static CallResult changeLanguage(ChangeLanguageParams params) {
        return new ChangeLanguageCall(params).get();
    }

    /**
     * Notifies the backend app server, that the language
     * for the current device has been changed. This method performs the call async, and
     * refreshes all applicable data then. This method must be called after FirebaseInstanceId
     * is called and token is not null!
     *
     * @param params   The params containing appServer info, token and other params.
     * @param listener The listener that will be notified when call is finished.
     * @see ChangeLanguageParams
     */
    public static void changeLanguage(ChangeLanguageParams params,
                                      CallListener<CallResult> listener) {
        ChangeLanguageCall call = new ChangeLanguageCall(params);
        CallAsyncTask<CallResult> task = new CallAsyncTask<>(call, listener);
        task.executeAsync();
    }

    /**
     * If set with setAppServerInfo(), notifies the backend app server, that another category
     * has been added for the current device. This method performs the call async, and refreshes
     * all applicable data then. This method must be called after FirebaseInstanceId is
     * called and token is not null!
     *
     * @param category The new category to be added. @NonNull
     * @see CategoryParams
     */
    public static void addCategory(String category) {
        addCategory(category, null, null);
    }

    /**
     * If set with setAppServerInfo(), notifies the backend app server, that another category
     * has been added for the current device. This method performs the call async, and refreshes
     * all applicable data then. This method must be called after FirebaseInstanceId is
     * called and token is not null!
     *
     * @param category The new category to be added. @NonNull
     * @param token    The returned token from FirebaseInstanceId. @Nullable
     * @param extras   The extras that will be provided to the proper RegisterParams built by a call
     *                 to FcmParams.populateActionParams(), that is used for retrieving the values
     *                 passed with putExtra() calls -> that's why extras.putExtra(String key, String
     *                 value) would result in FcmParams.getString(String key) to get executed. @Nullable
     * @see CategoryParams
     */
    public static void addCategory(String category, String token, Bundle extras) {
        if (extras == null)
            extras = new Bundle();
        // Same key as in deleteCategory() and resetCategoryBadge(). Only the action string tells
        // these operations apart.
        extras.putString(FcmParams.EXTRA_CATEGORY, category);
        performAction(ACTION_ADD_CATEGORY, token, extras);
    }

    /**
     * Notifies the backend app server, that another category
     * has been added for the current device. This method performs the call synchronous and must be
     * called after FirebaseInstanceId is called and when token is not null return!
     *
     * @param params The params containing appServer info, token and other params.
     * @see CategoryParams
     */
    @WorkerThread
    public static CallResult addCategory(CategoryParams params) {
        return new AddCategoryCall(params).get();
    }

    /**
     * Notifies the backend app server, that another category
     * has been added for the current device. This method performs the call async, and refreshes
     * all applicable data then. This method must be called after FirebaseInstanceId is
     * called and token is not null!
     *
     * @param params   The params containing appServer info, token and other params.
     * @param listener The listener that will be notified when call is finished.
     * @see CategoryParams
     */
    public static void addCategory(CategoryParams params,
                                   CallListener<CallResult> listener) {
        AddCategoryCall call = new AddCategoryCall(params);
        CallAsyncTask<CallResult> task = new CallAsyncTask<>(call, listener);
        task.executeAsync();
    }

    /**
     * If set with setAppServerInfo(), notifies the backend app server, that a category
     * has been deleted for the current device. This method performs the call async, and refreshes
     * all applicable data then. This method must be called after FirebaseInstanceId is
     * called and token is not null!
     *
     * @param category The new category to be deleted. @NonNull
     * @see CategoryParams
     */
    public static void deleteCategory(String category) {
        deleteCategory(category, null, null);
    }

    /**
     * If set with setAppServerInfo(), notifies the backend app server, that a category
     * has been deleted for the current device. This method performs the call async, and refreshes
     * all applicable data then. This method must be called after FirebaseInstanceId is
     * called and token is not null!
     *
     * @param category The new category to be deleted. @NonNull
     * @param token    The returned token from FirebaseInstanceId. @Nullable
     * @param extras   The extras that will be provided to the proper RegisterParams built by a call
     *                 to FcmParams.populateActionParams(), that is used for retrieving the values
     *                 passed with putExtra() calls -> that's why extras.putExtra(String key, String
     *                 value) would result in FcmParams.getString(String key) to get executed. @Nullable
     * @see CategoryParams
     */
    public static void deleteCategory(String category, String token, Bundle extras) {
        if (extras == null)
            extras = new Bundle();
        extras.putString(FcmParams.EXTRA_CATEGORY, category);
        performAction(ACTION_DELETE_CATEGORY, token, extras);
    }

    /**
     * Notifies the backend app server, that a category
     * has been deleted for the current device. This method performs the call synchronous and must
     * be called after FirebaseInstanceId is called and when token is not null return!
     *
     * @param params The params containing appServer info, token and other params.
     * @see CategoryParams
     */
    @WorkerThread
    public static CallResult deleteCategory(CategoryParams params) {
        return new DeleteCategoryCall(params).get();
    }

    /**
     * Notifies the backend app server, that a category
     * has been deleted for the current device. This method performs the call async, and refreshes
     * all applicable data then. This method must be called after FirebaseInstanceId is
     * called and token is not null!
     *
     * @param params   The params containing appServer info, token and other params.
     * @param listener The listener that will be notified when call is finished.
     * @see CategoryParams
     */
    public static void deleteCategory(CategoryParams params,
                                      CallListener<CallResult> listener) {
        DeleteCategoryCall call = new DeleteCategoryCall(params);
        CallAsyncTask<CallResult> task = new CallAsyncTask<>(call, listener);
        task.executeAsync();
    }

    /**
     * If set with setAppServerInfo(), resets the badge number on the backend app server.
     * This method performs the call async,and
     * refreshes all applicable data then. This method must be called after FirebaseInstanceId
     * is called and token is not null!
     *
     * @param badgeValue The new value for the badge. default most probably 0
     * @see ResetBadgeParams
     */
    public static void resetBadge(int badgeValue) {
        resetBadge(badgeValue, null, null);
    }

    /**
     * If set with setAppServerInfo(), resets the badge number on the backend app server.
     * This method performs the call async,and
     * refreshes all applicable data then. This method must be called after FirebaseInstanceId
     * is called and token is not null!
     *
     * @param badgeValue The new value for the badge. default most probably 0
     * @param token      The returned token from FirebaseInstanceId. @Nullable
     * @param extras     The extras that will be provided to the proper RegisterParams built by a
     *                   call to FcmParams.populateActionParams(), that is used for retrieving the
     *                   values passed with putExtra() calls -> that's why extras.putExtra(String
     *                   key, String value) would result in FcmParams.getString(String key) to get
     *                   executed. @Nullable
     * @see ResetBadgeParams
     */
    public static void resetBadge(int badgeValue, String token, Bundle extras) {
        if (extras == null)
            extras = new Bundle();
        // Stored with putInt(), so it has to be read back with getInt(). Bundle.getString() on
        // this key returns null.
        extras.putInt(FcmParams.EXTRA_BADGE_VALUE, badgeValue);
        performAction(ACTION_RESET_BADGE, token, extras);
    }

    /**
     * Resets the badge number on the backend app server.
     * This method performs the call synchronous and must be called after  FirebaseInstanceId
     * is called and when token is not null return!
     *
     * @param params The params containing appServer info, token and other params.
     * @see ResetBadgeParams
     */
    @WorkerThread
    public static CallResult resetBadge(ResetBadgeParams params) {
        return new ResetBadgeCall(params).get();
    }

    /**
     * Resets the badge number on the backend app server.
     * This method performs the call async, and refreshes
     * all applicable data then. This method must be called after FirebaseInstanceId
     * is called and token is not null!
     *
     * @param params   The params containing appServer info, token and other params.
     * @param listener The listener that will be notified when call is finished.
     * @see ResetBadgeParams
     */
    public static void resetBadge(ResetBadgeParams params,
                                  CallListener<CallResult> listener) {
        ResetBadgeCall call = new ResetBadgeCall(params);
        CallAsyncTask<CallResult> task = new CallAsyncTask<>(call, listener);
        task.executeAsync();
    }

    /**
     * If set with setAppServerInfo(), resets the badge number for a category on the backend app
     * server. This method performs the call async,and
     * refreshes all applicable data then. This method must be called after FirebaseInstanceId
     * is called and token is not null!
     *
     * @param category   The category for which to reset the badge number. @nullable
     * @param badgeValue The new value for the badge. default most probably 0
     * @see CategoryParams
     * @see ResetBadgeParams
     */
    public static void resetCategoryBadge(String category, int badgeValue) {
        resetCategoryBadge(category, badgeValue, null, null);
    }

    /**
     * If set with setAppServerInfo(), resets the badge number for a category on the backend app
     * server. This method performs the call async,and refreshes all applicable data then.
     * This method must be called after FirebaseInstanceId is called and token is not null!
     *
     * @param category   The category for which to reset the badge number. @nullable
     * @param badgeValue The new value for the badge. default most probably 0
     * @param token      The returned token from FirebaseInstanceId. @Nullable
     * @param extras     The extras that will be provided to the proper RegisterParams built by a
     *                   call to FcmParams.populateActionParams(), that is used for retrieving the
     *                   values passed with putExtra() calls -> that's why extras.putExtra(String
     *                   key, String value) would result in FcmParams.getString(String key) to get
     *                   executed. @Nullable
     * @see CategoryParams
     * @see ResetBadgeParams
     */
    public static void resetCategoryBadge(String category, int badgeValue, String token,
                                          Bundle extras) {
        if (extras == null)
            extras = new Bundle();
        // The category and the badge value travel in the same bundle. A null category is still
        // stored under its key.
        extras.putString(FcmParams.EXTRA_CATEGORY, category);
        extras.putInt(FcmParams.EXTRA_BADGE_VALUE, badgeValue);
        performAction(ACTION_RESET_CATEGORY_BADGE, token, extras);
    }

    /**
     * Resets the badge number for a category on the backend app server synchronous.
     * This method must be called after  FirebaseInstanceId is called and when token is not null
     * return!
     *
     * @param params The params containing appServer info, token and other params.
     * @see CategoryParams
     * @see ResetBadgeParams
     */
    @WorkerThread
    public static CallResult resetCategoryBadge(ResetBadgeParams params) {
        return new ResetCategoryBadgeCall(params).get();
    }

    /**
     * Resets the badge number for a category on the backend app server from the backend
     * app server. This method performs the call async, and refreshes
     * all applicable data then. This method must be called after FirebaseInstanceId
     * is called and token is not null!
     *
     * @param params   The params containing appServer info, token and other params.
     * @param listener The listener that will be notified when call is finished.
     * @see CategoryParams
     * @see ResetBadgeParams
     */
    public static void resetCategoryBadge(ResetBadgeParams params,
                                          CallListener<CallResult> listener) {
        ResetCategoryBadgeCall call = new ResetCategoryBadgeCall(params);
        CallAsyncTask<CallResult> task = new CallAsyncTask<>(call, listener);
        task.executeAsync();
    }

    /**
     * If set with setAppServerInfo(), gets the badges from the backend app server.
     * This method performs the call async,and
     * refreshes all applicable data then. This method must be called after FirebaseInstanceId
     * is called and token is not null!
     */
    public static void getBadgesInfo() {
        // The action is the category-badges one, even though the method is named getBadgesInfo().
        performAction(ACTION_GET_CATEGORY_BADGES, null, null);
    }

    /**
     * If set with setAppServerInfo(), gets the badges from the backend app server.
     * This method performs the call async,and
     * refreshes all applicable data then. This method must be called after FirebaseInstanceId
     * is called and token is not null!
     *
     * @param token  The returned token from FirebaseInstanceId. @Nullable
     * @param extras The extras that will be provided to the proper RegisterParams built by a
     *               call to FcmParams.populateActionParams(), that is used for retrieving the
     *               values passed with putExtra() calls -> that's why extras.putExtra(String
     *               key, String value) would result in FcmParams.getString(String key) to get
     *               executed. @Nullable
     * @see BadgesInfoParams
     */
    public static void getBadgesInfo(String token, Bundle extras) {
        performAction(ACTION_GET_CATEGORY_BADGES, token, extras);
    }

    /**
     * Gets the badge info number from the backend app server synchronous.
     * This method must be called after  FirebaseInstanceId is called and when token is not null
     * return!
     *
     * @param params The params containing appServer info, token and other params.
     */
    @WorkerThread
    public static CallResult getBadgesInfo(BadgesInfoParams params) {
        return new BadgesInfoCall(params).get();
    }

    /**
     * Gets the badge info number from the backend app server.
     * This method performs the call async, and refreshes
     * all applicable data then. This method must be called after FirebaseInstanceId
     * is called and token is not null!
     *
     * @param params   The params containing appServer info, token and other params.
     * @param listener The listener that will be notified when call is finished.
     */
    public static void getBadgesInfo(BadgesInfoParams params,
                                     CallListener<BadgesInfoCallResult> listener) {
        BadgesInfoCall call = new BadgesInfoCall(params);
        CallAsyncTask<BadgesInfoCallResult> task = new CallAsyncTask<>(call, listener);
        task.executeAsync();
    }

    /**
     * Turns an action code into an explicit intent for the configured service. Without a service
     * class it only logs an error and returns, so the caller gets no other sign that nothing was
     * sent.
     */
    private static void performAction(int action, String token, Bundle extras) {
        if (!checkFcmServiceClass()) {
            FcmLog.e("FcmApi - You need to call setFcmServiceClass() before calling this method");
            return;
        }

        String actionString = null;
        // Each ACTION_* constant has a case here. A code without one would leave the intent action
        // null.
        switch (action) {
            case ACTION_REGISTER:
                actionString = "fcm.action.register";
                break;
            case ACTION_UNREGISTER:
                actionString = "fcm.action.unregister";
                break;
            case ACTION_CHANGE_LANGUAGE:
                actionString = "fcm.action.changeLanguage";
                break;
            case ACTION_ADD_CATEGORY:
                actionString = "fcm.action.addCategory";
                break;
            case ACTION_DELETE_CATEGORY:
                actionString = "fcm.action.deleteCategory";
                break;
            case ACTION_RESET_BADGE:
                actionString = "fcm.action.resetBadge";
                break;
            case ACTION_RESET_CATEGORY_BADGE:
                actionString = "fcm.action.resetCategoryBadge";
                break;
            case ACTION_GET_CATEGORY_BADGES:
                actionString = "fcm.action.getCategoryBadges";
                break;
        }
        Context context = AppContext.get();
        // Explicit intent, so only the configured service class receives it.
        Intent intent = new Intent(context, sFcmServiceClass);
        intent.setAction(actionString);
        // The token and the bundle are attached only when non-null, so an absent value shows up as
        // a missing extra rather than a null one.
        if (token != null)
            intent.putExtra(FcmBaseService.EXTRA_TOKEN, token);
        if (extras != null)
            intent.putExtra(FcmBaseService.EXTRA_BUNDLE, extras);
        // Returns right away. The work and any result happen inside the service, and nothing is
        // reported back to the caller.
        context.startService(intent);
    }

    /**
     * Class for generating the registration url.
     */
    public static class UrlHelper {

        /**
         * Every other path is nested under this suffix. For example, RESET_BADGE_SUFFIX is
         * tokens/resetBadge.
         */
        public static final String REGISTRATION_SUFFIX = "tokens";
        public static final String CHANGE_LANGUAGE_SUFFIX = REGISTRATION_SUFFIX + "/changeTokenLang";
        public static final String CHANGE_ADD_CATEGORY_SUFFIX = REGISTRATION_SUFFIX + "/addCategory";
        public static final String CHANGE_DELETE_CATEGORY_SUFFIX = REGISTRATION_SUFFIX + "/deleteCategory";
        public static final String RESET_BADGE_SUFFIX = REGISTRATION_SUFFIX + "/resetBadge";
        public static final String RESET_CATEGORY_BADGE_SUFFIX = REGISTRATION_SUFFIX + "/resetCategoryBadge";
        public static final String GET_CATEGORY_BADGES_SUFFIX = REGISTRATION_SUFFIX + "/getCategoryBadges";

        /**
         * Returns the registration url (/tokens).
         *
         * @param appServerUrl The base url (http(s)://...) where the app server is hosted
         *                     (for example: https://my.example.com).
         * @return The url to be used for registration/subscription.
         */
        public static String getRegistrationUrl(String appServerUrl) {
            return appendPathIfNeeded(appServerUrl, REGISTRATION_SUFFIX);
        }

        /**
         * Returns the changeLanguage url.
         *
         * @param appServerUrl The base url (http(s)://...) where the app server is hosted
         *                     (for example: https://my.example.com).
         * @return The url to be used for changing the language for the entry.
         */
        public static String getChangeLanguageUrl(String appServerUrl) {
            return appendPathIfNeeded(appServerUrl, CHANGE_LANGUAGE_SUFFIX);
        }

        /**
         * Returns the add category url.
         *
         * @param appServerUrl The base url (http(s)://...) where the app server is hosted
         *                     (for example: https://my.example.com).
         * @return The url to be used for adding a category for the entry.
         */
        public static String getAddCategoryUrl(String appServerUrl) {
            return appendPathIfNeeded(appServerUrl, CHANGE_ADD_CATEGORY_SUFFIX);
        }

        /**
         * Returns the deleteCategory url.
         *
         * @param appServerUrl The base url (http(s)://...) where the app server is hosted
         *                     (for example: https://my.example.com).
         * @return The url to be used for deleting a category for the entry.
         */
        public static String getDeleteCategoryUrl(String appServerUrl) {
            return appendPathIfNeeded(appServerUrl, CHANGE_DELETE_CATEGORY_SUFFIX);
        }

        /**
         * Returns the resetBadge url.
         *
         * @param appServerUrl The base url (http(s)://...) where the app server is hosted
         *                     (for example: https://my.example.com).
         * @return The url to be used for resetting a badge for the entry.
         */
        public static String getResetBadgeUrl(String appServerUrl) {
            return appendPathIfNeeded(appServerUrl, RESET_BADGE_SUFFIX);
        }

        /**
         * Returns the resetCategoryBadge url.
         *
         * @param appServerUrl The base url (http(s)://...) where the app server is hosted
         *                     (for example: https://my.example.com).
         * @return The url to be used for resetting a category badge for the entry.
         */
        public static String getResetCategoryBadgeUrl(String appServerUrl) {
            return appendPathIfNeeded(appServerUrl, RESET_CATEGORY_BADGE_SUFFIX);
        }

        /**
         * Returns the getCategoryBadges url.
         *
         * @param appServerUrl The base url (http(s)://...) where the app server is hosted
         *                     (for example: https://my.example.com).
         * @return The url to be used for getting the category badges for the entry.
         */
        public static String getGetCategoryBadgesUrl(String appServerUrl) {
            return appendPathIfNeeded(appServerUrl, GET_CATEGORY_BADGES_SUFFIX);
        }

        /**
         * A null or empty base comes back unchanged, so a missing base url yields null or empty
         * rather than a bare suffix.
         */
        private static String appendPathIfNeeded(String base, String suffix) {
            if (TextUtils.isEmpty(base))
                return base;
            if (base.endsWith(suffix))
                return base;
            Uri uri = Uri.parse(base);
            Uri.Builder builder = uri.buildUpon();
            builder.appendEncodedPath(suffix);
            return builder.build().toString();
        }


    }

    /**
     * Runs a call off the main thread and delivers its result on the main thread.
     */
    private static class CallAsyncTask<T> extends AsyncTask<Void, Void, T> {

        Supplier<T> mCall;
        CallListener<T> mListener;

        public CallAsyncTask(Supplier<T> call, CallListener<T> listener) {

            mCall = call;
            mListener = listener;
        }

        @Override
        protected T doInBackground(Void... voids) {
            // Executes on a pool thread, which is where the blocking get() of the call belongs.
            return mCall.get();
        }

        @Override
        protected void onPostExecute(T result) {
            // The listener is optional. Without one the result is dropped.
            if(mListener != null) {
                mListener.onResult(result);
            }
        }

        public void executeAsync() {
            // THREAD_POOL_EXECUTOR runs tasks in parallel instead of on AsyncTask's default serial
            // executor, so several calls started together can finish in any order.
            this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

}
