// Stand-in for the transport store's query of the contexts that have stored events.
package persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import transport.EventPriority;
import transport.TransportContext;

public final class LoadContextsWithEvents implements StoreFunction {
    public final int kind;

    public LoadContextsWithEvents(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object argument) {
        List<TransportContext> contexts = new ArrayList<>();
        try (Cursor cursor = ((SQLiteDatabase) argument).rawQuery("SELECT DISTINCT t.backend_name, t.priority, t.extras"
                + " FROM transport_contexts AS t JOIN events AS e ON e.context_id = t._id", new String[0])) {
            while (cursor.moveToNext()) {
                // Extras are read as a raw blob; the real store keeps them as Base64 text and
                // decodes them.
                contexts.add(new TransportContext(cursor.getString(0), cursor.getBlob(2), EventPriority.values()[cursor.getInt(1)]));
            }
        }
        return contexts;
    }
}
