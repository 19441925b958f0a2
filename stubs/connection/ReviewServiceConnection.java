// Stand-in for Play Core's review service connection: hands connect and disconnect to the
// connector's handler.
package connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import inappreview.InAppReviewConnector;
import inappreview.ServiceCleanupTask;

/**
 * Binding to the review service: work is handed to the connector's handler.
 */
public final class ReviewServiceConnection implements ServiceConnection {
    public final InAppReviewConnector connector;

    public ReviewServiceConnection(InAppReviewConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        connector.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", name);
        connector.getHandler().post(new ConnectorTask(connector, null, binder, 1));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        connector.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
        connector.getHandler().post(new ServiceCleanupTask(1, this));
    }
}
