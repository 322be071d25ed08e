/*
 * Turns each incoming Firebase message into a system notification. The alert text taken from the
 * message by FcmApi becomes the notification body, and tapping the notification opens
 * SplashActivity with an open-form extra of 5. The public static overload builds and posts the
 * notification for any caller that supplies its own context and PendingIntent.
 */
package ch.nth.android.kapers.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import ch.nth.android.fcm.FcmApi;
import ch.nth.android.kapers.R;
import ch.nth.android.kapers.splash.SplashActivity;
import ch.nth.android.kapers.utils.Extras;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class KapersMessagingService extends FirebaseMessagingService {

	@Override
	public void onMessageReceived(RemoteMessage message) {
		showNotification(FcmApi.getMessageAlert(message));
	}

	private void showNotification(String messageAlert) {

		Intent intentToOpen = new Intent(this, SplashActivity.class);
		Extras.putOpenForm(intentToOpen, 5);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every message and
		// replaces its extras with this intent's.
		PendingIntent pending = PendingIntent.getActivity(this, 0, intentToOpen, PendingIntent.FLAG_UPDATE_CURRENT);

		showNotification(this, messageAlert, pending);
	}

	public static void showNotification(Context context, String messageAlert, PendingIntent pending){
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(messageAlert)
				.setAutoCancel(true)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(messageAlert))
				.setContentIntent(pending);

		// Before Lollipop the launcher icon set above is kept; from Lollipop on, a separate push
		// icon and the accent tint are used instead.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
			builder.setSmallIcon(R.mipmap.ic_launcher);
		}else{
			builder.setSmallIcon(R.drawable.ic_push);
			builder.setColor(ContextCompat.getColor(context, R.color.colorAccent));
		}

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Fixed id 0 makes each new notification replace the previous one rather than stack.
		nm.notify(0, builder.build());
	}
}
