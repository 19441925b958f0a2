// Stand-in for the transport scheduler's critical section: persist the event, then schedule its
// context's upload.
package scheduling;

import transport.TransportContext;
import transport.TransportEvent;
import sync.CriticalSection;

public final class ScheduledEventTask implements CriticalSection {
    public final EventScheduler scheduler;
    public final TransportContext context;
    public final TransportEvent event;
    public final int kind;

    public ScheduledEventTask(EventScheduler scheduler, TransportContext context, TransportEvent event, int kind) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public final Object execute() {
        scheduler.eventStore.persist(context, event);
        scheduler.workScheduler.schedule(new TransportContext(context.backendName, context.extras, context.priority), 1, false);
        return null;
    }
}
