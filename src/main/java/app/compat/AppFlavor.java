/*
 * Names the language editions a build can target.
 */
package app.compat;

/**
 * The language edition the app is built for; it decides the store skus and sounds.
 */
public enum AppFlavor {
    /**
     * The only edition declared.
     */
    PORTUGUESE
}
