package ch.nth.android.kapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import ch.nth.android.kapers.data.utils.Prefs;
import ch.nth.android.kapers.splash.SplashActivity;
import ch.nth.android.papyrus.Papyrus;

import com.liulishuo.filedownloader.FileDownloadMessageStation;
import com.liulishuo.filedownloader.FileDownloader;
import com.sun.net.httpserver.HttpServer;

import kapers.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Collection;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

/**
 * The host's part, as Android would do it: runs the main looper with its clock, starts the
 * services and activities the app asked for, and the stand-in server the app talks to.
 */
public final class Host {

    static {
        // Android's VM names itself Dalvik; libraries read it to pick their Android behaviour
        // (Retrofit then delivers callbacks on the main looper, as on a device).
        System.setProperty("java.vm.name", "Dalvik");
    }

    private static StubServer sServer;

    private Host() {
    }

    /** The stand-in server on its port, started once and kept for the whole run. */
    public static synchronized StubServer server() throws Exception {
        if (sServer == null) {
            sServer = new StubServer(Paths.get("stubs/server/data").toAbsolutePath(), StubServer.PORT);
            sServer.start();
        }
        return sServer;
    }

    /**
     * The stand-in server on its port, on a copy of its data with one file's text changed;
     * stopServer() ends it and the next server() starts the usual one.
     */
    public static synchronized StubServer serverWith(String file, UnaryOperator<String> change) throws Exception {
        stopServer();
        Path from = Paths.get("stubs/server/data").toAbsolutePath();
        Path data = Files.createTempDirectory("stub-data");
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Files.copy(path, data.resolve(from.relativize(path).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        String text = new String(Files.readAllBytes(data.resolve(file)), StandardCharsets.UTF_8);
        Files.write(data.resolve(file), change.apply(text).getBytes(StandardCharsets.UTF_8));
        sServer = new StubServer(data, StubServer.PORT);
        sServer.start();
        return sServer;
    }

    /** In the stand-in server's place, a server that answers every request with the given status. */
    public static HttpServer serverAnswering(int status) throws Exception {
        stopServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", StubServer.PORT), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Starts the app from its splash screen and returns the screen the splash opens, or null. */
    public static Activity start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity[] next = new Activity[1];
        runUntil(() -> (next[0] = next(splash)) != null || ShadowToast.getLatestToast() != null, 15000);
        return next[0];
    }

    /** Stops the stand-in server; the next server() starts it anew. */
    public static synchronized void stopServer() {
        if (sServer != null) {
            sServer.stop();
            sServer = null;
        }
    }

    /**
     * Starts each test as a fresh install in a fresh process would: clears what the app stored
     * (Prefs keeps the context of the first App of the test run, so its preferences outlive each
     * test's App) and drops FileDownloader's connection to an earlier test's download service.
     * It also empties FileDownloader's message station: Robolectric discards what the main looper
     * still held when the last test ended, and the station waits for its batch on the main looper
     * before it hands over any later message (on a slow machine a download's last messages are
     * often still queued then).
     */
    public static void reset() throws Exception {
        Field papyrus = Prefs.class.getDeclaredField("sPapyrus");
        papyrus.setAccessible(true);
        ((Papyrus) papyrus.get(null)).getPrefs().edit().clear().commit();
        FileDownloader.getImpl().unBindService();
        for (String name : new String[] {"waitingQueue", "disposingList"}) {
            Field messages = FileDownloadMessageStation.class.getDeclaredField(name);
            messages.setAccessible(true);
            ((Collection<?>) messages.get(FileDownloadMessageStation.getImpl())).clear();
        }
    }

    /** A tap on the view, then the main looper runs what the tap posted (as a person's pace lets it). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app for a while: the main looper with its clock, network replies, services. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the app until the condition holds; false when it still doesn't after the timeout. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            step();
        }
        return true;
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        startServices();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Creates and starts each service the app started, as the OS does. */
    @SuppressWarnings("unchecked")
    public static void startServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the activity that the given one asked for last, as the OS does, or null. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : launch(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
