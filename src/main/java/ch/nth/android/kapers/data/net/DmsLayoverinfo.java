/*
 * Loads the layoverinfo entries that belong to one layover category, matched by its id and sorted
 * by name ascending. One lazily created instance holds a Retrofit service from the shared Ballista
 * Retrofit. The asynchronous overloads enqueue and report to the caller's callback. The
 * synchronous overload blocks on execute and returns the response, or null if an I/O error occurs.
 */
package ch.nth.android.kapers.data.net;

import android.text.TextUtils;
import android.util.Log;

import ch.nth.android.dms.client.paging.DmsDataPager;
import ch.nth.android.dms.client.params.DmsParams;
import ch.nth.android.dms.client.params.GetParams;
import ch.nth.android.dms.client.query.Expression;
import ch.nth.android.dms.client.query.Query;
import ch.nth.android.dms.client.sort.Sort;
import ch.nth.android.dms.client.sort.SortDirection;
import ch.nth.android.kapers.data.Ballista;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperLayoverinfo;
import ch.nth.android.kapers.data.utils.Prefs;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class DmsLayoverinfo {
	private static final String TAG = "DmsLayoverinfo";

    /**
     * Relative path of the GET, resolved against the Ballista Retrofit base URL.
     */
    static final String PATH = "layoverinfo";

    private final LayoverinfoService mService;

    private static DmsLayoverinfo sInstance;

    private DmsLayoverinfo() {
        Retrofit retrofit = Ballista.with().getRetrofit();
        mService = retrofit.create(LayoverinfoService.class);
    }

    /**
     * Synchronized lazy singleton; the service is created once in the private constructor.
     */
    public static synchronized DmsLayoverinfo with() {
        if (sInstance == null) {
            sInstance = new DmsLayoverinfo();
        }

        return sInstance;
    }

    /**
     * Passes a null pager to the full overload.
     */
    public void getLayoverinfoes(String lang, String layoverCategory, Callback<ListWrapperLayoverinfo> callback) {
        getLayoverinfoes(lang, layoverCategory, callback, null);
    }

    public void getLayoverinfoes(String lang, String layoverCategory, Callback<ListWrapperLayoverinfo> callback, DmsDataPager pager) {
        // Filters on the id field of the layover_category reference, so only entries of the given
        // category are returned.
        Query query = Query.fromExpression(Expression.on("layover_category.$id").apply(layoverCategory));
        Sort sort = Sort.using(Sort.on("name").with(SortDirection.ASC));

        // Empty or null lang falls back to Prefs.getCurrentLanguageCode().
        String languageCode = TextUtils.isEmpty(lang)? Prefs.getCurrentLanguageCode() : lang;

        // Load-reference is disabled and the page size is 1000, so up to 1000 entries of the
        // category are asked for at once.
        DmsParams params = new GetParams.Builder()
                .withLanguage(languageCode)
                .withPageSize(1000)
				.withLoadReference(false)
                .withSort(sort)
				.withQuery(query)
                .build();

        // Hands the call to Retrofit; the callback receives any HTTP result or the transport
        // failure.
        mService.getLayoverinfoes(params.toQueryMap())
                .enqueue(callback);
    }

	/**
	 * Blocking twin of the asynchronous method with identical parameters; do not call it on the
	 * main thread.
	 */
	public Response<ListWrapperLayoverinfo> getLayoverinfoes(String lang, String layoverCategory) {
		Query query = Query.fromExpression(Expression.on("layover_category.$id").apply(layoverCategory));
		Sort sort = Sort.using(Sort.on("name").with(SortDirection.ASC));

		String languageCode = TextUtils.isEmpty(lang)? Prefs.getCurrentLanguageCode() : lang;

		DmsParams params = new GetParams.Builder()
				.withLanguage(languageCode)
				.withPageSize(1000)
				.withLoadReference(false)
				.withSort(sort)
				.withQuery(query)
				.build();

		// IOException is logged and returned as null. A non-2xx status still returns a Response.
		try {
			return mService.getLayoverinfoes(params.toQueryMap()).execute();
		} catch (IOException e) {
			Log.e(TAG, "getLayoverinfoes: ", e);
			return null;
		}
	}

    /**
     * Retrofit builds this at runtime. The query map becomes the parameters of GET layoverinfo.
     */
    public interface LayoverinfoService {
        @GET(PATH)
        Call<ListWrapperLayoverinfo> getLayoverinfoes(@QueryMap Map<String, String> options);
    }

}
