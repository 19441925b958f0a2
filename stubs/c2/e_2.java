// Stand-in for the transport store's clean-up: deletes events older than threshold; returns the count.
package c2;

import android.database.sqlite.SQLiteDatabase;

public final class e_2 implements i_2 {
    public final k_2 store;
    public final long threshold;

    public e_2(k_2 store, long threshold) {
        this.store = store;
        this.threshold = threshold;
    }

    @Override
    public final Object d(Object argument) {
        SQLiteDatabase db = (SQLiteDatabase) argument;
        String[] args = {String.valueOf(threshold)};
        db.delete("event_metadata", "event_id IN (SELECT _id FROM events WHERE timestamp_ms < ?)", args);
        return db.delete("events", "timestamp_ms < ?", args);
    }
}
