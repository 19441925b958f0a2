package review;

import android.content.Context;
import android.content.Intent;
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
        connection = VerificationUtils.isPlayStoreInstalled(context)
                ? new InAppReviewConnector(context, logger,
                        new Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage("com.android.vending"))
                : null;
    }
}
