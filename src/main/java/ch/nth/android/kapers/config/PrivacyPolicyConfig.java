/*
 * Wraps the single privacy_policy_url value read from the privacy_policy dictionary nested in
 * Config.
 */
package ch.nth.android.kapers.config;

import ch.nth.simpleplist.annotation.Property;

public class PrivacyPolicyConfig {

    @Property(name = "privacy_policy_url", stringCompatibility = true)
    private String privacyPolicyUrl;

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }
}
