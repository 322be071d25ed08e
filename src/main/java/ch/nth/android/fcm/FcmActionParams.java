package ch.nth.android.fcm;

import java.util.Map;

/**
 * What every call to the app server needs: where it goes, how, with which headers and body.
 */
public interface FcmActionParams {

    String getAppServerUrl();

    String getAppServerApiKey();

    /** The HTTP method, or null for the call's own. */
    String getRequestMethod();

    String getToken();

    Map<String, String> getRequestHeaders();

    /** The JSON body, or null for none. */
    String getPostBody();
}
