/*
 * Loads enabled categories from the category endpoint, sorted by sort_order ascending, in a
 * requested language or the stored current one. One lazily created instance holds a Retrofit
 * service built from the shared Retrofit that Ballista supplies. The asynchronous overloads
 * enqueue the call and report to the caller's callback. The synchronous overload blocks on execute
 * and returns the raw response.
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
import ch.nth.android.kapers.data.model.base.BaseCategory;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperCategory;
import ch.nth.android.kapers.data.utils.Prefs;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class DmsCategory {
	private static final String TAG = "DmsCategory";

    /**
     * Relative path for the GET; Retrofit resolves it against the base URL of the Retrofit
     * obtained from Ballista.
     */
    static final String PATH = "category";

    private final CategoryService mService;

    private static DmsCategory sInstance;

    private DmsCategory() {
        Retrofit retrofit = Ballista.with().getRetrofit();
        mService = retrofit.create(CategoryService.class);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance, and with it only one
     * service.
     */
    public static synchronized DmsCategory with() {
        if (sInstance == null) {
            sInstance = new DmsCategory();
        }

        return sInstance;
    }

    /**
     * Convenience overload that passes a null pager to the full asynchronous version.
     */
    public void getCategories(String lang, Callback<ListWrapperCategory> callback) {
        getCategories(lang, callback, null);
    }

    public void getCategories(String lang, Callback<ListWrapperCategory> callback, DmsDataPager pager) {
        // Filters on the enabled attribute being true, so disabled categories are not requested.
        Query query = Query.fromExpression(Expression.on(BaseCategory.ATTR_ENABLED).apply(true));
        Sort sort = Sort.using(Sort.on("sort_order").with(SortDirection.ASC));

        // TextUtils.isEmpty covers both null and "": with lang "de" the request uses "de", while
        // null or "" falls back to Prefs.getCurrentLanguageCode().
        String languageCode = TextUtils.isEmpty(lang)? Prefs.getCurrentLanguageCode() : lang;

        // Asks for a page size of 1000 and carries the language, sort and filter as query
        // parameters.
        DmsParams params = new GetParams.Builder()
                .withLanguage(languageCode)
                .withPageSize(1000)
                .withSort(sort)
                .withQuery(query)
                .build();

        // enqueue returns at once; Retrofit then calls the caller's callback with the response or
        // the failure.
        mService.getCategories(params.toQueryMap())
                .enqueue(callback);
    }

	/**
	 * Builds the same parameters as the asynchronous version, but execute blocks the calling
	 * thread until the response arrives.
	 */
	public Response<ListWrapperCategory> getCategories(String lang) {
		Query query = Query.fromExpression(Expression.on(BaseCategory.ATTR_ENABLED).apply(true));
		Sort sort = Sort.using(Sort.on("sort_order").with(SortDirection.ASC));

		String languageCode = TextUtils.isEmpty(lang)? Prefs.getCurrentLanguageCode() : lang;

		DmsParams params = new GetParams.Builder()
				.withLanguage(languageCode)
				.withPageSize(1000)
				.withSort(sort)
				.withQuery(query)
				.build();

		// An IOException is logged and turned into a null return. An HTTP error status still
		// returns a Response, so callers must check both null and isSuccessful.
		try {
			return mService.getCategories(params.toQueryMap()).execute();
		} catch (IOException e) {
			Log.e(TAG, "getCategories: ",e);
			return null;
		}
	}

    /**
     * Retrofit implements this interface at runtime. Each entry of the query map becomes one URL
     * query parameter on GET category.
     */
    public interface CategoryService {
        @GET(PATH)
        Call<ListWrapperCategory> getCategories(@QueryMap Map<String, String> options);
    }

}
