// Stand-in for Play Core's review service connector steps: bind, run the waiting requests, send a
// review request.
package connection;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import binder.BaseBinder;
import callback.ReviewCallback;
import inappreview.CallbackTask;
import inappreview.IInAppReviewService;
import inappreview.InAppReviewConnector;
import inappreview.ReviewServiceProxy;
import review.ReviewService;
import tasks.ResultCallback;
import tasks.TaskSource;

/**
 * One step of a review request on the connector's handler. kind 0: target is the connector and
 * argument the request; binds first when needed. kind 1: target is the connector and argument the
 * service binder just connected; runs the waiting requests. kind 2: target is the ReviewService and
 * argument the TaskSource; sends the request.
 */
public final class ConnectorTask extends CallbackTask {
    public final Object target;
    public final Object argument;
    public final int kind;

    public ConnectorTask(Object target, ResultCallback callback, Object argument, int kind) {
        super(callback);
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0: {
                InAppReviewConnector connector = (InAppReviewConnector) target;
                CallbackTask request = (CallbackTask) argument;
                if (connector.service == null && !connector.bound) {
                    connector.logger.debug("Initiate binding to the service.");
                    connector.pendingRequests.add(request);
                    connector.serviceConnection = new ReviewServiceConnection(connector);
                    connector.bound = true;
                    if (!connector.context.bindService(connector.bindIntent, connector.serviceConnection,
                            Context.BIND_AUTO_CREATE)) {
                        connector.logger.debug("Failed to bind to the service.");
                        connector.bound = false;
                        for (CallbackTask waiting : connector.pendingRequests) {
                            if (waiting.callback != null) {
                                waiting.callback.setException(new IllegalStateException("Failed to bind to the service."));
                            }
                        }
                        connector.pendingRequests.clear();
                    }
                } else if (connector.bound) {
                    connector.logger.debug("Waiting to bind to the service.");
                    connector.pendingRequests.add(request);
                } else {
                    request.run();
                }
                return;
            }
            case 1: {
                InAppReviewConnector connector = (InAppReviewConnector) target;
                IBinder binder = (IBinder) argument;
                IInterface local = binder.queryLocalInterface(BaseBinder.SERVICE);
                connector.service = local instanceof IInAppReviewService ? local : new ReviewServiceProxy(binder);
                connector.logger.debug("linkToDeath");
                try {
                    binder.linkToDeath(connector.deathRecipient, 0);
                } catch (RemoteException e) {
                    connector.logger.error("linkToDeath failed");
                }
                connector.bound = false;
                for (CallbackTask waiting : connector.pendingRequests) {
                    waiting.run();
                }
                connector.pendingRequests.clear();
                return;
            }
            default: {
                ReviewService service = (ReviewService) target;
                TaskSource source = (TaskSource) argument;
                try {
                    ((IInAppReviewService) service.connection.service)
                            .requestInAppReview(service.packageName, new Bundle(), new ReviewCallback(service, source));
                } catch (RemoteException e) {
                    ReviewService.logger.error("error requesting in-app review for %s", service.packageName);
                    source.setException(new RuntimeException(e));
                }
            }
        }
    }
}
