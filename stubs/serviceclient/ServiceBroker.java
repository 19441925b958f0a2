// Stand-in for the Play services broker that hands out service binders.
package serviceclient;

import android.os.RemoteException;

public interface ServiceBroker {
    void getService(ServiceCallbacks callbacks, ServiceRequest request) throws RemoteException;
}
