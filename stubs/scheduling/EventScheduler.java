// Stand-in for the transport default scheduler: stores each event under the guard, then asks the
// work scheduler to upload its context.
package scheduling;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

import backends.TransportBackend;
import sync.Guard;
import persistence.SQLiteEventStore;

/**
 * This stub has no schedule method, unlike the transport DefaultScheduler, whose schedule stores
 * events under the guard.
 */
public final class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger("TransportRuntime");
    public final Executor executor;
    public final Map<String, TransportBackend> backendRegistry;
    public final WorkScheduler workScheduler;
    public final SQLiteEventStore eventStore;
    public final Guard guard;

    public EventScheduler(Executor executor, Map<String, TransportBackend> backendRegistry, WorkScheduler workScheduler,
            SQLiteEventStore eventStore) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = eventStore;
    }
}
