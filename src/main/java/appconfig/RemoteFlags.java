/*
 * Declares typed accessors for the app's remote feature flags, so callers read boolean and number
 * flags without knowing their keys. It extends core.Settings.
 */
package appconfig;

/**
 * Feature flags read from the remote-config flag store.
 */
public interface RemoteFlags extends core.Settings {
    boolean showPackImages();

    boolean isSetRepProResetWillEnable();

    boolean isCompSoundResetStartEnabled();

    boolean isHapticsEnabled();

    boolean shouldPostToUiThread();

    /** Days without opening the app before the reminder fires (l_notif_inac_days). */
    long getNotificationIntervalDays();

    boolean isSetRepProResetStart();

    boolean isLetterQuizEnabled();

    boolean useDefaultColumns();

    boolean isCompSoundSettingEnabled();

    /** The reminder is set again on every resume (l_notif). */
    boolean shouldScheduleNotification();

    /** A reminder still showing is taken down when the app is opened (l_notif_cos). */
    boolean shouldCancelNotification();

    boolean isARmFrCaIa();

    boolean isInAppUpdateEnabled();
}
