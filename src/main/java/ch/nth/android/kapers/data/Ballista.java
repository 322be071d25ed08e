/*
 * Holds the process-wide HTTP setup: one OkHttp client with a disk cache and a Retrofit on the
 * main API URL, plus a second client and Retrofit for the service URL, built on first request.
 * Both clients add a JSON Accept header and an Authorization header from Dms to each request, and
 * both Retrofits convert bodies through one Gson set to the request date format. Base URLs are
 * read from Dms when each Retrofit is built, so Dms settings must be in place before with() or
 * getScmRetrofit is first called.
 */
package ch.nth.android.kapers.data;

import android.content.Context;
import android.util.Log;

import ch.nth.android.kapers.utils.DateFormats;
import ch.nth.android.utils.appcontext.AppContext;
import ch.nth.oknet2.interceptors.RemoveCacheControlNetworkInterceptor;
import ch.nth.oknet2.interceptors.StaleIfErrorAppInterceptor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Ballista {
    private static final String TAG = Ballista.class.getSimpleName();

    /*
     * OkHttp cache name.
     */
    private static final String CACHE_NAME = "kapers_cache";

    /*
     * Default OkHttp cache size in bytes.
     */
    private static final long DEFAULT_CACHE_SIZE = 100 * 1024 * 1024; // 100 MB

    /**
     * Created lazily under the class lock in with() and never rebuilt, so later changes to the Dms
     * API URL do not reach the main Retrofit.
     */
    private static Ballista sInstance;

    /*
     * Application context to be used for network calls.
     */
    private final Context mContext;

    private final Gson mGson;

    /**
     * Built in the constructor; its cache object is also handed to the service client.
     */
    private OkHttpClient mOkhttpClient;

    /**
     * Null until getScmRetrofit first runs.
     */
    private Retrofit mScmRetrofit;

    private OkHttpClient mScmOkhttpClient;

    private final Retrofit mRetrofit;

    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

    private Ballista(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();

        // Headers carry the API key, so only request lines are logged
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Application interceptors run in this order on each call: headers, then stale-on-error
        // handling, then logging. The network interceptor sits below the cache and sees only
        // requests that actually go to the network.
        mOkhttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new StaleIfErrorAppInterceptor())
                .addInterceptor(interceptor)

                .addNetworkInterceptor(new RemoveCacheControlNetworkInterceptor())

                .cache(createCache())
                .connectTimeout(2500, TimeUnit.MILLISECONDS)
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .build();

        // Dates are written with the request pattern and read through DateTypeDeserializer, which
        // is registered for java.util.Date.
        mGson = new GsonBuilder()
                .setDateFormat(DateFormats.REQUEST_DATE_FORMAT)
                .registerTypeAdapter(Date.class, new DateTypeDeserializer())
                .create();

        mRetrofit = new Retrofit.Builder()
                .baseUrl(Dms.with().getApiUrl())
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .client(mOkhttpClient)
                .build();
    }

    public static synchronized Ballista with() {
        if (sInstance == null) {
            sInstance = new Ballista(AppContext.get());
        }
        return sInstance;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public Retrofit getScmRetrofit() {

        if (mScmRetrofit == null) {
            // Unlike the main client, this one has no stale-on-error or logging interceptor, but
            // it reuses the main Cache object, so both clients read and fill the same directory.
            mScmOkhttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor())
                    .addNetworkInterceptor(new RemoveCacheControlNetworkInterceptor())
                    .cache(mOkhttpClient.cache())
                    .connectTimeout(2500, TimeUnit.MILLISECONDS)
                    .readTimeout(5000, TimeUnit.MILLISECONDS)
                    .build();
            mScmRetrofit = new Retrofit.Builder()
                    .baseUrl(Dms.with().getScmServiceUrl())
                    .addConverterFactory(GsonConverterFactory.create(mGson))
                    .client(mScmOkhttpClient)
                    .build();
        }
        return mScmRetrofit;
    }

    /*
     * Creates the default OkHttp cache.
     */
    private Cache createCache() {
        Cache okHttpCache = null;
        // The cache sits under the app cache directory, which Android may empty when storage runs
        // low.
        File cacheDir = new File(mContext.getCacheDir(), CACHE_NAME);
        try {
            okHttpCache = new Cache(cacheDir, DEFAULT_CACHE_SIZE);
        }
        catch (Exception e) {
            // On failure null is returned, and the main client is then built with no cache.
            Log.e(TAG, "Error while creating default OkHttp cache", e);
        }
        return okHttpCache;
    }

    /**
     * Clears the cache, which the client built in getScmRetrofit shares with the main client.
     */
    public void clearCache() {
        try {
            // An IOException is printed and otherwise ignored, so callers get no sign of failure.
            mOkhttpClient.cache().evictAll();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
     * OkHttp interceptor to add required headers to all requests.
     */
    private class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            // addHeader appends rather than replaces, so a request that already carries Accept
            // ends up with two.
            builder.addHeader("Accept", "application/json");
            // Asked of Dms on every request, but Dms caches the header after building it once, so
            // credentials set later are not picked up.
            builder.addHeader("Authorization", Dms.with().getAuthHeader());
            return chain.proceed(builder.build());
        }
    }
}
