/*
 * Implements KapersProvider as a thin router. Each method hands its arguments, unchanged, to the
 * with() singleton of one content service or of ScmService, and adds no caching, retries or error
 * handling of its own. Content lists come in two forms: one reports through a Retrofit Callback
 * and the other returns the Response directly. The account and feedback calls, and push messages,
 * exist only in the Callback form. Whether a call blocks, and which thread a callback runs on, is
 * decided by the service, not here.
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
import ch.nth.android.kapers.data.net.DmsCategory;
import ch.nth.android.kapers.data.net.DmsLanguage;
import ch.nth.android.kapers.data.net.DmsLayoverCategory;
import ch.nth.android.kapers.data.net.DmsLayoverinfo;
import ch.nth.android.kapers.data.net.DmsOpsGuide;
import ch.nth.android.kapers.data.net.DmsPublication;
import ch.nth.android.kapers.data.net.DmsPushMessage;
import ch.nth.android.kapers.data.net.ScmService;

import retrofit2.Callback;
import retrofit2.Response;

public class DmsKapersProvider implements KapersProvider {

    /**
     * Created on first getInstance under the class lock; the class holds no fields of its own
     * beyond this reference.
     */
    private static DmsKapersProvider sInstance;

    public static synchronized DmsKapersProvider getInstance() {
        if (sInstance == null) {
            sInstance = new DmsKapersProvider();
        }
        return sInstance;
    }

    @Override
    public void getPublicationsCategories(String startTimestamp, Callback<ListWrapperCategory> callback) {
        // The timestamp string is passed on as given; its format is whatever DmsCategory expects.
        DmsCategory.with().getCategories(startTimestamp, callback);
    }

    @Override
    public void getPublications(String startTimestamp, String categoryId,
                           Callback<ListWrapperPublication> callback)
    {
        DmsPublication.with().getPublications(startTimestamp, categoryId, callback);
    }

    @Override
    public void getLanguages(String startTimestamp,
                        Callback<ListWrapperLanguage> callback) {
        DmsLanguage.with().getLanguages(startTimestamp, callback);
    }

    @Override
    public void getLayoverCategories(String startTimestamp, Callback<ListWrapperLayoverCategory> callback) {
        DmsLayoverCategory.with().getLayoverCategories(startTimestamp, callback);
    }

    @Override
    public void getLayovers(String startTimestamp, String categoryId, Callback<ListWrapperLayoverinfo> callback) {
        // The service method is named getLayoverinfoes; this maps it to getLayovers and keeps the
        // category filter.
        DmsLayoverinfo.with().getLayoverinfoes(startTimestamp, categoryId, callback);
    }

    @Override
    public void getOpsGuides(String startTimestamp,
                           Callback<ListWrapperOpsGuide> callback)
    {
        DmsOpsGuide.with().getOpsGuides(startTimestamp, callback);
    }

    @Override
    public void postLogin(User user, Callback<User> callback) {
        // Login, registration, password recovery and feedback all go to ScmService rather than to
        // a content service.
        ScmService.with().postLogin(user, callback);
    }

    @Override
    public void createRegistration(Registration registration, Callback<Registration> callback) {
        ScmService.with().createRegistration(registration, callback);

    }

    @Override
    public void postPasswordRecovery(PasswordRecovery passwordRecovery, Callback<PasswordRecovery> callback) {
        ScmService.with().postPasswordRecovery(passwordRecovery, callback);
    }

    @Override
    public void postFeedback(Feedback feedback, Callback<String> callback) {
        // The feedback reply arrives as a plain String, unlike the model objects the other account
        // calls return.
        ScmService.with().postFeedback(feedback, callback);
    }

    @Override
    public void getPushMessages(String startTimeStamp, Callback<ListWrapperPushMessage> callback) {
        // Push messages have only this callback form; there is no synchronous counterpart below.
        DmsPushMessage.with().getPushMessages(startTimeStamp, callback);
    }

    /* Sync methods */

    @Override
    public Response<ListWrapperLanguage> getLanguages(String startTimestamp) {
        // Same name as the callback overload; leaving out the Callback argument selects the form
        // that returns the Response to the caller.
        return DmsLanguage.with().getLanguages(startTimestamp);
    }

    @Override
    public Response<ListWrapperCategory> getPublicationsCategories(String startTimestamp) {
        // Returns whatever DmsCategory returns; nothing is checked or unwrapped here.
        return DmsCategory.with().getCategories(startTimestamp);
    }

    @Override
    public Response<ListWrapperPublication> getPublications(String startTimestamp, String categoryId) {
        return DmsPublication.with().getPublications(startTimestamp, categoryId);
    }

    @Override
    public Response<ListWrapperLayoverCategory> getLayoverCategories(String startTimestamp) {
        return DmsLayoverCategory.with().getLayoverCategories(startTimestamp);
    }

    @Override
    public Response<ListWrapperLayoverinfo> getLayovers(String startTimestamp, String categoryId) {
        // Same name mapping as the callback form: getLayovers is served by getLayoverinfoes with
        // the category filter passed through.
        return DmsLayoverinfo.with().getLayoverinfoes(startTimestamp, categoryId);
    }

    @Override
    public Response<ListWrapperOpsGuide> getOpsGuides(String startTimestamp) {
        return DmsOpsGuide.with().getOpsGuides(startTimestamp);
    }
}
