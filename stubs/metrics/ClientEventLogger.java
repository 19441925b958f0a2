// Stand-in for the measurement service's event logger: keeps each event it is given.
package metrics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ClientEventLogger extends MetricsComponent {
    public final List<Bundle> events = new ArrayList<>();

    public ClientEventLogger(MetricsService service) {
        super(service);
    }

    public final synchronized void logEvent(String origin, String name, Bundle params, boolean fromApp,
            boolean checkConsent, long timestampMillis) {
        Bundle event = new Bundle();
        event.putString("origin", origin);
        event.putString("name", name);
        event.putBundle("params", params);
        event.putLong("timestamp", timestampMillis);
        events.add(event);
    }
}
