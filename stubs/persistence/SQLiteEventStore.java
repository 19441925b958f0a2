// Stand-in for the transport runtime's SQLite event store: contexts, events and their metadata,
// and dropped-event counts. inTransaction runs a function in a transaction; the store is also the
// scheduler's guard.
package persistence;

import clock.TimeSource;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.Map;

import runtime.BuiltEvent;
import runtime.EncodedData;
import sync.Guard;
import transport.TransportContext;
import transport.TransportEvent;
import sync.CriticalSection;

public final class SQLiteEventStore implements ClientHealthMetricsStore, EventStore, Guard {
    private final SQLiteDatabase database;
    public final TimeSource clock;
    public final EventStoreConfig config;

    public SQLiteEventStore(SQLiteDatabase database, TimeSource clock, EventStoreConfig config) {
        this.database = database;
        this.clock = clock;
        this.config = config;
        database.execSQL("CREATE TABLE IF NOT EXISTS transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, extras BLOB, UNIQUE(backend_name, priority))");
        database.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL,"
                + " transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL,"
                + " payload_encoding TEXT, payload BLOB NOT NULL, code INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL,"
                + " name TEXT NOT NULL, value TEXT NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY(log_source, reason))");
        database.execSQL("CREATE TABLE IF NOT EXISTS global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
    }

    /**
     * Returns the database at once; the real store retries while the database is locked and gives
     * up after a timeout.
     */
    public final SQLiteDatabase getDb() {
        return database;
    }

    public final Object inTransaction(StoreFunction function) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final Object runGuarded(CriticalSection section) {
        return inTransaction(db -> section.execute());
    }

    /** "(1,2,3)" for the ids 1, 2 and 3. */
    public static String toIdList(Iterable ids) {
        StringBuilder list = new StringBuilder("(");
        for (Iterator it = ids.iterator(); it.hasNext(); ) {
            list.append(((Number) it.next()).longValue());
            if (it.hasNext()) {
                list.append(',');
            }
        }
        return list.append(')').toString();
    }

    public static Object tryWithCursor(Cursor cursor, StoreFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Stores a built event under its context; returns the event's row id. */
    public final long persist(TransportContext context, TransportEvent event) {
        // No storage-size check here; the real persist records a cache-full drop and returns -1
        // once the store is at its limit.
        BuiltEvent built = (BuiltEvent) event;
        return (Long) inTransaction(argument -> {
            SQLiteDatabase db = (SQLiteDatabase) argument;
            ContentValues contextValues = new ContentValues();
            contextValues.put("backend_name", context.backendName);
            contextValues.put("priority", context.priority.ordinal());
            // Extras are stored as a raw blob, not as the Base64 text the real store writes.
            contextValues.put("extras", context.extras);
            db.insertWithOnConflict("transport_contexts", null, contextValues, SQLiteDatabase.CONFLICT_IGNORE);
            long contextId = (Long) tryWithCursor(db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ?",
                    new String[] {context.backendName, String.valueOf(context.priority.ordinal())}),
                    cursor -> ((Cursor) cursor).moveToFirst() ? ((Cursor) cursor).getLong(0) : -1L);
            EncodedData payload = (EncodedData) built.payload;
            ContentValues eventValues = new ContentValues();
            eventValues.put("context_id", contextId);
            eventValues.put("transport_name", built.transportName);
            eventValues.put("timestamp_ms", built.eventMillis);
            eventValues.put("uptime_ms", built.uptimeMillis);
            eventValues.put("payload_encoding", payload.encoding.name);
            // The payload always goes inline; the real store moves payloads over a per-row size
            // limit into a separate table.
            eventValues.put("payload", payload.bytes);
            eventValues.put("code", built.code);
            long eventId = db.insert("events", null, eventValues);
            for (Map.Entry<String, String> entry : built.metadata.entrySet()) {
                ContentValues metadata = new ContentValues();
                metadata.put("event_id", eventId);
                metadata.put("name", entry.getKey());
                metadata.put("value", entry.getValue());
                db.insert("event_metadata", null, metadata);
            }
            return eventId;
        });
    }
}
