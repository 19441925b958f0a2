// Stand-in for the Play services connection-failed listener.
package metrics;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionListener {
    void onConnectionResult(ConnectionResult outcome);
}
