/*
 * Holds the string settings of the dms dictionary nested in Config: a base URL, a script base URL,
 * a credential pair and an scm service name, each optional and returned exactly as read.
 */
package ch.nth.android.kapers.config;

import ch.nth.simpleplist.annotation.Property;

public class DmsConfig {

    @Property(name = "base_url", required = false, stringCompatibility = true)
    private String baseUrl;

    @Property(name = "credential", required = false, stringCompatibility = true)
    private String credential;

    /**
     * Paired with credential, but nothing here checks that both are present.
     */
    @Property(name = "secret", required = false, stringCompatibility = true)
    private String secret;

    @Property(name = "script_base_url", required = false, stringCompatibility = true)
    private String scriptBaseUrl;

    @Property(name = "scm_service", required = false, stringCompatibility = true)
    private String scmService;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getCredential() {
        return credential;
    }

    public String getSecret() {
        return secret;
    }

    public String getScriptBaseUrl() {
        return scriptBaseUrl;
    }

    public String getScmService() {
        return scmService;
    }
}
