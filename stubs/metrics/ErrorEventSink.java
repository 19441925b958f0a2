// Stand-in for the measurement service's error-event hook.
package metrics;

import android.os.Bundle;

public interface ErrorEventSink {
    void logClientError(String action, Bundle params);
}
