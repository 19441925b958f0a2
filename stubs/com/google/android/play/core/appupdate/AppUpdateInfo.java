// Stand-in for the Play Core app-update info: availability (2 = available), the immediate-update
// intent and whether it was started.
package com.google.android.play.core.appupdate;

import android.app.PendingIntent;

public final class AppUpdateInfo {
    public final int updateAvailability;
    public final PendingIntent immediateIntent;
    public boolean intentStarted;

    public AppUpdateInfo(int a, PendingIntent immediateIntent) {
        this.updateAvailability = a;
        this.immediateIntent = immediateIntent;
    }

    /** The intent that starts an update of the given type, or null when none is offered. */
    public final PendingIntent intentFor(AppUpdateOptions options) {
        // A flexible request (0) always gives null here, unlike the library, which gives its
        // flexible-update intent when one is offered.
        return options.appUpdateType == 1 ? immediateIntent : null;
    }
}
