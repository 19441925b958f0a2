// Stand-in for Play Core's binder death recipient: fails the waiting review requests.
package connection;

import android.os.IBinder;
import android.os.RemoteException;

import inappreview.CallbackTask;
import inappreview.InAppReviewConnector;

/**
 * Death of the review service's binder: every waiting request and callback fails.
 */
public final class BinderDeathHandler implements IBinder.DeathRecipient {
    public final InAppReviewConnector connector;

    /** kind 1: connector is an InAppReviewConnector. */
    public BinderDeathHandler(int kind, InAppReviewConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void binderDied() {
        connector.logger.debug("reportBinderDeath");
        connector.logger.debug("%s : Binder has died.", connector.serviceName);
        for (CallbackTask waiting : connector.pendingRequests) {
            if (waiting.callback != null) {
                waiting.callback.setException(new RemoteException(connector.serviceName + " : Binder has died."));
            }
        }
        connector.pendingRequests.clear();
        connector.failPendingCallbacks();
    }
}
