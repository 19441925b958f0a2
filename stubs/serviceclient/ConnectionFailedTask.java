// Stand-in for the message a client posts when connecting failed: it reports statusCode to the
// client's connection listener.
package serviceclient;

import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;
import metrics.RemoteServiceClient;

public final class ConnectionFailedTask implements Runnable {
    public final RemoteServiceClient client;
    public final int statusCode;
    public final IBinder service;
    public final Bundle resolution;

    public ConnectionFailedTask(RemoteServiceClient client, int statusCode, IBinder service, Bundle resolution) {
        this.client = client;
        this.statusCode = statusCode;
        this.service = service;
        this.resolution = resolution;
    }

    @Override
    public final void run() {
        if (client.connectionListener != null) {
            client.connectionListener.onConnectionFailed(new ConnectionResult(statusCode));
        }
    }
}
