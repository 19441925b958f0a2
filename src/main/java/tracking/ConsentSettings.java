/*
 * Three no-argument boolean getters that are read together when consent is applied.
 */
package tracking;

/**
 * The consent flags that AnalyticsHelper.applyConsent reads.
 */
public interface ConsentSettings {
    boolean isFaAcDisabled();

    boolean isFaAsDisabled();

    boolean isFaAdSEnabled();
}
