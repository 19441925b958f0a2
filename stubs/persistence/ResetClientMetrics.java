// Stand-in for the transport store's reset of the client metrics: clears the dropped counts and
// notes when metrics were last uploaded.
package persistence;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class ResetClientMetrics implements StoreFunction {
    public final SQLiteEventStore store;
    public final int kind;

    public ResetClientMetrics(SQLiteEventStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object argument) {
        SQLiteDatabase db = (SQLiteDatabase) argument;
        db.delete("log_event_dropped", null, null);
        db.delete("global_log_event_state", null, null);
        ContentValues state = new ContentValues();
        state.put("last_metrics_upload_ms", store.clock.now());
        db.insert("global_log_event_state", null, state);
        return null;
    }
}
