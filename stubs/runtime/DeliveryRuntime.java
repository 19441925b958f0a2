// Stand-in for the transport runtime: its wall and uptime clocks and its scheduler.
package runtime;

import clock.TimeSource;
import scheduling.EventScheduler;

public final class DeliveryRuntime implements DeliveryComponent {
    public final TimeSource clock;
    public final TimeSource uptimeClock;
    public final EventScheduler scheduler;

    public DeliveryRuntime(TimeSource clock, TimeSource uptimeClock, EventScheduler scheduler) {
        this.clock = clock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
    }
}
