// Stand-in for the transport runtime's SQLite event store: contexts, events and their metadata,
// and dropped-event counts. c runs a function in a transaction; it is also the scheduler's guard.
package c2;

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

public final class k_2 implements c_2, d_2, Guard {
    private final SQLiteDatabase database;
    public final e2.b_2 k;
    public final a_2 m;

    public k_2(SQLiteDatabase database, e2.b_2 clock, a_2 config) {
        this.database = database;
        this.k = clock;
        this.m = config;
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

    public final SQLiteDatabase a() {
        return database;
    }

    public final Object c(i_2 function) {
        SQLiteDatabase db = a();
        db.beginTransaction();
        try {
            Object result = function.d(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final Object runGuarded(d2.b_2 section) {
        return c(db -> section.c());
    }

    /** "(1,2,3)" for the ids 1, 2 and 3. */
    public static String f(Iterable ids) {
        StringBuilder list = new StringBuilder("(");
        for (Iterator it = ids.iterator(); it.hasNext(); ) {
            list.append(((Number) it.next()).longValue());
            if (it.hasNext()) {
                list.append(',');
            }
        }
        return list.append(')').toString();
    }

    public static Object g(Cursor cursor, i_2 function) {
        try {
            return function.d(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Stores a built event under its context; returns the event's row id. */
    public final long persist(TransportContext context, TransportEvent event) {
        BuiltEvent built = (BuiltEvent) event;
        return (Long) c(argument -> {
            SQLiteDatabase db = (SQLiteDatabase) argument;
            ContentValues contextValues = new ContentValues();
            contextValues.put("backend_name", context.backendName);
            contextValues.put("priority", context.priority.ordinal());
            contextValues.put("extras", context.extras);
            db.insertWithOnConflict("transport_contexts", null, contextValues, SQLiteDatabase.CONFLICT_IGNORE);
            long contextId = (Long) g(db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ?",
                    new String[] {context.backendName, String.valueOf(context.priority.ordinal())}),
                    cursor -> ((Cursor) cursor).moveToFirst() ? ((Cursor) cursor).getLong(0) : -1L);
            EncodedData payload = (EncodedData) built.payload;
            ContentValues eventValues = new ContentValues();
            eventValues.put("context_id", contextId);
            eventValues.put("transport_name", built.transportName);
            eventValues.put("timestamp_ms", built.eventMillis);
            eventValues.put("uptime_ms", built.uptimeMillis);
            eventValues.put("payload_encoding", payload.encoding.name);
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
