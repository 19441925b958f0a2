// Stand-in for the Play Core app-update options: the update type (1 immediate, 0 flexible).
package com.google.android.play.core.appupdate;

public final class AppUpdateOptions {
    public final int appUpdateType;

    public AppUpdateOptions(int type) {
        this.appUpdateType = type;
    }

    public static AppUpdateOptions immediate() {
        return new AppUpdateOptions(1);
    }
}
