/*
 * Fixes this build's edition at one constant.
 */
package app.compat;

/**
 * The edition of this build.
 */
public final class AppFlavors {
    /**
     * Always PORTUGUESE here. Code that picks skus or sounds by edition reads this field.
     */
    public static final AppFlavor current = AppFlavor.PORTUGUESE;
}
