/*
 * Holds the two optional string settings of Config's push dictionary, the app server base URL and
 * API key, returned exactly as read.
 */
package ch.nth.android.kapers.config;

import ch.nth.simpleplist.annotation.Property;

public class PushConfig {

    @Property(name = "app_server_base_url", required = false, stringCompatibility = true)
    private String appServerBaseUrl;

    @Property(name = "app_server_api_key", required = false, stringCompatibility = true)
    private String appServerApiKey;

    public String getAppServerBaseUrl() {
        return appServerBaseUrl;
    }

    public String getAppServerApiKey() {
        return appServerApiKey;
    }
}
