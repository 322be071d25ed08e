package ch.nth.android.fcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import ch.nth.android.fcm.util.FcmLog;

/**
 * The service that FcmApi's intents start. It reads the action, the token (the intent's, else the
 * device's current one) and the bundle that FcmApi wrote, builds the matching params with the app
 * server's url and api key, and runs the call off the main thread.
 */
public abstract class FcmBaseService extends Service {

    static final String EXTRA_TOKEN = "fcm.extras.params.tag";
    static final String EXTRA_BUNDLE = "fcm.extras.params.bundle";

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String action = intent.getAction();
        final String token = intent.hasExtra(EXTRA_TOKEN)
                ? intent.getStringExtra(EXTRA_TOKEN) : BaseCall.currentToken();
        final Bundle extras = intent.getBundleExtra(EXTRA_BUNDLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CallResult result = perform(action, token, extras);
                    FcmLog.i("%s: %s", action, result);
                } finally {
                    stopSelf(startId);
                }
            }
        }, "FcmBaseService").start();
        return START_NOT_STICKY;
    }

    CallResult perform(String action, String token, Bundle extras) {
        String baseUrl = FcmApi.getAppServerBaseUrl();
        String apiKey = FcmApi.getAppServerApiKey();
        if ("fcm.action.unregister".equals(action)) {
            UnregisterParams params = getUnregisterParams(token, extras);
            UnregisterParams.Builder builder = params.newBuilder().setToken(token);
            if (params.getAppServerUrl() == null) {
                builder.setAppServerUrl(FcmApi.UrlHelper.getRegistrationUrl(baseUrl));
            }
            if (params.getAppServerApiKey() == null) {
                builder.setAppServerApiKey(apiKey);
            }
            return FcmApi.unregister(builder.build());
        }
        FcmActionParams params = new FcmParams(extras).populateActionParams(action, baseUrl, apiKey, token);
        if (params == null) {
            FcmLog.w("FcmBaseService - unknown action %s", action);
            return null;
        }
        switch (action) {
            case "fcm.action.register":
                return FcmApi.register((RegisterParams) params);
            case "fcm.action.changeLanguage":
                return FcmApi.changeLanguage((ChangeLanguageParams) params);
            case "fcm.action.addCategory":
                return FcmApi.addCategory((CategoryParams) params);
            case "fcm.action.deleteCategory":
                return FcmApi.deleteCategory((CategoryParams) params);
            case "fcm.action.resetBadge":
                return FcmApi.resetBadge((ResetBadgeParams) params);
            case "fcm.action.resetCategoryBadge":
                return FcmApi.resetCategoryBadge((ResetBadgeParams) params);
            default:
                return FcmApi.getBadgesInfo((BadgesInfoParams) params);
        }
    }

    /**
     * The params of an unregistration; the app server's url, api key and the token are filled in
     * where they are missing.
     *
     * @param lastToken the token being unregistered
     * @param oldState  the bundle FcmApi.unregister() was given
     */
    protected UnregisterParams getUnregisterParams(String lastToken, Bundle oldState) {
        return new UnregisterParams.Builder().build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
