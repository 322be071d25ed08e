/*
 * Loads active languages from the language endpoint and ties that result to loading UI
 * translations. The asynchronous path first picks the translations string of the language whose
 * ISO code matches the stored current language code. It passes that string to Translations.setup,
 * starts Translations.request, and only then reports to the caller's callback. The synchronous
 * path just executes the request and returns the response, without touching translations. One
 * lazily created instance holds the Retrofit service.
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
import ch.nth.android.kapers.data.model.Language;
import ch.nth.android.kapers.data.model.base.BaseLanguage;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.data.model.translations.TranslationsHolder;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperLanguage;
import ch.nth.android.kapers.data.utils.Prefs;
import ch.nth.networking.hauler.Listener;
import ch.nth.networking.hauler.Result;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class DmsLanguage {

    /**
     * Relative path for the GET, resolved against the base URL of the Ballista Retrofit.
     */
    static final String PATH = "language";

    private final LanguageService mService;

    private static DmsLanguage sInstance;

    private DmsLanguage() {
        Retrofit retrofit = Ballista.with().getRetrofit();
        mService = retrofit.create(LanguageService.class);
    }

    /**
     * Synchronized lazy creation, so all callers share one instance and one service.
     */
    public static synchronized DmsLanguage with() {
        if (sInstance == null) {
            sInstance = new DmsLanguage();
        }

        return sInstance;
    }

    /**
     * Passes a null pager to the full overload, so it has the same translation-gated behaviour.
     */
    public void getLanguages(String lang, final Callback<ListWrapperLanguage> callback) {
        getLanguages(lang, callback, null);
    }

    /**
     * Fetches active languages. On a successful response the caller's callback runs only after
     * Translations.request reports success; when the translations fail, onFailure gets their
     * error. Error responses and failures are forwarded directly.
     */
    public void getLanguages(String lang, final Callback<ListWrapperLanguage> callback, DmsDataPager pager) {
        // Only languages whose active attribute is true are requested.
        Query query = Query.fromExpression(Expression.on(BaseLanguage.ATTR_ACTIVE).apply(true));


        Sort sort = Sort.using(Sort.on("iso_code").with(SortDirection.ASC));

        // A null or empty lang falls back to the language code stored in Prefs.
        String languageCode = TextUtils.isEmpty(lang)? Prefs.getCurrentLanguageCode() : lang;

        // Load-reference is enabled here, unlike the sort and filter-free calls elsewhere. Page
        // size 1000 asks for the whole list in one request.
        DmsParams params = new GetParams.Builder()
                .withLanguage(languageCode)
                .withPageSize(1000)
                .withLoadReference(true)
                .withQuery(query)
                .build();

        // The caller's callback is wrapped rather than passed through, so success can be held back
        // until translations load.
        mService.getLanguages(params.toQueryMap())
                .enqueue(new Callback<ListWrapperLanguage>() {
                    @Override
                    public void onResponse(final Call<ListWrapperLanguage> call, final Response<ListWrapperLanguage> response) {
                        // Stays empty when no returned language matches the current code, and
                        // Translations.setup then receives "".
                        String translations = "";

                        if(response.isSuccessful()){

                            // Scans the whole list without breaking. If two entries share the
                            // current ISO code, the later one's translations win.
                            for(Language language : response.body().getData()){
                                // Matching uses Prefs.getCurrentLanguageCode(), not the lang
                                // argument. With lang "fr" and a stored code "en", the English
                                // entry's translations are chosen. The comparison ignores case, so
                                // "EN" matches "en".
                                if(Prefs.getCurrentLanguageCode().equalsIgnoreCase(language.getIsoCode())){
                                    translations = language.getTranslations();
                                    Log.d("Hauler", "onResponse: languages"+translations);
                                }
                            }

                            // setup is handed the chosen string before request is started, so the
                            // request follows the matched language.
                            Translations.setup(translations);
                            Translations.request(new Listener<TranslationsHolder>() {
                                @Override
                                public void onResult(Result<TranslationsHolder> translationsHolderResult) {
                                    // The original call and response are forwarded only here. The
                                    // caller therefore sees the language list only after
                                    // translations report success.
                                    if(translationsHolderResult.isSuccess()) {
                                        callback.onResponse(call, response);
                                        Log.d("Hauler", "onResult: loaded" + translationsHolderResult.getData().getMap().size() + " translations");
                                    }
                                    else {
                                        Log.w("Hauler", "onResult: Could not load translations!");
                                        // A translation failure is reported as a failure of the
                                        // language call, even though the HTTP response itself
                                        // succeeded.
                                        callback.onFailure(call, translationsHolderResult.getError());
                                    }
                                }
                            });
                        }else {
                            // Non-2xx responses skip translation loading and reach the caller
                            // unchanged.
                            callback.onResponse(call, response);
                        }

                    }

                    @Override
                    public void onFailure(Call<ListWrapperLanguage> call, Throwable t) {

                            // Transport failures are forwarded as-is with the original call.
                            callback.onFailure(call, t);

                    }
                });
    }

	/**
	 * Blocking variant with the same filter and parameters. It returns the raw response and does
	 * not run Translations.setup or request. On IOException it prints the stack trace and returns
	 * null.
	 */
	public Response<ListWrapperLanguage> getLanguages(String lang) {
		Query query = Query.fromExpression(Expression.on(BaseLanguage.ATTR_ACTIVE).apply(true));

		Sort sort = Sort.using(Sort.on("iso_code").with(SortDirection.ASC));

		String languageCode = TextUtils.isEmpty(lang)? Prefs.getCurrentLanguageCode() : lang;

		DmsParams params = new GetParams.Builder()
				.withLanguage(languageCode)
				.withPageSize(1000)
				.withLoadReference(true)
				.withQuery(query)
				.build();

		try {
			return mService.getLanguages(params.toQueryMap()).execute();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

    /**
     * Retrofit implements this at runtime. The query map becomes the URL parameters of GET
     * language.
     */
    public interface LanguageService {
        @GET(PATH)
        Call<ListWrapperLanguage> getLanguages(@QueryMap Map<String, String> options);


    }
}
