/*
 * Fetches the list of ops guides through KapersProviders and takes the file of the first guide as
 * the daily ops URL. The asynchronous callback stores that URL in a field before checking whether
 * the view is still active, so getOpsUrl can return it later even if the view missed the callback.
 * Failures are only logged, and an unsuccessful or empty response leaves the stored URL unchanged.
 */
package ch.nth.android.kapers.main.presenter;

import android.text.TextUtils;
import android.util.Log;

import ch.nth.android.kapers.data.KapersProviders;
import ch.nth.android.kapers.data.model.OpsGuide;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperOpsGuide;
import ch.nth.android.kapers.main.contract.MainContract;
import ch.nth.android.kapers.mvp.MvpUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainPresenter implements MainContract.Presenter {
    private static final String TAG = MainPresenter.class.getSimpleName();
    private final MainContract.View view;
    private String opsUrl;

    public MainPresenter(MainContract.View view) {
        this.view = view;
    }

    @Override
    public void getDailyOpsUrl() {
        KapersProviders.get().getOpsGuides(null, new Callback<ListWrapperOpsGuide>() {
            @Override
            public void onResponse(Call<ListWrapperOpsGuide> call, Response<ListWrapperOpsGuide> response) {
                if (response.isSuccessful()) {
                    List<OpsGuide> opsGuides = response.body().getData();
                    if (opsGuides != null && !opsGuides.isEmpty()) {
                        OpsGuide guide = opsGuides.get(0);
                        // Stored before the activity check, so the value survives even when the
                        // view is gone.
                        opsUrl = guide.getFile();

                        if (!MvpUtils.isActive(view)) {
                            return;
                        }
                        view.dailyOpsUrlFound(opsUrl);
                    }
                }
            }

            @Override
            public void onFailure(Call<ListWrapperOpsGuide> call, Throwable t) {
                Log.e(TAG, "Fail to fetch ops guides");
            }
        });
    }

    /**
     * Returns the last URL found, or "" when none has arrived yet or the guide's file was null or
     * empty.
     */
    public String getOpsUrl() {
        if (!TextUtils.isEmpty(opsUrl)) {
            return opsUrl;
        }
        return "";
    }
}
