// Stand-in for the transport store's reset of the client metrics: clears the dropped counts and
// notes when metrics were last uploaded.
package c2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class g_2 implements i_2 {
    public final k_2 store;
    public final int kind;

    public g_2(k_2 store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public final Object d(Object argument) {
        SQLiteDatabase db = (SQLiteDatabase) argument;
        db.delete("log_event_dropped", null, null);
        db.delete("global_log_event_state", null, null);
        ContentValues state = new ContentValues();
        state.put("last_metrics_upload_ms", store.k.a());
        db.insert("global_log_event_state", null, state);
        return null;
    }
}
