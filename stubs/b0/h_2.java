// Stand-in for Play Billing's service connection. There is no billing service to talk to here,
// so a connection, should one ever be made, reports billing unavailable.
package b0;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import billing.ServiceResponseHandler;

public final class h_2 implements ServiceConnection {
    public final c_2 client;
    public final ServiceResponseHandler listener;

    public h_2(c_2 client, ServiceResponseHandler listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The library client moves to state 2 after a successful setup; this code always sets 0.
        client.a = 0;
        listener.onSetupResponse(i_2.c);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a = 0;
    }
}
