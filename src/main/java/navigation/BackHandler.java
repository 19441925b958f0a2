/*
 * The contract a screen implements to take part in back-press handling.
 */
package navigation;

/**
 * A screen that may keep the back press for itself: onBackPressed returns false when it did.
 */
public interface BackHandler {
    boolean onBackPressed();
}
