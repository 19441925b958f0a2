// Stand-in for the transport store's reader of dropped-event rows (log_source, reason, count)
// into client metrics.
package persistence;

import android.database.Cursor;

import java.util.EnumMap;
import java.util.Map;

import persistence.StoreFunction;
import persistence.SQLiteEventStore;
import runtime.DropReason;
import runtime.ClientMetrics;

public final class DroppedEventsReader implements StoreFunction {
    public final SQLiteEventStore store;
    public final Map counts;
    public final Object builder;
    public final int kind;

    public DroppedEventsReader(SQLiteEventStore store, Map counts, Object builder, int kind) {
        this.store = store;
        this.counts = counts;
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object argument) {
        Cursor cursor = (Cursor) argument;
        while (cursor.moveToNext()) {
            DropReason reason = DropReason.REASON_UNKNOWN;
            for (DropReason value : DropReason.values()) {
                if (value.number == cursor.getInt(1)) {
                    reason = value;
                }
            }
            Map<DropReason, Long> bySource = (Map<DropReason, Long>) counts.get(cursor.getString(0));
            if (bySource == null) {
                bySource = new EnumMap<>(DropReason.class);
                counts.put(cursor.getString(0), bySource);
            }
            bySource.merge(reason, cursor.getLong(2), Long::sum);
        }
        return new ClientMetrics(counts, store.clock.now());
    }
}
