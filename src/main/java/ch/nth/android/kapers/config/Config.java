/*
 * Model of the app configuration read from a property-list dictionary. Each annotation maps a key
 * to a field, and nested dictionaries map to DmsConfig, PushConfig, PrivacyPolicyConfig and
 * StartupAlertDictionary. Getters expose the stored values without changing them.
 */
package ch.nth.android.kapers.config;

import ch.nth.mandatoryupdate.model.StartupAlertDictionary;
import ch.nth.simpleplist.annotation.Dictionary;
import ch.nth.simpleplist.annotation.Property;

public class Config {

    @Dictionary(name = "dms", required = false)
    private DmsConfig dms;

    @Dictionary(name = "push", required = false)
    private PushConfig push;

    @Property(name = "kapers_url", required = false, stringCompatibility = true)
    private String kapersUrl;

    @Property(name = "more_info_url", required = false, stringCompatibility = true)
    private String moreInfoUrl;

    /**
     * Kept as a raw string; no time zone parsing happens in this class.
     */
    @Property(name = "crew_rest_destination_timezone_android", required = false)
    private String crewRestDestinationZone;

    /**
     * A primitive, so it stays false unless the key is assigned, and the getter cannot tell an
     * absent key from a false value.
     */
    @Property(name = "isMandatoryUpdateRequired", required = false)
    private boolean isMandatoryUpdateRequired;

    public boolean isMandatoryUpdateRequired() {
        return isMandatoryUpdateRequired;
    }

    @Dictionary(name = "StartupAlert", required = false)
    private StartupAlertDictionary startupAlert;

    public StartupAlertDictionary getStartupAlert() {
        return startupAlert;
    }

    /**
     * Like the other object fields here, it holds null until the parser assigns it.
     */
    @Dictionary(name = "privacy_policy", required = false)
    private PrivacyPolicyConfig mPrivacyPolicy;

    public DmsConfig getDms() {
        return dms;
    }

    public PushConfig getPush() {
        return push;
    }

    public String getKapersUrl() { return kapersUrl; }

    public String getMoreInfoUrl() {
        return moreInfoUrl;
    }

    public String getCrewRestDestinationZone() {
        return crewRestDestinationZone;
    }

    public PrivacyPolicyConfig getPrivacyPolicy() {
        return mPrivacyPolicy;
    }
}
