// Stand-in for the callbacks the service broker answers a request through; disconnectCount tells
// a late answer from the current connection's.
package serviceclient;

import metrics.RemoteServiceClient;

public final class ServiceCallbacks {
    public final RemoteServiceClient client;
    public final int disconnectCount;

    public ServiceCallbacks(RemoteServiceClient client, int disconnectCount) {
        this.client = client;
        this.disconnectCount = disconnectCount;
    }
}
