package ch.nth.android.kapers.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import ch.nth.android.fcm.BadgesInfoCallResult;
import ch.nth.android.fcm.BadgesInfoParams;
import ch.nth.android.fcm.CallResult;
import ch.nth.android.fcm.CategoryParams;
import ch.nth.android.fcm.ChangeLanguageParams;
import ch.nth.android.fcm.FcmApi;
import ch.nth.android.fcm.ResetBadgeParams;
import ch.nth.android.kapers.Host;
import ch.nth.android.kapers.R;
import ch.nth.android.kapers.main.MainActivity;
import ch.nth.android.kapers.main.MainTest;
import ch.nth.android.kapers.splash.SplashActivity;
import ch.nth.android.kapers.utils.Extras;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import kapers.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/** Push: registration with the push app server, notifications, and the FCM library's calls. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before MainTest.main() so the main screen opens on cleared preferences and without
        // an earlier test's download state.
        Host.reset();
        server = Host.server();
        main = MainTest.main();
    }

    /**
     * Null until the server holds a registration for the token FirebaseInstanceId reports now.
     */
    private JsonObject registration() {
        return server.tokens().get(FirebaseInstanceId.getInstance().getToken());
    }

    /**
     * Fails the test when the condition still doesn't hold after ten seconds of running the app.
     */
    private void runUntilServer(java.util.function.BooleanSupplier condition) {
        assertTrue(Host.runUntil(condition, 10000));
    }

    @Test
    public void openingMainRegistersTheDeviceAndLogoutRemovesIt() {
        runUntilServer(() -> registration() != null);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), registration().get("token").getAsString());

        MainTest.select(main, R.id.nav_settings);
        Host.click(main.findViewById(R.id.settings_logout));
        // Host.startServices then creates and starts whatever services the confirmed logout
        // queued, before the wait for the server's token list to empty.
        Host.click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Host.startServices();
        runUntilServer(() -> server.tokens().isEmpty());
    }

    @Test
    public void aPushShowsANotificationThatOpensMessages() {
        // The push's "alert" extra should become the notification's text.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), KapersMessagingService.class).putExtra("alert", "Assembly moved to 14 May");
        Robolectric.buildService(KapersMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The app is expected to post this notification under id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Assembly moved to 14 May", shadowOf(notification).getContentText().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(5, Extras.getOpenForm(open));
    }

    @Test
    public void libraryCallsChangeAndReportTheServersState() throws Exception {
        runUntilServer(() -> registration() != null);
        String base = FcmApi.getAppServerBaseUrl();
        String key = FcmApi.getAppServerApiKey();

        // intent form, through FcmService
        FcmApi.changeLanguage("de");
        FcmApi.addCategory("news");
        // The intent forms only queue service starts; Host.startServices runs them, and the wait
        // covers the calls they make off the main thread.
        Host.startServices();
        runUntilServer(() -> "de".equals(registration().get("lang").getAsString())
                && registration().getAsJsonArray("categories").toString().contains("news"));

        // synchronous form
        CallResult added = FcmApi.addCategory(new CategoryParams.Builder()
                .setAppServerUrl(FcmApi.UrlHelper.getAddCategoryUrl(base)).setAppServerApiKey(key).setCategory("ops").build());
        // The synchronous form blocks until the server answers, so the registration can be checked
        // right after these calls without waiting.
        assertTrue(added.isSuccess());
        assertTrue(FcmApi.deleteCategory(new CategoryParams.Builder()
                .setAppServerUrl(FcmApi.UrlHelper.getDeleteCategoryUrl(base)).setAppServerApiKey(key).setCategory("news").build()).isSuccess());
        // The intent step added "news" and this step added "ops" and then deleted "news", so only
        // "ops" remains.
        assertEquals("[\"ops\"]", registration().getAsJsonArray("categories").toString());
        assertTrue(FcmApi.resetBadge(new ResetBadgeParams.Builder()
                .setAppServerUrl(FcmApi.UrlHelper.getResetBadgeUrl(base)).setAppServerApiKey(key).setBadgeValue(4).build()).isSuccess());
        assertTrue(FcmApi.resetCategoryBadge(new ResetBadgeParams.Builder()
                .setAppServerUrl(FcmApi.UrlHelper.getResetCategoryBadgeUrl(base)).setAppServerApiKey(key).setCategory("ops").setBadgeValue(2).build()).isSuccess());
        // The wrong api key should make the server refuse, so isSuccess() is false while the
        // language stays "de".
        assertFalse(FcmApi.changeLanguage(new ChangeLanguageParams.Builder()
                .setAppServerUrl(FcmApi.UrlHelper.getChangeLanguageUrl(base)).setAppServerApiKey("wrong key").setLanguage("fr").build()).isSuccess());

        // listener form
        AtomicReference<BadgesInfoCallResult> badges = new AtomicReference<>();
        // The listener form returns at once; the result arrives later on the main thread, which
        // only moves while runUntilServer steps the looper.
        FcmApi.getBadgesInfo(new BadgesInfoParams.Builder()
                .setAppServerUrl(FcmApi.UrlHelper.getGetCategoryBadgesUrl(base)).setAppServerApiKey(key).build(), badges::set);
        runUntilServer(() -> badges.get() != null);
        // Reads back the values set above: resetBadge gave 4 and resetCategoryBadge gave "ops" 2,
        // parsed by BadgesInfoCallResult from its badge and categories keys.
        assertEquals(4, badges.get().getBadge());
        assertEquals(Integer.valueOf(2), badges.get().getCategoryBadges().get("ops"));
    }
}
