/*
 * Declares the data operations the app relies on, expressed with Retrofit types: eleven
 * asynchronous methods report through a retrofit2 Callback, and six of the fetch operations also
 * have a blocking twin that returns a retrofit2 Response. An implementation is installed with
 * KapersProviders.register and reached through KapersProviders.get, which falls back to
 * EmptyKapersProvider when none is set.
 */
package ch.nth.android.kapers.data;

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
 * Main Kapers data provider. To be used to concrete implementations for reading and manage all kinds of data
 *
 */
public interface KapersProvider {

    /**
     * Asynchronous methods return immediately; the result or failure arrives only through the
     * callback, and when or on which thread is left to the implementation.
     */
    void getPublicationsCategories(
            String language,
            Callback<ListWrapperCategory> callback);

    void getPublications(
            String language,
            String category,
            Callback<ListWrapperPublication> callback);

    void getLanguages(
            String version,
            Callback<ListWrapperLanguage> callback);

    void getLayoverCategories(
            String version,
            Callback<ListWrapperLayoverCategory> callback);

    void getLayovers(
            String language,
            String category,
            Callback<ListWrapperLayoverinfo> callback);

    void getOpsGuides(
            String language,
            Callback<ListWrapperOpsGuide> callback);

    /**
     * Login sends a User and receives a User back through the same callback type.
     */
    void postLogin(
            User user,
            Callback<User> callback);

    void createRegistration(
            Registration registration,
            Callback<Registration> callback);

    void postPasswordRecovery(
            PasswordRecovery recovery,
            Callback<PasswordRecovery> callback);

    /**
     * Unlike the other posts, feedback reports its result as a plain String rather than a model
     * object.
     */
    void postFeedback(
            Feedback feedback,
            Callback<String> callback);

    void getPushMessages(
            String token,
            Callback<ListWrapperPushMessage> callback);

    // To be used for synchronous data retrieval

    Response<ListWrapperLanguage> getLanguages(
            String version);

    /**
     * Like getLanguages above, these return a retrofit2 Response whose status and body the caller
     * inspects; the empty provider returns null instead, so results need a null check.
     */
    Response<ListWrapperLayoverCategory> getLayoverCategories(
            String language);

    Response<ListWrapperLayoverinfo> getLayovers(
            String language,
            String category);

    Response<ListWrapperOpsGuide> getOpsGuides(
            String language);

    Response<ListWrapperPublication> getPublications(
            String language,
            String category);

    Response<ListWrapperCategory> getPublicationsCategories(
            String language);
}
