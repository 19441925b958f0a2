// Stand-in for the transport uploader: its event store and client health metrics store.
package uploads;

import persistence.ClientHealthMetricsStore;
import persistence.EventStore;
import persistence.SQLiteEventStore;

public final class Uploader {
    public final EventStore eventStore;
    public final ClientHealthMetricsStore metricsStore;

    public Uploader(SQLiteEventStore store) {
        this.eventStore = store;
        this.metricsStore = store;
    }
}
