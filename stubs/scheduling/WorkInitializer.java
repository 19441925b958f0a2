// Stand-in for the transport work initializer: reschedules every context with stored events.
package scheduling;

import persistence.EventStore;
import persistence.SQLiteEventStore;

public final class WorkInitializer {
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;

    public WorkInitializer(SQLiteEventStore store, WorkScheduler scheduler) {
        this.eventStore = store;
        this.workScheduler = scheduler;
    }
}
