/*
 * Fetches the push message list from the DMS "push_messages" endpoint through a lazily created
 * singleton that holds one Retrofit service. Each request carries a language code, a page size of
 * 1000 and a newest-first sort on time_sent. The call is enqueued, so the Callback receives the
 * result asynchronously.
 */
package ch.nth.android.kapers.data.net;

import android.text.TextUtils;

import ch.nth.android.dms.client.paging.DmsDataPager;
import ch.nth.android.dms.client.params.DmsParams;
import ch.nth.android.dms.client.params.GetParams;
import ch.nth.android.dms.client.sort.Sort;
import ch.nth.android.dms.client.sort.SortDirection;
import ch.nth.android.kapers.data.Ballista;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperPushMessage;
import ch.nth.android.kapers.data.utils.DmsUtils;
import ch.nth.android.kapers.data.utils.Prefs;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class DmsPushMessage {

    static final String PATH = "push_messages";
    private static DmsPushMessage sInstance;

    public static synchronized DmsPushMessage with() {
        if (sInstance == null) {
            sInstance = new DmsPushMessage();
        }

        return sInstance;
    }

    /**
     * Built once, when the singleton is constructed, from the Retrofit instance Ballista returns
     * at that moment.
     */
    private final DmsPushMessage.PushMessagesService mService = Ballista.with().getRetrofit().create(DmsPushMessage.PushMessagesService.class);

    private DmsPushMessage() {
    }

    public void getPushMessages(String languageCode, Callback<ListWrapperPushMessage> callback) {
        getPushMessages(languageCode, callback, null);
    }

    public void getPushMessages(String languageCode, Callback<ListWrapperPushMessage> callback, DmsDataPager pager) {
        // DESC on time_sent puts the most recently sent messages first.
        Sort sort = Sort.using(Sort.on("time_sent").with(SortDirection.DESC));

        // A null or empty code falls back to Prefs, which on first run gives the device language,
        // e.g. "DE" on a German device.
        if (TextUtils.isEmpty(languageCode)) {
            languageCode = Prefs.getCurrentLanguageCode();
        }

        DmsParams params = new GetParams.Builder().withLanguage(languageCode).withPageSize(DmsUtils.pageSize).withSort(sort).build();

        // enqueue returns at once; success or failure reaches the callback.
        Call<ListWrapperPushMessage> call = mService.getPushMessages(params.toQueryMap());
        call.enqueue(callback);
    }

    public interface PushMessagesService {
        @GET(PATH)
        Call<ListWrapperPushMessage> getPushMessages(@QueryMap Map<String, String> params);
    }
}
