// Stand-in for Firebase Analytics' consent types.
package consent;

/**
 * The public ConsentType also lists AD_USER_DATA and AD_PERSONALIZATION; this stub has only these
 * two.
 */
public enum ConsentKind {
    AD_STORAGE,
    ANALYTICS_STORAGE
}
