// Stand-in for the transport store's clean-up: deletes events older than threshold; returns the count.
package persistence;

import android.database.sqlite.SQLiteDatabase;

public final class DeleteOldEvents implements StoreFunction {
    public final SQLiteEventStore store;
    public final long threshold;

    public DeleteOldEvents(SQLiteEventStore store, long threshold) {
        this.store = store;
        this.threshold = threshold;
    }

    @Override
    public final Object apply(Object argument) {
        SQLiteDatabase db = (SQLiteDatabase) argument;
        String[] args = {String.valueOf(threshold)};
        // Unlike the real clean-up, deleted events are not counted as dropped.
        db.delete("event_metadata", "event_id IN (SELECT _id FROM events WHERE timestamp_ms < ?)", args);
        return db.delete("events", "timestamp_ms < ?", args);
    }
}
