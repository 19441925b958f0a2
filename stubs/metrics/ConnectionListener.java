// Stand-in for the Play services connection-failed listener.
package metrics;

import common.ConnectionOutcome;

public interface ConnectionListener {
    void onConnectionResult(ConnectionOutcome outcome);
}
