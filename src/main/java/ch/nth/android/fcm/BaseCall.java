/*
 * Runs one blocking HTTP request and folds its outcome into a CallResult, which each subclass
 * wraps in its own result type through toResult. get() calls execute(), which takes the method
 * from the params or else the subclass default, the url from getUrl(), and the headers and
 * optional body from the params. Failures do not escape execute(): they come back as code -1
 * carrying the exception.
 */
package ch.nth.android.fcm;

import android.support.annotation.WorkerThread;

import ch.nth.android.fcm.util.FcmLog;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One HTTP request to the app server, made on the calling thread by {@link #get()}. Params built
 * without a token get the device's current one.
 */
abstract class BaseCall<P extends FcmActionParams, R extends CallResult> implements Supplier<R> {

    /**
     * Applies to connecting and to each read separately, so a slow answer can take longer than ten
     * seconds overall.
     */
    private static final int TIMEOUT_MS = 10000;

    final P mParams;
    private final String mDefaultMethod;

    BaseCall(P params, String defaultMethod) {
        mParams = params;
        mDefaultMethod = defaultMethod;
    }

    /** The device's token, for params built without one. */
    static String currentToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }

    /** The url the request goes to. */
    abstract String getUrl();

    /** Turns the plain outcome into this call's result. */
    abstract R toResult(CallResult result);

    @WorkerThread
    @Override
    public R get() {
        return toResult(execute());
    }

    CallResult execute() {
        // A null method from the params means the subclass's default, e.g. "POST" for
        // ResetBadgeCall.
        String method = mParams.getRequestMethod() != null ? mParams.getRequestMethod() : mDefaultMethod;
        String url = getUrl();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method);
            for (Map.Entry<String, String> header : mParams.getRequestHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            String body = mParams.getPostBody();
            // Only a non-null body opens the output stream; without one, a GET or DELETE goes out
            // with no body.
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // getInputStream() throws for status 400 and up, so error answers are read from the
            // error stream instead, which can be null when the answer has no body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String answer = in != null ? read(in) : null;
            FcmLog.d("%s %s -> %d", method, url, code);
            return new CallResult(code, answer, null);
        } catch (Exception e) {
            FcmLog.w("%s %s failed: %s", method, url, e);
            // -1 marks "no answer"; RegisterCall retries only this case, not HTTP errors.
            return new CallResult(-1, null, e);
        } finally {
            // Runs on success and on failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the answer declares.
            return out.toString("UTF-8");
        }
    }
}
