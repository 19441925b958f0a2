// Stand-in for Play Core's AppUpdateManager: no Play Store app serves updates here, so the update
// info request fails with install error -9 (Play Store not found).
package com.google.android.play.core.appupdate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import errors.ReviewError;

public final class AppUpdateManager {
    public Task getAppUpdateInfo() {
        return Tasks.forException(new ReviewError(-9, 0));
    }
}
