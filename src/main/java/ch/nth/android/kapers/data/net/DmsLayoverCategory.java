/*
 * Loads enabled layover categories from the layover_category endpoint, sorted by sort_order
 * ascending, in a given or the stored current language. One lazily created instance holds a
 * Retrofit service built from the Retrofit that Ballista provides. The asynchronous overloads
 * enqueue the call and hand the outcome straight to the caller's callback. The synchronous
 * overload blocks on execute and returns the response, or null on an I/O error.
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
import ch.nth.android.kapers.data.model.base.BaseLayoverCategory;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperLayoverCategory;
import ch.nth.android.kapers.data.utils.Prefs;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class DmsLayoverCategory {
	private static final String TAG = "DmsLayoverCategory";

    /**
     * Relative endpoint path, resolved against the base URL of the Ballista Retrofit.
     */
    static final String PATH = "layover_category";

    private final LayoverCategoryService mService;

    private static DmsLayoverCategory sInstance;

    private DmsLayoverCategory() {
        Retrofit retrofit = Ballista.with().getRetrofit();
        mService = retrofit.create(LayoverCategoryService.class);
    }

    /**
     * Synchronized so that parallel first calls cannot build two instances.
     */
    public static synchronized DmsLayoverCategory with() {
        if (sInstance == null) {
            sInstance = new DmsLayoverCategory();
        }

        return sInstance;
    }

    /**
     * Delegates with a null pager; the result goes to the same callback.
     */
    public void getLayoverCategories(String lang, Callback<ListWrapperLayoverCategory> callback) {
        getLayoverCategories(lang, callback, null);
    }

    public void getLayoverCategories(String lang, Callback<ListWrapperLayoverCategory> callback, DmsDataPager pager) {
        // Restricts the result to entries whose enabled attribute is true.
        Query query = Query.fromExpression(Expression.on(BaseLayoverCategory.ATTR_ENABLED).apply(true));
        Sort sort = Sort.using(Sort.on("sort_order").with(SortDirection.ASC));

        // null or "" uses the Prefs language; any other value, such as "it", is sent as given.
        String languageCode = TextUtils.isEmpty(lang)? Prefs.getCurrentLanguageCode() : lang;

        // A page size of 1000 is requested together with the sort and filter.
        DmsParams params = new GetParams.Builder()
                .withLanguage(languageCode)
                .withPageSize(1000)
                .withSort(sort)
                .withQuery(query)
                .build();

        // Asynchronous; Retrofit later calls onResponse for any HTTP status, or onFailure for
        // transport errors.
        mService.getLayoverCategories(params.toQueryMap())
                .enqueue(callback);
    }

	/**
	 * Same request built synchronously; execute blocks the caller, so it must run off the Android
	 * main thread.
	 */
	public Response<ListWrapperLayoverCategory> getLayoverCategories(String lang) {
		Query query = Query.fromExpression(Expression.on(BaseLayoverCategory.ATTR_ENABLED).apply(true));
		Sort sort = Sort.using(Sort.on("sort_order").with(SortDirection.ASC));

		String languageCode = TextUtils.isEmpty(lang)? Prefs.getCurrentLanguageCode() : lang;

		DmsParams params = new GetParams.Builder()
				.withLanguage(languageCode)
				.withPageSize(1000)
				.withSort(sort)
				.withQuery(query)
				.build();

		// IOException is logged under TAG and becomes null. Error statuses are returned as a
		// Response for the caller to check with isSuccessful.
		try {
			return mService.getLayoverCategories(params.toQueryMap()).execute();
		} catch (IOException e) {
			Log.e(TAG, "getLayoverCategories: ", e);
			return null;
		}
	}

    /**
     * Retrofit generates the implementation. Each map entry becomes a query parameter on GET
     * layover_category.
     */
    public interface LayoverCategoryService {
        @GET(PATH)
        Call<ListWrapperLayoverCategory> getLayoverCategories(@QueryMap Map<String, String> options);
    }

}
