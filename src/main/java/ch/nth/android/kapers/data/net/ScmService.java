/*
 * Sends user account requests (login, registration, password change and feedback) to the SCM
 * backend through a singleton Retrofit service kept apart from the DMS one. Each method builds
 * query parameters from a ModifyParams builder with no options set, posts the model object as the
 * body, and enqueues the call. The result reaches the given Callback asynchronously.
 */
package ch.nth.android.kapers.data.net;

import ch.nth.android.dms.client.params.DmsParams;
import ch.nth.android.dms.client.params.ModifyParams;
import ch.nth.android.kapers.data.Ballista;
import ch.nth.android.kapers.data.User;
import ch.nth.android.kapers.data.model.Feedback;
import ch.nth.android.kapers.data.model.PasswordRecovery;
import ch.nth.android.kapers.data.model.Registration;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class ScmService {

    private static ScmService sInstance;

    /**
     * Synchronized lazy creation, so all callers share one service built on first use.
     */
    public static synchronized ScmService with() {
        if (sInstance == null) {
            sInstance = new ScmService();
        }

        return sInstance;
    }

    /**
     * Uses Ballista's SCM Retrofit, not the DMS one, so the relative paths below resolve against
     * that client's base URL.
     */
    private final ScmInterface mService = Ballista.with().getScmRetrofit().create(ScmInterface.class);

    private ScmService() {

    }

    public void postLogin(User user, Callback<User> callback) {
        // Unlike the DMS calls, no language is set; the query map holds only what an empty
        // ModifyParams builder produces.
        DmsParams params = new ModifyParams.Builder().build();
        Call<User> call = mService.postLogin(user, params.toQueryMap());

        call.enqueue(callback);
    }

    public void createRegistration(Registration registration, Callback<Registration> callback) {
        DmsParams modifyParams = new ModifyParams.Builder().build();
        Call<Registration> registrationCall = mService.createRegistration(registration, modifyParams.toQueryMap());

        registrationCall.enqueue(callback);
    }

    public void postPasswordRecovery(PasswordRecovery passwordRecovery, Callback<PasswordRecovery> callback) {
        DmsParams params = new ModifyParams.Builder().build();
        Call<PasswordRecovery> call = mService.postPasswordRecovery(passwordRecovery, params.toQueryMap());

        call.enqueue(callback);
    }

    public void postFeedback(Feedback feedback, Callback<String> callback) {
        DmsParams params = new ModifyParams.Builder().build();
        Call<String> call = mService.postFeedback(feedback, params.toQueryMap());

        call.enqueue(callback);
    }

    /**
     * Every path sits under the same fixed API instance prefix. Bodies are model objects,
     * converted by whatever converter the SCM Retrofit carries.
     */
    public interface ScmInterface {

        @POST("e/api/v1/kapers-instance@kapers/user/login")
        Call<User> postLogin(@Body User user, @QueryMap Map<String, String> params);

        @POST("e/api/v1/kapers-instance@kapers/user/register")
        Call<Registration> createRegistration(@Body Registration registration, @QueryMap Map<String, String> params);

        @POST("e/api/v1/kapers-instance@kapers/user/change_password")
        Call<PasswordRecovery> postPasswordRecovery(@Body PasswordRecovery passwordRecovery, @QueryMap Map<String, String> params);

        @POST("e/api/v1/kapers-instance@kapers/user/feedback")
        Call<String> postFeedback(@Body Feedback feedback, @QueryMap Map<String, String> params);
    }
}
