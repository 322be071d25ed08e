/*
 * Reads publications from the publication endpoint: lists for one category, newest first, and
 * single publications by id. One lazily created instance holds a Retrofit service built from the
 * Ballista Retrofit. The list calls use the given language or the stored one. The single-item call
 * always uses the stored language. Asynchronous methods enqueue to the caller's callback, and the
 * synchronous list method blocks and returns the response or null.
 */
package ch.nth.android.kapers.data.net;

import android.text.TextUtils;
import android.util.Log;

import ch.nth.android.dms.client.paging.DmsDataPager;
import ch.nth.android.dms.client.params.DmsParams;
import ch.nth.android.dms.client.params.GetOneParams;
import ch.nth.android.dms.client.params.GetParams;
import ch.nth.android.dms.client.query.Expression;
import ch.nth.android.dms.client.query.Query;
import ch.nth.android.dms.client.sort.Sort;
import ch.nth.android.dms.client.sort.SortDirection;
import ch.nth.android.kapers.data.Ballista;
import ch.nth.android.kapers.data.model.Publication;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperPublication;
import ch.nth.android.kapers.data.utils.Prefs;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public class DmsPublication {
    private static final String TAG = "DmsPublication";

    /**
     * Base path for both endpoints; the single-item call appends "/{id}".
     */
    static final String PATH = "publication";

    private final PublicationService mService;

    private static DmsPublication sInstance;

    private DmsPublication() {
        Retrofit retrofit = Ballista.with().getRetrofit();

        mService = retrofit.create(PublicationService.class);
    }

    /**
     * Synchronized lazy creation, shared by every caller.
     */
    public static synchronized DmsPublication with() {
        if (sInstance == null) {
            sInstance = new DmsPublication();
        }

        return sInstance;
    }

    /**
     * Delegates with a null pager to the full overload.
     */
    public void getPublications(String language, String category, Callback<ListWrapperPublication> callback) {
        getPublications(language, category, callback, null);
    }

    public void getPublications(String lang, String category, Callback<ListWrapperPublication> callback, DmsDataPager pager) {

        // Matches the id field of the category reference, so only that category's publications are
        // returned.
        Query query = Query.fromExpression(Expression.on("category.$id").apply(category));

        // Descending publication_time puts the newest publication first.
        Sort sort = Sort.using(Sort.on("publication_time").with(SortDirection.DESC));


        // Falls back to the Prefs language when lang is null or "".
        String languageCode = TextUtils.isEmpty(lang)? Prefs.getCurrentLanguageCode() : lang;

        // References are not loaded, and up to 1000 publications are asked for in one page.
        DmsParams params = new GetParams.Builder()
                .withLanguage(languageCode)
                .withPageSize(1000)
				.withLoadReference(false)
                .withSort(sort)
				.withQuery(query)
                .build();

        // Asynchronous; Retrofit reports the response or failure to the callback.
        mService.getPublications(params.toQueryMap())
                .enqueue(callback);
    }

	/**
	 * Same filter, sort and parameters, but blocking, so it must not run on the main thread.
	 */
	public Response<ListWrapperPublication> getPublications(String lang, String category) {
		Query query = Query.fromExpression(Expression.on("category.$id").apply(category));
		Sort sort = Sort.using(Sort.on("publication_time").with(SortDirection.DESC));
		String languageCode = TextUtils.isEmpty(lang)? Prefs.getCurrentLanguageCode() : lang;

		DmsParams params = new GetParams.Builder()
				.withLanguage(languageCode)
				.withPageSize(1000)
				.withLoadReference(false)
				.withSort(sort)
				.withQuery(query)
				.build();

		// IOException is logged under TAG and returned as null. A non-2xx status still returns a
		// Response.
		try {
			return mService.getPublications(params.toQueryMap()).execute();
		} catch (IOException e) {
			Log.e(TAG, "getPublications: ", e);
			return null;
		}
	}

	/**
	 * There is no language argument: the stored current language code is always used. GetOneParams
	 * carries only that language.
	 */
	public void getOnePublication(String id, Callback<Publication> callback) {
		DmsParams params = new GetOneParams.Builder()
				.withLanguage(Prefs.getCurrentLanguageCode())
				.build();

		// The id fills the {id} segment, so id "42" requests publication/42. Retrofit URL-encodes
		// the value.
		mService.getOnePublication(id, params.toQueryMap())
				.enqueue(callback);
	}

	/**
	 * Retrofit implements both methods. getPublications lists through the query map, and
	 * getOnePublication addresses a single item by path.
	 */
	public interface PublicationService {
        @GET(PATH)
        Call<ListWrapperPublication> getPublications(@QueryMap Map<String, String> options);

		@GET(PATH + "/{id}")
		Call<Publication> getOnePublication(@Path("id") String id, @QueryMap Map<String, String> params);
    }

}
