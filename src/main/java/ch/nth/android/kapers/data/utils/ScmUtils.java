/*
 * Turns an error response body into the app's Error model with Gson, returning null when this
 * fails.
 */
package ch.nth.android.kapers.data.utils;

import android.util.Log;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

public class ScmUtils {

    private static final String TAG = "ScmUtils";

    /**
     * Reading the body as a string consumes it. A null body, an I/O error or malformed JSON is
     * caught and logged, and the method returns null.
     */
    public static ch.nth.android.kapers.data.model.Error parseError(ResponseBody errorBody) {
        try {

            return new Gson().fromJson(errorBody.string(), ch.nth.android.kapers.data.model.Error.class);

        } catch (Exception e) {
            Log.e(TAG, "parseError: ", e);
        }
        return null;
    }
}
