// Stand-in for Play Core's review service callback: completes the request with the review info.
package callback;

import android.app.PendingIntent;
import android.os.Bundle;

import binder.BaseBinder;
import inappreview.InAppReviewConnector;
import inappreview.ServiceCleanupTask;
import review.ReviewService;
import tasks.TaskSource;
import review.ReviewInfo;

/**
 * Receives the review service's answer to one request: releases the connection and completes
 * source with the review info.
 */
public final class ReviewCallback extends BaseBinder {
    public final ReviewService service;
    public final TaskSource source;

    public ReviewCallback(ReviewService service, TaskSource source) {
        super(1, CALLBACK);
        this.service = service;
        this.source = source;
    }

    public final void onResult(Bundle bundle) {
        InAppReviewConnector connector = service.connection;
        synchronized (connector.lock) {
            connector.pendingCallbacks.remove(source);
        }
        synchronized (connector.lock) {
            // The service stays bound while other requests are still under way.
            if (connector.requestCounter.get() > 0 && connector.requestCounter.decrementAndGet() > 0) {
                connector.logger.debug("Leaving the connection open for other ongoing calls.");
            } else {
                connector.getHandler().post(new ServiceCleanupTask(0, connector));
            }
        }
        ReviewService.logger.info("onGetLaunchReviewFlowInfo");
        source.setResult(new ReviewInfo((PendingIntent) bundle.get("confirmation_intent"),
                bundle.getBoolean("is_review_no_op")));
    }
}
