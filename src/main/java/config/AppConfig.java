package config;

import session.ButtonClick;
import session.Preferences;

import tracking.ConsentSettings;

/**
 * What the activities ask of analytics and remote config, under the names they use. AnalyticsHelper
 * plays it.
 */
public interface AppConfig extends ButtonClick, Preferences {
    void fetchRemoteDefaults();

    void applyConsent(ConsentSettings consentInformation);

    boolean isInfoDisabled();

    boolean isDrawScreenshotDisabled();

    /** Loads the flag defaults and fetches the remote values. */
    default void loadConfig() {
        fetchRemoteDefaults();
    }

    /** Applies the consent flags to analytics. */
    default void setPreferences(Preferences preferences) {
        applyConsent(preferences);
    }

    default boolean hidesInfo() {
        return isInfoDisabled();
    }
}
