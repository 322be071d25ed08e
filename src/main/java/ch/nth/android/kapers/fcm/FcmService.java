/*
 * Supplies the base FCM service with unregister parameters that request deletion of the instance
 * ID, ignoring the last token and old state.
 */
package ch.nth.android.kapers.fcm;

import android.os.Bundle;

import ch.nth.android.fcm.FcmBaseService;
import ch.nth.android.fcm.UnregisterParams;

public class FcmService extends FcmBaseService {

	private static final String TAG = "FcmService";

	@Override
	protected UnregisterParams getUnregisterParams(String lastToken, Bundle oldState) {
		return new UnregisterParams.Builder().setDeleteInstanceId(true).build();
	}

}
