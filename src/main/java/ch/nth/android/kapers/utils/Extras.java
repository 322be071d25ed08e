/*
 * Stores and reads the values passed between screens through Bundles.into and Bundles.from, each
 * put method taking the Intent or Bundle being built and each get method reading from the
 * receiving Activity, Fragment or Intent. A value round-trips only when its put and get use the
 * same key constant and type. Two public string keys let other code touch those extras directly,
 * and two int constants are exposed as plain values.
 */
package ch.nth.android.kapers.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import ch.nth.android.kapers.crewrest.TimePlan;
import ch.nth.android.utils.bundles.Bundles;

import org.joda.time.DateTimeZone;

public class Extras {

    /**
     * Plain int values, not keys; nothing in this class stores them.
     */
    public static final int EXTRA_SHOW_REGISTRATION = 1;
    public static final int EXTRA_SHOW_FEEDBACK = 2;
    public static final String EXTRA_DATE_TIME_ZONE = "EXTRA_DATE_TIME_ZONE";
    public static final String EXTRA_SHOW_WELCOME = "EXTRA_SHOW_WELCOME";

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_URL = "extra_file_url";
    private static final String EXTRA_PUB_ID = "extra_pub_id";
    private static final String EXTRA_LAY_ID = "extra_pub_id";
    private static final String EXTRA_TIME_PLAN = "extra_time_plan";
    private static final String EXTRA_OPEN_FORM = "extra_open_form";

    public static void putTitle(Intent intent, String title) {
        Bundles.into(intent).putString(EXTRA_TITLE, title);
    }

    public static String getTitle(Activity activity) {
        return Bundles.from(activity).getString(EXTRA_TITLE);
    }

    public static void putPublicationCategoryId(Intent intent, String id) {
        Bundles.into(intent).putString(EXTRA_PUB_ID, id);
    }

    public static String getPublicationCategoryId(Activity activity) {
        return Bundles.from(activity).getString(EXTRA_PUB_ID);
    }

    public static void putLayoverCategoryId(Intent intent, String id) {
        Bundles.into(intent).putString(EXTRA_LAY_ID, id);
    }

    public static String getLayoverCategoryId(Activity activity) {
        return Bundles.from(activity).getString(EXTRA_LAY_ID);
    }

    public static void putUrl(Intent intent, String url) {
        Bundles.into(intent).putString(EXTRA_URL, url);
    }

    public static String getUrl(Activity activity) {
        return Bundles.from(activity).getString(EXTRA_URL);
    }

    /**
     * Stored as a Serializable and cast back by getTimePlan, so another type under this key fails
     * with ClassCastException.
     */
    public static void putTimePlan(Intent intent, TimePlan timePlan) {
        Bundles.into(intent).putSerializable(EXTRA_TIME_PLAN, timePlan);
    }

    public static TimePlan getTimePlan(Activity activity) {
        return (TimePlan) Bundles.from(activity).getSerializable(EXTRA_TIME_PLAN);
    }

    /**
     * The splash screen reads this value from its own launch and copies it into the intent of the
     * screen it opens.
     */
    public static void putOpenForm(Intent intent, int openForm) {
        Bundles.into(intent).putInt(EXTRA_OPEN_FORM, openForm);
    }

    public static int getOpenForm(Activity activity) {
        return Bundles.from(activity).getInt(EXTRA_OPEN_FORM);
    }

    public static int getOpenForm(Intent intent) {
        return Bundles.from(intent).getInt(EXTRA_OPEN_FORM);
    }

    public static void putShowWelcome(Intent intent, boolean showWelcome) {
        Bundles.into(intent).putBoolean(EXTRA_SHOW_WELCOME, showWelcome);
    }

    public static boolean getShowWelcome(Activity activity) {
        // Gives false when the extra was never written.
        return Bundles.from(activity).getBoolean(EXTRA_SHOW_WELCOME, false);
    }

    /**
     * Two overloads so the zone can go into an Intent or a hand-built Bundle; the Activity and
     * Fragment getters read it back with a cast.
     */
    public static void putDateTimeZone(Intent intent, DateTimeZone dateTimeZone) {
        Bundles.into(intent).putSerializable(EXTRA_DATE_TIME_ZONE, dateTimeZone);
    }

    public static void putDateTimeZone(Bundle bundle, DateTimeZone dateTimeZone) {
        Bundles.into(bundle).putSerializable(EXTRA_DATE_TIME_ZONE, dateTimeZone);
    }

    public static DateTimeZone getDateTimeZone(Activity activity) {
        return (DateTimeZone) Bundles.from(activity).getSerializable(EXTRA_DATE_TIME_ZONE);
    }

    public static DateTimeZone getDateTimeZone(Fragment fragment) {
        return (DateTimeZone) Bundles.from(fragment).getSerializable(EXTRA_DATE_TIME_ZONE);
    }

}
