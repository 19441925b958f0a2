/*
 * Single-method hook that receives the activity to run an update check from.
 */
package session;

import android.app.Activity;

/**
 * Runs the in-app update check for the activity the app was opened on.
 */
public interface UpdateChecker {
    void checkForUpdate(Activity activity);
}
