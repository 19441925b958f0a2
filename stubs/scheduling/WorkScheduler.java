// Stand-in for the transport work scheduler: schedules the upload of a context's events.
package scheduling;

import transport.TransportContext;

public interface WorkScheduler {
    void schedule(TransportContext context, int attempt, boolean force);
}
