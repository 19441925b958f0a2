// Stand-in for Play Core's AppUpdateManager: no Play Store app serves updates here, so the update
// info request fails with install error -9 (Play Store not found).
package com.google.android.play.core.appupdate;

import com.google.android.gms.internal.measurement.v1_2;

import errors.ReviewError;
import v2.q_2;

public final class AppUpdateManager {
    public q_2 getAppUpdateInfo() {
        return v1_2.g(new ReviewError(-9, 0));
    }
}
