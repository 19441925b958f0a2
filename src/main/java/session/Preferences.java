package session;

import appconfig.RemoteFlags;

import tracking.ConsentSettings;

/**
 * The remote flags MainActivity reads on resume for the reminder, and the consent flags it hands to
 * analytics.
 */
public interface Preferences extends RemoteFlags, ConsentSettings {
}
