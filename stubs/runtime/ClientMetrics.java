// Stand-in for the transport client metrics: dropped counts per log source and reason, and when
// the window ends.
package runtime;

import java.util.Map;

public final class ClientMetrics {
    public final Map<String, Map<DropReason, Long>> droppedCounts;
    public final long windowEndMillis;

    public ClientMetrics(Map<String, Map<DropReason, Long>> droppedCounts, long windowEndMillis) {
        this.droppedCounts = droppedCounts;
        this.windowEndMillis = windowEndMillis;
    }
}
