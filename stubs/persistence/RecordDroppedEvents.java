// Stand-in for the transport store's record of dropped events: adds count for source and reason.
package persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import runtime.DropReason;

public final class RecordDroppedEvents implements StoreFunction {
    public final long count;
    public final String logSource;
    public final DropReason reason;

    public RecordDroppedEvents(long count, String logSource, DropReason reason) {
        this.count = count;
        this.logSource = logSource;
        this.reason = reason;
    }

    @Override
    public final Object apply(Object argument) {
        SQLiteDatabase db = (SQLiteDatabase) argument;
        String[] key = {logSource, String.valueOf(reason.number)};
        long previous;
        try (Cursor cursor = db.rawQuery(
                "SELECT events_dropped_count FROM log_event_dropped WHERE log_source = ? AND reason = ?", key)) {
            previous = cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
        ContentValues values = new ContentValues();
        values.put("log_source", logSource);
        values.put("reason", reason.number);
        values.put("events_dropped_count", previous + count);
        db.insertWithOnConflict("log_event_dropped", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return null;
    }
}
