// Stand-in for Play Core's review service client: connects only when the Play Store app is
// installed.
package review;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import inappreview.InAppReviewConnector;
import inappreview.VerificationUtils;
import logging.Logger;

/**
 * Client of the Play Store's in-app review service for this package. connection stays null when
 * the Play Store app is missing, so every request then fails at once.
 */
public final class ReviewService {
    public static final Logger logger = new Logger(Log.DEBUG, "ReviewService");

    public final String packageName;
    public final InAppReviewConnector connection;

    public ReviewService(Context context) {
        packageName = context.getPackageName();
        connection = isPlayStoreInstalled(context)
                ? new InAppReviewConnector(context, logger,
                        new Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage("com.android.vending"))
                : null;
    }

    /**
     * Whether the Play Store app is installed and enabled.
     */
    private static boolean isPlayStoreInstalled(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo("com.android.vending", 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            VerificationUtils.logger.error("Play Store package is not found.");
            return false;
        }
    }
}
