/*
 * Returns a new ScreenScaler on each call, so each one reads the screen width afresh.
 */
package ui;

import android.content.Context;

/**
 * Makes the screen sizer for an activity.
 */
public final class ScreenScalerFactory {
    public static ScreenScaler create(Context context) {
        return new ScreenScaler(context);
    }
}
