package ch.nth.mandatoryupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import ch.nth.android.utils.appcontext.AppContext;
import ch.nth.mandatoryupdate.model.StartupAlertDictionary;
import ch.nth.mandatoryupdate.utils.Utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Mandatory update helper class.<br>
 * Use {@link #run(Activity, StartupAlertDictionary, DialogListener)} method to show the alert dialog if the
 * app and OS versions are older than the required ones and the {@code StartupAlertDictionary} guid has not
 * been saved in preferences yet, or if the {@code StartupAlertDictionary} is sticky
 * (i.e. similar dialog should be shown multiple times)<br>
 */
public class MandatoryUpdateHelper {

	/**
	 * This key holds the set of every guid already shown, not only the last one.
	 */
	private static final String PREF_LAST_GUID = "ch.nth.mandatoryupdate:LAST_GUID";

	/**
	 * Callback interface called when Positive/Negative button is clicked or the dialog is cancelled
	 */
	public interface DialogListener {
		void onPositiveClick(StartupAlertDictionary alertData);
		/**
		 * This is never called for sticky alerts, since they get no negative button.
		 */
		void onNegativeClick(StartupAlertDictionary alertData);
		/**
		 * This is never called for sticky alerts, since their dialog cannot be cancelled.
		 */
		void onCancel(StartupAlertDictionary alertData);
	}

	/**
	 * Check if the result is not {@code null}<br>
	 * Display the alert dialog if {@code shouldDisplayAlert()} return {@code true}
	 * @param activity The parent activity
	 * @param result The result dictionary - should not be {@code null}
	 * @param callback Button listener (cannot be {@code null})
	 * @return {@code true} if dialog was shown, {@code false} otherwise
	 */
	public static boolean run(@NonNull Activity activity, @Nullable StartupAlertDictionary result,
	                          @NonNull DialogListener callback) {
		if (activity == null || result == null || callback == null)
			return false;
		// shouldDisplayAlert saves the guid as a side effect. Calling it before run makes run skip
		// a non-sticky alert.
		if (shouldDisplayAlert(result))
			return displayDialog(activity, result, callback);
		return false;
	}

	/**
	 * Check if the given {@code StartupAlertDictionary} should be displayed<br>
	 * The app and OS versions must be older than the required ones, and the {@code data} guid must not be
	 * saved in preferences yet or the {@code StartupAlertDictionary} must be sticky
	 * (i.e. any similar alert dialog is shown multiple times)
	 * @param data The result dictionary to check - if {@code null} return value will be {@code false}
	 * @return {@code true} if the given param is not {@code null}, the versions are outdated
	 * and the {@code data} guid is not saved in preferences yet,
	 * or the {@code StartupAlertDictionary} is sticky, {@code false} otherwise
	 * @see StartupAlertDictionary#isSticky()
	 */
	public static boolean shouldDisplayAlert(StartupAlertDictionary data) {
		Context context = AppContext.get();
		if (context == null || data == null)
			return false;
		String appVersion = null;
		try {
			appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String osVersion = Build.VERSION.RELEASE;
		// Both versions must be older. With app "1.2" against "1.3" and OS "7.0" against "8.0" the
		// alert shows; if only the app is older, it does not.
		boolean versionsOutdated = Utils.versionCompare(appVersion, data.getAndroidAppVersion()) == -1
				&& Utils.versionCompare(osVersion, data.getAndroidVersion()) == -1;
		// An empty guid is never found and never saved, so such an alert shows every time the
		// versions are outdated.
		boolean found = isGuidFound(context, data.getGuid());
		boolean show = versionsOutdated && (!found || data.isSticky());
		// The guid is saved when the decision is made, before any dialog appears. A non-sticky
		// alert is therefore decided true at most once, whether or not it is then displayed.
		if (show && !found)
			saveGuids(context, data.getGuid());
		return show;
	}

	/**
	 * Display the dialog
	 * @param activity The parent activity
	 * @param alertData The {@link StartupAlertDictionary} - SHOULD NOT be {@code null}
	 * @param dialogListener Button listener (cannot be {@code null})
	 * @return {@code true} if the dialog has been shown, {@code false} otherwise
	 */
	public static boolean displayDialog(@NonNull Activity activity, @NonNull final StartupAlertDictionary alertData,
	                                     @NonNull final DialogListener dialogListener) {

		if (activity == null || alertData == null || dialogListener == null)
			return false;

		// Builds and shows a dialog, so this must run on the UI thread.
		final AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
				.setTitle(alertData.getTitle())
				.setMessage(alertData.getMessage())
				.setPositiveButton(alertData.getOkText(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogListener.onPositiveClick(alertData);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialogInterface) {
						dialogListener.onCancel(alertData);
					}
				});
		// A sticky alert has no negative button and ignores back and outside touches, so only the
		// positive button closes it.
		if (alertData.isSticky())
			dialog.setCancelable(false);
		else
			dialog.setNegativeButton(alertData.getDismissText(),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogListener.onNegativeClick(alertData);
						}
					});
		AlertDialog alertDialog = dialog.create();
		// Returns as soon as the dialog is shown; the user's choice arrives later through
		// dialogListener.
		alertDialog.show();
		return true;
	}

	/**
	 * Try to start an activity with the given link obtained from the given {@code StartupAlertDictionary}
	 * @param activity The activity to start the intent from
	 * @param alertData The result dictionary with the link to start as intent
	 * @return True if intent was fired, false otherwise
	 */
	public static boolean startIntent(@NonNull Activity activity, @NonNull StartupAlertDictionary alertData) {
		if (activity == null || alertData == null)
			return false;
		String link = alertData.getOkUrlAndroid();
		if (TextUtils.isEmpty(link))
			return false;
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		} catch (ActivityNotFoundException e) {
			// No installed app handles the link.
			return false;
		}
		return true;
	}

	/**
	 * Check whether the given guid is among the ones recorded in preferences
	 */
	private static boolean isGuidFound(Context context, String guid) {
		if (context == null || TextUtils.isEmpty(guid))
			return false;
		Set<String> guids = getGuids(context);
		return guids != null && guids.contains(guid);
	}

	private static Set<String> getGuids(Context context) {
		if (context != null)
			return PreferenceManager.getDefaultSharedPreferences(context)
					.getStringSet(PREF_LAST_GUID, new HashSet<String>());
		return new HashSet<>(4);
	}

	/**
	 * Save the given guid to preferences
	 */
	private static void saveGuids(Context context, String guid) {
		if (context == null || TextUtils.isEmpty(guid))
			return;
		// Copy, since the set returned by the preferences must not be modified
		Set<String> guids = new HashSet<>(getGuids(context));
		guids.add(guid);
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putStringSet(PREF_LAST_GUID, guids);
		// apply() writes to disk in the background but updates the in-memory preferences at once,
		// so the next isGuidFound already sees the guid.
		editor.apply();
	}

}
