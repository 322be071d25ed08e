package ch.nth.oknet2.interceptors;

import ch.nth.oknet2.OkHeaders;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor that strips the server's caching headers from each response, so that OkHttp's
 * cache stores it and {@link StaleIfErrorAppInterceptor} can fall back to it later.
 */
public class RemoveCacheControlNetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        if (OkHeaders.contains(request, OkHeaders.SKIP_REMOVE_CACHE_CONTROL_INTERCEPTOR)) {
            return response;
        }

        return response.newBuilder()
                .removeHeader("Cache-Control")
                .removeHeader("Pragma")
                .removeHeader("Expires")
                .build();
    }
}
