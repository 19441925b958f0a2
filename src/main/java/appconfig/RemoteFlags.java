package appconfig;

/**
 * Feature flags read from the remote-config flag store.
 */
public interface RemoteFlags extends settings.AppSettings {
    boolean isIapPackImgEnabled();

    boolean isSetRepProResetWillEnable();

    boolean isCompSoundResetStartEnabled();

    boolean isAHapEn();

    boolean isIapUitTEnabled();

    long getInactiveDaysThreshold();

    boolean isSetRepProResetStart();

    boolean isALetQz();

    boolean isAFvCoLeMe();

    boolean isCompSoundSettingEnabled();

    boolean isLNotifEnabled();

    boolean isLNotifCos();

    boolean isARmFrCaIa();

    boolean isInAppUpdateEnabled();
}
