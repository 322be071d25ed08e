/*
 * Configures the application process at startup. It points AppConfig at the configuration URL from
 * resources and installs an interceptor that, whenever a Config is delivered, copies its DMS and
 * push settings into the Dms object and FcmApi. It then stores the application for global access,
 * registers the DMS-backed data provider, prepares the file downloader and starts tracking
 * activity lifecycles.
 */
package ch.nth.android.kapers.application;

import android.app.Application;
import android.util.Log;

import ch.nth.android.fcm.FcmApi;
import ch.nth.android.kapers.R;
import ch.nth.android.kapers.config.AppConfig;
import ch.nth.android.kapers.config.Config;
import ch.nth.android.kapers.config.PushConfig;
import ch.nth.android.kapers.data.Dms;
import ch.nth.android.kapers.data.DmsKapersProvider;
import ch.nth.android.kapers.data.KapersProviders;
import ch.nth.android.kapers.fcm.FcmService;
import ch.nth.android.simpleplist.task.Interceptor;
import ch.nth.android.utils.appcontext.AppContext;

import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

public class App extends Application implements KapersApp {

    private static final String TAG = "App";
    /**
     * Static, so a single handler instance exists per process; it is registered with the activity
     * lifecycle callbacks at the end of onCreate.
     */
    private static final LifecycleHandler mLifecycleHandler = new LifecycleHandler();

    @Override public void onCreate() {
        super.onCreate();
        // The interceptor must be added after setup, because it attaches to the configuration
        // source created from this URL.
        AppConfig.setup(getString(R.string.plist_config_url));
        AppConfig.addInterceptor(new Interceptor<Config>() {

            // isCache tells whether the config came from a cached copy; it is not consulted, so
            // cached and fresh configs are applied the same way.
            @Override public void intercept(Config config, boolean isCache) {

                // A missing config leaves the previous DMS and push settings untouched.
                if (config == null) {
                    return;
                }

                String dmsApiUrl = config.getDms().getBaseUrl();
                config.getDms().getScriptBaseUrl();
                String credential = config.getDms().getCredential();
                String secret = config.getDms().getSecret();
                String scmServiceUrl = config.getDms().getScmService();

                // Configure
                Dms.with().setApiUrl(dmsApiUrl);
                // Credential and secret are taken as-is from the config; nothing here checks them
                // for null or emptiness.
                Dms.with().setCredential(credential);
                Dms.with().setSecret(secret);
                Dms.with().setScmServiceUrl(scmServiceUrl);

                PushConfig pushConfig = config.getPush();
                // FCM
                FcmApi.setFcmServiceClass(FcmService.class);
                String appServerPushRegisterUrl = pushConfig.getAppServerBaseUrl();
                String fcmAuthToken = pushConfig.getAppServerApiKey();
                FcmApi.setAppServerInfo(appServerPushRegisterUrl, fcmAuthToken);

                Log.d(TAG, "intercept: " + scmServiceUrl);
                Log.d(TAG, "intercept: " + dmsApiUrl);
            }
        });

        // Exposes this Application through AppContext so code without a Context of its own can
        // reach it.
        AppContext.set(this);

        this.setProvider();

        FileDownloadHelper.holdContext(this);
        // Downloads default to the app's private internal files directory.
        FileDownloadUtils.setDefaultSaveRootPath(getFilesDir().getAbsolutePath());

        registerActivityLifecycleCallbacks(mLifecycleHandler);
    }

    /**
     * Registers the DMS-backed singleton as the app's data provider; this is called once from
     * onCreate.
     */
    @Override
    public void setProvider() {
        KapersProviders.register(DmsKapersProvider.getInstance());
    }
}
