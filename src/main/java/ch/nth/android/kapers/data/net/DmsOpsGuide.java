/*
 * Loads ops guide entries from the ops_guide endpoint in a given or the stored current language,
 * with no filter or sort. One lazily created instance holds a Retrofit service from the Ballista
 * Retrofit. The asynchronous overloads enqueue to the caller's callback. The synchronous overload
 * blocks and returns the response, or null on an I/O error.
 */
package ch.nth.android.kapers.data.net;

import android.text.TextUtils;
import android.util.Log;

import ch.nth.android.dms.client.paging.DmsDataPager;
import ch.nth.android.dms.client.params.DmsParams;
import ch.nth.android.dms.client.params.GetParams;
import ch.nth.android.kapers.data.Ballista;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperOpsGuide;
import ch.nth.android.kapers.data.utils.Prefs;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class DmsOpsGuide {
	private static final String TAG = "DmsOpsGuide";

	/**
	 * Relative endpoint path, resolved against the base URL of the Ballista Retrofit.
	 */
	static final String PATH = "ops_guide";


	private final OpsGuideService mService;

	private static DmsOpsGuide sInstance;

	private DmsOpsGuide() {
		Retrofit retrofit = Ballista.with().getRetrofit();
		mService = retrofit.create(OpsGuideService.class);
	}

	/**
	 * Synchronized so that only one instance and one service are ever created.
	 */
	public static synchronized DmsOpsGuide with() {
		if (sInstance == null) {
			sInstance = new DmsOpsGuide();
		}

		return sInstance;
	}

	/**
	 * Passes a null pager to the full overload.
	 */
	public void getOpsGuides(String lang, Callback<ListWrapperOpsGuide> callback) {

		getOpsGuides(lang, callback, null);
	}

	public void getOpsGuides(String lang, Callback<ListWrapperOpsGuide> callback, DmsDataPager pager) {

		// null or "" selects the Prefs language.
		String languageCode = TextUtils.isEmpty(lang)? Prefs.getCurrentLanguageCode() : lang;

		// Only the language and a page size of 1000 are set. No query or sort is sent, so the
		// result order is whatever the server returns.
		DmsParams params = new GetParams.Builder()
				.withLanguage(languageCode)

				.withPageSize(1000)
				.build();

		// Asynchronous; the caller's callback receives the outcome.
		mService.getOpsGuides(params.toQueryMap())
				.enqueue(callback);
	}

	/**
	 * Blocking variant with the same parameters; execute waits for the network, so it must run off
	 * the main thread.
	 */
	public Response<ListWrapperOpsGuide> getOpsGuides(String lang) {

		String languageCode = TextUtils.isEmpty(lang)? Prefs.getCurrentLanguageCode() : lang;

		DmsParams params = new GetParams.Builder()
				.withLanguage(languageCode)

				.withPageSize(1000)
				.build();

		// IOException is logged and mapped to null; HTTP error statuses come back as a Response.
		try {
			return mService.getOpsGuides(params.toQueryMap()).execute();
		} catch (IOException e) {
			Log.e(TAG, "getOpsGuides: ",e);
			return null;
		}
	}

	/**
	 * Retrofit implementation target; map entries become the query parameters of GET ops_guide.
	 */
	public interface OpsGuideService {
		@GET(PATH)
		Call<ListWrapperOpsGuide> getOpsGuides(@QueryMap Map<String, String> options);
	}

}
