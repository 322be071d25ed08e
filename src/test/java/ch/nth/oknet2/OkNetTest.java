/*
 * Runs OkNet requests in a Robolectric test against the local HTTP server on port 8733, which
 * setUp prepares before each test. The first test parses a plain file, an authorized JSON reply
 * and an XML plist. The plist request goes through enqueue with a callback and a progress
 * listener. That test then checks that an error status surfaces as an IOException and leaves no
 * pooled connection in use. The second test covers downloading into a file, prefetching into the
 * cache, removing one cached entry and purging the whole cache. The third builds a client with the
 * two cache interceptors, stops the server, and expects the cached body unless a request header
 * turns that fallback off.
 */
package ch.nth.oknet2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ch.nth.android.kapers.Host;
import ch.nth.android.utils.appcontext.AppContext;
import ch.nth.oknet2.interceptors.RemoveCacheControlNetworkInterceptor;
import ch.nth.oknet2.interceptors.StaleIfErrorAppInterceptor;
import ch.nth.oknet2.parsers.GsonParser;
import ch.nth.oknet2.parsers.SimpleXmlParser;
import ch.nth.oknet2.parsers.StringParser;

import com.google.gson.JsonObject;

import okhttp3.Call;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/** ch.nth.oknet2 requests against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OkNetTest {

    /**
     * The trailing slash lets each test append a relative path, and the port equals
     * StubServer.PORT.
     */
    private static final String BASE = "http://127.0.0.1:8733/";

    /**
     * strict=false lets SimpleXml skip plist elements that this class does not map, so only the
     * key names under dict are read.
     */
    @Root(name = "plist", strict = false)
    public static class Plist {
        @ElementList(name = "dict", entry = "key", inline = false, required = false)
        public List<String> keys;
    }

    @Before
    public void setUp() throws Exception {
        // Runs before every test, and again in the third test's finally block after
        // Host.stopServer(), so each test starts after Host.server() has been called.
        Host.server();
        // Registers Robolectric's application with AppContext before any OkNet is built in the
        // tests.
        AppContext.set(RuntimeEnvironment.getApplication());
    }

    @Test
    public void executeAndEnqueueParseStringsJsonAndXmlWithProgress() throws Exception {
        OkNet net = new OkNet.Builder().build();
        String pdf = net.with(BASE + "files/london.pdf").execute(new StringParser()).data();
        assertTrue(pdf.startsWith("%PDF"));

        // This header must equal the DMS credential the server compares exactly; without it the
        // request gets a 401 reply.
        Request languages = new Request.Builder().url(BASE + "dms/language?lang=EN")
                .header("Authorization", "ApiKey kapers-app:kapers-secret").build();
        JsonObject reply = net.with(languages).execute(new GsonParser<>(JsonObject.class)).data();
        // With no query parameter every item matches, so total is the collection's full item
        // count, counted before paging.
        assertEquals(3, reply.get("total").getAsInt());

        // The callback runs on another thread, so it holds either the parsed Plist or the
        // exception; one non-null check then covers both outcomes.
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicLong progress = new AtomicLong();
        net.with(BASE + "translations/en.plist")
                .notifyResponseProgress((read, length) -> progress.set(read))
                .enqueue(new SimpleXmlParser<>(Plist.class, new org.simpleframework.xml.core.Persister(), false), new OkCallback<Plist>() {
                    @Override public void onSuccess(Call call, Response response, Plist data) {
                        result.set(data);
                    }

                    @Override public void onError(Call call, Exception ex) {
                        result.set(ex);
                    }
                });
        // Fails the test if neither callback has stored a value before Host.runUntil gives up at
        // the given limit.
        assertTrue(Host.runUntil(() -> result.get() != null, 10000));
        // The stored value is used as the message, so a failure shows the exception instead of a
        // bare false.
        assertTrue(String.valueOf(result.get()), result.get() instanceof Plist);
        assertTrue(((Plist) result.get()).keys.contains("welcomeTitle"));
        // The last read count reported by the listener must equal the size on disk of the served
        // file, so the whole body was read.
        assertEquals(new File("stubs/server/data/translations/en.plist").length(), progress.get());

        try {
            // The server answers 404 for a file that is not there, and execute must turn that
            // status into an IOException.
            net.with(BASE + "files/missing.pdf").execute(new StringParser());
            fail();
        } catch (IOException expected) {
        }
        // The refused response was closed: its connection is free again.
        assertEquals(net.client().connectionPool().connectionCount(), net.client().connectionPool().idleConnectionCount());
    }

    @Test
    public void downloadPrefetchCacheRemovalAndPurge() throws Exception {
        OkNet net = new OkNet.Builder().client(OkUtils.createDefaultClient()).build();
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "athens.pdf");
        // downloadIntoSync reports the target file itself as its data.
        assertEquals(target, net.with(BASE + "files/athens.pdf").downloadIntoSync(target).data());
        assertEquals(new File("stubs/server/data/files/athens.pdf").length(), target.length());

        RequestBuilder manual = net.with(BASE + "files/cabin-manual.pdf");
        // prefetchSync reports the number of bytes cached, here the file's size on disk.
        assertEquals(Long.valueOf(new File("stubs/server/data/files/cabin-manual.pdf").length()), manual.prefetchSync().data());
        assertNotNull(manual.getCachedFile());
        // Exactly one cache entry belongs to this URL; once it is removed, getCachedFile finds
        // nothing.
        assertEquals(1, manual.removeCachedEntrySync().entriesRemoved());
        assertNull(manual.getCachedFile());

        // Fills the cache again, so that the purge has an entry to remove.
        manual.prefetchSync();
        assertTrue(net.purgeCacheSync().isSuccess());
        assertNull(manual.getCachedFile());
    }

    @Test
    public void staleIfErrorAnswersFromTheCacheWhenTheServerIsGone() throws Exception {
        // The cache is 1 << 20 = 1,048,576 bytes, under its own directory "stale", so it is
        // separate from any other cache in the tests.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new StaleIfErrorAppInterceptor())
                .addNetworkInterceptor(new RemoveCacheControlNetworkInterceptor())
                .cache(new Cache(new File(RuntimeEnvironment.getApplication().getCacheDir(), "stale"), 1 << 20))
                .build();
        OkNet net = new OkNet.Builder().client(client).build();
        String url = BASE + "translations/de.plist";
        // This first fetch runs while the server is up and stores the body that later requests
        // must reproduce.
        String fresh = net.with(url).execute(new StringParser()).data();
        // An error code falls back to the cache, closing the refused response first.
        try {
            net.with(BASE + "files/missing.pdf").execute(new StringParser());
            fail();
        } catch (IOException expected) {
        }
        // Same pool check as the first test, here with both interceptors in the chain.
        assertEquals(client.connectionPool().connectionCount(), client.connectionPool().idleConnectionCount());
        // From here the request can only be answered from the cache.
        Host.stopServer();
        try {
            assertEquals(fresh, net.with(url).execute(new StringParser()).data());
            // The header carries an empty value; the expected IOException below shows that the
            // stale-if-error fallback is then skipped.
            Request skip = new Request.Builder().url(url).header(OkHeaders.SKIP_STALE_IF_ERROR_INTERCEPTOR, "").build();
            try {
                net.with(skip).execute(new StringParser());
                fail();
            } catch (IOException expected) {
            }
        } finally {
            // Restarting in finally means a failed assertion above still leaves the server running
            // for later tests.
            Host.server();
        }
    }
}
