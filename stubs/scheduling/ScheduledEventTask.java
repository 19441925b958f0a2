// Stand-in for the transport scheduler's critical section: persist the event, then schedule its
// context's upload.
package scheduling;

import transport.TransportContext;
import transport.TransportEvent;

public final class ScheduledEventTask implements d2.b_2 {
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
    public final Object c() {
        scheduler.eventStore.persist(context, event);
        scheduler.workScheduler.a(new w1.j(context.backendName, context.extras, context.priority), 1, false);
        return null;
    }
}
