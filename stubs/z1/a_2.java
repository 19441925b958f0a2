// Stand-in for the transport client metrics: dropped counts per log source and reason, and when
// the window ends.
package z1;

import java.util.Map;

public final class a_2 {
    public final Map<String, Map<c_2, Long>> droppedCounts;
    public final long windowEndMillis;

    public a_2(Map<String, Map<c_2, Long>> droppedCounts, long windowEndMillis) {
        this.droppedCounts = droppedCounts;
        this.windowEndMillis = windowEndMillis;
    }
}
