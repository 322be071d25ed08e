/*
 * Writes a debug log line with the activity's simple class name for every lifecycle step except
 * saving instance state.
 */
package ch.nth.android.kapers.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * Activity lifecycle tracking registered by App: logs each activity's lifecycle.
 */
class LifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * Log tag that keeps these lines separate from the app's other logs.
     */
    private static final String TAG = "LifecycleHandler";

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d(TAG, "created: " + activity.getClass().getSimpleName());
    }

    @Override public void onActivityStarted(Activity activity) {
        Log.d(TAG, "started: " + activity.getClass().getSimpleName());
    }

    @Override public void onActivityResumed(Activity activity) {
        Log.d(TAG, "resumed: " + activity.getClass().getSimpleName());
    }

    @Override public void onActivityPaused(Activity activity) {
        Log.d(TAG, "paused: " + activity.getClass().getSimpleName());
    }

    @Override public void onActivityStopped(Activity activity) {
        Log.d(TAG, "stopped: " + activity.getClass().getSimpleName());
    }

    /**
     * Left empty: saving state is not logged.
     */
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override public void onActivityDestroyed(Activity activity) {
        Log.d(TAG, "destroyed: " + activity.getClass().getSimpleName());
    }
}
