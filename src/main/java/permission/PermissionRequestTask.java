/*
 * Builds one grant result per permission by asking the PackageManager about this app's own
 * package. It then hands the permissions and results to the activity's onRequestPermissionsResult,
 * as a finished runtime request would.
 */
package permission;

import android.content.pm.PackageManager;

import app.compat.BaseFragmentActivity;

/**
 * Before API 23 permissions are granted at install: reports their current state as the result of
 * request 1952.
 */
public final class PermissionRequestTask implements Runnable {
    public final BaseFragmentActivity activity;
    public final String[] permissions;

    public PermissionRequestTask(BaseFragmentActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public final void run() {
        PackageManager packageManager = activity.getPackageManager();
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // Index i of grantResults matches permissions[i], and each value is PERMISSION_GRANTED
            // or PERMISSION_DENIED.
            grantResults[i] = packageManager.checkPermission(permissions[i], activity.getPackageName());
        }
        // An empty permissions array still reaches the callback, with an empty result array.
        activity.onRequestPermissionsResult(1952, permissions, grantResults);
    }
}
