package session;

import appconfig.RemoteFlags;

import tracking.ConsentSettings;

/**
 * The remote flags MainActivity reads on resume for the reminder, and the consent flags it hands to
 * analytics.
 */
public interface Preferences extends RemoteFlags, ConsentSettings {
    /** A reminder still showing is taken down when the app is opened (l_notif_cos). */
    default boolean shouldCancelNotification() {
        return isLNotifCos();
    }

    /** The reminder is set again on every resume (l_notif). */
    default boolean shouldScheduleNotification() {
        return isLNotifEnabled();
    }

    /** Days without opening the app before the reminder fires (l_notif_inac_days). */
    default long getNotificationIntervalDays() {
        return getInactiveDaysThreshold();
    }
}
