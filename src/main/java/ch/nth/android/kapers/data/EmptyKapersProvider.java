/*
 * Stands in for a real provider: KapersProviders.get hands out the object from get() whenever no
 * provider has been registered, including after register(null), so callers always receive a
 * non-null KapersProvider. Every asynchronous method only writes an error-level log line under TAG
 * and never invokes its callback, so neither onResponse nor onFailure ever fires. Every
 * synchronous method returns null without logging.
 */
package ch.nth.android.kapers.data;

import android.util.Log;

import ch.nth.android.kapers.data.model.Feedback;
import ch.nth.android.kapers.data.model.PasswordRecovery;
import ch.nth.android.kapers.data.model.Registration;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperCategory;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperLanguage;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperLayoverCategory;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperLayoverinfo;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperOpsGuide;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperPublication;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperPushMessage;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is kind of Null Object implementation of {@link KapersProvider} used when real provider is not {@link KapersProviders#register(KapersProvider) registered}
 *
 */
class EmptyKapersProvider implements KapersProvider {

    private static String TAG = "EmptyKapersProvider";
    /**
     * Lazily created shared instance; stays null until get is first called and is written nowhere
     * else.
     */
    private static KapersProvider sInstance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    static KapersProvider get() {
        if (sInstance == null) {
            sInstance = new EmptyKapersProvider();
        }
        return sInstance;
    }

    /**
     * Callers waiting on this callback, for example to clear a loading indicator, are never
     * notified; the log entry is the only trace that no real provider was registered.
     */
    @Override
    public void getPublicationsCategories(String language, Callback<ListWrapperCategory> callback) {
        Log.e(TAG, "Empty provider - no categories");
    }

    @Override
    public void getPublications(String language, String category, Callback<ListWrapperPublication> callback) {
        Log.e(TAG, "Empty provider - no publications");
    }

    @Override
    public void getLanguages(String version, Callback<ListWrapperLanguage> callback) {
        Log.e(TAG, "Empty provider - no languages");
    }

    @Override
    public void getLayoverCategories(String version, Callback<ListWrapperLayoverCategory> callback) {
        Log.e(TAG, "Empty provider - no layover categories");
    }

    @Override
    public void getLayovers(String language, String category, Callback<ListWrapperLayoverinfo> callback) {
        Log.e(TAG, "Empty provider - no layovers");
    }

    @Override
    public void getOpsGuides(String language, Callback<ListWrapperOpsGuide> callback) {
        Log.e(TAG, "Empty provider - no ops guides");
    }

    /**
     * Login, registration, password recovery and feedback are dropped the same way: nothing is
     * sent and the callback stays silent.
     */
    @Override
    public void postLogin(User user, Callback<User> callback) {
        Log.e(TAG, "Empty provider - no login");
    }

    @Override
    public void createRegistration(Registration registration, Callback<Registration> callback) {
        Log.e(TAG, "Empty provider - no registration");
    }

    @Override
    public void postPasswordRecovery(PasswordRecovery passwordRecovery, Callback<PasswordRecovery> callback) {
        Log.e(TAG, "Empty provider - no pass recovery");
    }

    @Override
    public void postFeedback(Feedback feedback, Callback<String> callback) {
        Log.e(TAG, "Empty provider - no feedback");
    }

    @Override
    public void getPushMessages(String token, Callback<ListWrapperPushMessage> callback) {
        Log.e(TAG, "Empty provider - no messages");
    }

    /**
     * Synchronous variants return null instead of a Response, so code on this path must null-check
     * before calling isSuccessful or body.
     */
    @Override
    public Response<ListWrapperLanguage> getLanguages(String version) {
        return null;
    }

    @Override
    public Response<ListWrapperLayoverCategory> getLayoverCategories(String version) {
        return null;
    }

    @Override
    public Response<ListWrapperLayoverinfo> getLayovers(String language, String version) {
        return null;
    }

    @Override
    public Response<ListWrapperOpsGuide> getOpsGuides(String language) {
        return null;
    }

    @Override
    public Response<ListWrapperPublication> getPublications(String language, String category) {
        return null;
    }

    @Override
    public Response<ListWrapperCategory> getPublicationsCategories(String version) {
        return null;
    }
}
