/*
 * Wraps the DMS registration endpoints behind a lazily created singleton that owns one Retrofit
 * service. Reads pass the current language as query parameters. Create and update also serialize
 * the Registration, through its toMap for that language, into a JSON string sent as the request
 * body, while delete sends only the id. Every method enqueues its call and reports through the
 * caller's Callback, so nothing is returned and results arrive asynchronously.
 */
package ch.nth.android.kapers.data.net;

import ch.nth.android.dms.client.paging.DmsDataPager;
import ch.nth.android.dms.client.params.DmsParams;
import ch.nth.android.dms.client.params.GetOneParams;
import ch.nth.android.dms.client.params.GetParams;
import ch.nth.android.dms.client.params.ModifyParams;
import ch.nth.android.kapers.data.Ballista;
import ch.nth.android.kapers.data.model.Registration;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperRegistration;
import ch.nth.android.kapers.data.utils.Prefs;

import com.google.gson.Gson;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public class DmsRegistration {

    static final String PATH = "registration";
    private static DmsRegistration sInstance;

    /**
     * Synchronized, so concurrent first callers share one instance and one Retrofit service.
     */
    public static synchronized DmsRegistration with() {
        if (sInstance == null) {
            sInstance = new DmsRegistration();
        }

        return sInstance;
    }

    /**
     * Created once, when the singleton is constructed, from the Retrofit instance Ballista returns
     * then.
     */
    private final RegistrationService mService = Ballista.with().getRetrofit().create(RegistrationService.class);

    private DmsRegistration() {
    }

    public void getRegistrations(Callback<ListWrapperRegistration> callback) {
        getRegistrations(callback, null);
    }

    /**
     * Builds only the language parameter; no page size or sort is added to the list query.
     */
    public void getRegistrations(Callback<ListWrapperRegistration> callback, DmsDataPager pager) {
        GetParams.Builder builder = new GetParams.Builder().withLanguage(Prefs.getCurrentLanguageCode());

        DmsParams params = builder.build();

        mService.getRegistrations(params.toQueryMap()).enqueue(callback);
    }

    /**
     * The id fills the {registrationId} path segment, and the language goes in the query.
     */
    public void getOneRegistration(String registrationId, Callback<Registration> callback) {
        GetOneParams.Builder builder = new GetOneParams.Builder().withLanguage(Prefs.getCurrentLanguageCode());
        DmsParams params = builder.build();
        mService.getOneRegistration(registrationId, params.toQueryMap()).enqueue(callback);
    }

    public void createRegistration(Registration currentRegistration, Callback<Registration> callback) {
        ModifyParams.Builder builder = new ModifyParams.Builder().withLanguage(Prefs.getCurrentLanguageCode());
        DmsParams params = builder.build();

        // The body is JSON text built here, so the service method takes a String rather than the
        // model. getCurrentLanguageCode runs twice in this method, and each call rewrites the
        // stored language and the default Locale.
        String value = new Gson().toJson(currentRegistration.toMap(Prefs.getCurrentLanguageCode()));
        mService.createRegistration(value, params.toQueryMap()).enqueue(callback);
    }

    /**
     * Builds the body the same way as create, then sends it with PUT to the id's path.
     */
    public void updateRegistration(String registrationId, Registration updatedRegistration, Callback<Registration> callback) {
        ModifyParams.Builder builder = new ModifyParams.Builder().withLanguage(Prefs.getCurrentLanguageCode());
        DmsParams params = builder.build();
        String value = new Gson().toJson(updatedRegistration.toMap(Prefs.getCurrentLanguageCode()));
        mService.updateRegistration(registrationId, value, params.toQueryMap()).enqueue(callback);
    }

    /**
     * Sends no language or other query parameters, and reads the response as a String.
     */
    public void deleteRegistration(String registrationId, Callback<String> callback) {
        mService.deleteRegistration(registrationId).enqueue(callback);
    }

    /**
     * Each operation is declared twice with the same verb, path and parameters. The
     * Synchronously-named variants return the same Call type, so synchronous use depends on the
     * caller choosing execute rather than enqueue.
     */
    public interface RegistrationService {

        @GET("registration/")
        Call<ListWrapperRegistration> getRegistrationsSynchronously(@QueryMap Map<String, String> params);

        @GET("registration/")
        Call<ListWrapperRegistration> getRegistrations(@QueryMap Map<String, String> params);

        @GET("registration/{registrationId}/")
        Call<Registration> getOneRegistrationSynchronously(@Path("registrationId") String registrationId,
                                                     @QueryMap Map<String, String> params);

        @GET("registration/{registrationId}/")
        Call<Registration> getOneRegistration(@Path("registrationId") String registrationId, @QueryMap Map<String, String> params);

        @POST("registration/")
        Call<Registration> createRegistrationSynchronously(@Body String value,
                                       @QueryMap Map<String, String> params);

        @POST("registration/")
        Call<Registration> createRegistration(@Body String value,
                                @QueryMap Map<String, String> params);

        @PUT("registration/{registrationId}/")
        Call<Registration> updateRegistrationSynchronously(@Path("registrationId") String
                                               registrationId, @Body String value,
                                       @QueryMap Map<String, String> params);

        @PUT("registration/{registrationId}/")
        Call<Registration> updateRegistration(@Path("registrationId") String registrationId, @Body String value,
                                @QueryMap Map<String, String> params);

        @DELETE("registration/{registrationId}/")
        Call<String> deleteRegistrationSynchronously(@Path("registrationId") String registration_Id);

        @DELETE("registration/{registrationId}/")
        Call<String> deleteRegistration(@Path("registrationId") String registration_Id);

    }

}
