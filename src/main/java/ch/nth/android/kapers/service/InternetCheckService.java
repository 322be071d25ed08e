/*
 * Started service that waits for the network to come back after a registration could not be sent.
 * onStartCommand stores the form id and schedules a check one minute later; the runnable
 * reschedules itself every minute while the device is offline. Once a connection is found, it
 * posts a notification that opens SplashActivity with the stored form id, then stops itself, and
 * onDestroy removes any check still pending. START_REDELIVER_INTENT makes the system restart the
 * service with the same intent if it is killed before finishing.
 */
package ch.nth.android.kapers.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.data.utils.Utils;
import ch.nth.android.kapers.fcm.KapersMessagingService;
import ch.nth.android.kapers.splash.SplashActivity;
import ch.nth.android.kapers.utils.Extras;
import ch.nth.android.utils.appcontext.AppContext;

public class InternetCheckService extends Service {
    public static final String FORM_ID = "form_id";
    private static final String TAG = "InternetCheckService";

    /**
     * 1000 * 60 ms = 60,000 ms, so checks run once a minute.
     */
    private final long TIME_TO_CHECK = 1000 * 60;
    private final Handler handler = new Handler();
    /**
     * Static, so it holds the value from the latest onStartCommand, and that value goes into the
     * notification.
     */
    private static int formId;

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // internetAvailable has side effects: when online it posts the notification and stops
            // the service, so the check is rescheduled only while offline.
            if (!internetAvailable()) {
                handler.postDelayed(runnable, TIME_TO_CHECK);
            }
        }
    };

    private boolean internetAvailable() {
        if (Utils.hasActiveNetworkConnection(AppContext.get())) {
            createNotification();
            stopSelf();
            return true;
        }
        return false;
    }

    private void createNotification() {
        String message = Translations.getString("notificationSendForm");
        // Falls back to the bundled string resource when the translation is missing or empty.
        message = TextUtils.isEmpty(message) ? getString(R.string.notification_send_form) : message;

        Intent intent = new Intent(this, SplashActivity.class);
        Extras.putOpenForm(intent, formId);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces
        // its extras with the current form id.
        KapersMessagingService.showNotification(this, message, PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT));
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending checks so the runnable cannot run, or post a notification, after the
        // service is destroyed.
        handler.removeCallbacks(runnable);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A missing extra yields 0; a null intent throws here, is caught and logged, and then
            // no check is scheduled.
            formId = intent.getIntExtra(FORM_ID, 0);
            Log.d(TAG, "onStartCommand: " + formId);

            handler.postDelayed(runnable, TIME_TO_CHECK);
        } catch (NullPointerException e) {
            Log.e(TAG, e.getMessage());
        }
        return START_REDELIVER_INTENT;
    }
}
