// Stand-in for the transport store's query of the contexts that have stored events.
package f3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import transport.EventPriority;

public final class b_2 implements c2.i_2 {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object d(Object argument) {
        List<w1.j> contexts = new ArrayList<>();
        try (Cursor cursor = ((SQLiteDatabase) argument).rawQuery("SELECT DISTINCT t.backend_name, t.priority, t.extras"
                + " FROM transport_contexts AS t JOIN events AS e ON e.context_id = t._id", new String[0])) {
            while (cursor.moveToNext()) {
                contexts.add(new w1.j(cursor.getString(0), cursor.getBlob(2), EventPriority.values()[cursor.getInt(1)]));
            }
        }
        return contexts;
    }
}
