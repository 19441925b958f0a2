/*
 * Combines event tracking and preferences with remote-config and consent calls. loadConfig fetches
 * the remote defaults on a new AnalyticsHelper of kind 2 that wraps this object, instead of on
 * this object.
 */
package config;

import session.Preferences;

import tracking.ConsentSettings;
import tracking.EventTracker;

/**
 * What the activities ask of analytics and remote config, under the names they use. AnalyticsHelper
 * plays it.
 */
public interface AppConfig extends EventTracker, Preferences {
    /**
     * loadConfig calls this on its new helper, not on the receiver.
     */
    void fetchRemoteDefaults();

    /** Applies the consent flags to analytics. */
    void applyConsent(ConsentSettings consentInformation);

    /**
     * isInfoDisabled and isDrawScreenshotDisabled are read by the screens that show the info and
     * the draw screenshot.
     */
    boolean isInfoDisabled();

    boolean isDrawScreenshotDisabled();

    /**
     * Loads the flag defaults and fetches the remote values. The fetch runs on a flags helper whose
     * delegate is this analytics helper, because the fetch report (TransportTask kind 1) logs
     * through the delegate.
     */
    default void loadConfig() {
        new app.analytics.AnalyticsHelper(2, this).fetchRemoteDefaults();
    }
}
