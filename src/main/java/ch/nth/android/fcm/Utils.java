/*
 * Static helpers: finding the newest last known device location under the location permissions,
 * and turning a string map into a list of key/value JSON objects.
 */
package ch.nth.android.fcm;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import ch.nth.android.utils.appcontext.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Utils {

    private Utils() {
    }

    /**
     * The newest last known location of any provider, or null without a location permission or
     * a location.
     */
    static Location getLastKnownLocation() {
        Context context = AppContext.get();
        // Either permission is enough; the method returns null only when both are missing.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // getProviders(true) returns only enabled providers.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // Keeps the newest fix by getTime. On equal times the first one seen stays.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // A permission revoked while the method runs ends in null rather than a crash.
            return null;
        }
        return best;
    }

    /** Each property as {"key": name, "value": value}. */
    static List<JSONObject> getProperties(Map<String, String> properties) {
        // Sized to the map, one JSON object per entry.
        List<JSONObject> list = new ArrayList<>(properties.size());
        try {
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                list.add(new JSONObject().put("key", entry.getKey()).put("value", entry.getValue()));
            }
        } catch (JSONException e) {
            // Any failure drops the whole result: the caller gets null, not a partial list.
            return null;
        }
        return list;
    }
}
