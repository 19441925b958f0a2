// Stand-in for the measurement service: its logger and its clock.
package metrics;

import clock.TimeSource;

public final class MetricsService {
    public final MetricsLogger logger;
    public final TimeSource clock = System::currentTimeMillis;

    public MetricsService(MetricsLogger logger) {
        this.logger = logger;
    }

    public static void ensureInitialized(MetricsLogger logger) {
        if (logger == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
