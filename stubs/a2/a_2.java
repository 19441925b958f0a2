// Stand-in for the transport store's reader of dropped-event rows (log_source, reason, count)
// into client metrics.
package a2;

import android.database.Cursor;

import java.util.EnumMap;
import java.util.Map;

import c2.i_2;
import c2.k_2;
import z1.c_2;

public final class a_2 implements i_2 {
    public final k_2 store;
    public final Map counts;
    public final Object builder;
    public final int kind;

    public a_2(k_2 store, Map counts, Object builder, int kind) {
        this.store = store;
        this.counts = counts;
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public final Object d(Object argument) {
        Cursor cursor = (Cursor) argument;
        while (cursor.moveToNext()) {
            c_2 reason = c_2.REASON_UNKNOWN;
            for (c_2 value : c_2.values()) {
                if (value.number == cursor.getInt(1)) {
                    reason = value;
                }
            }
            Map<c_2, Long> bySource = (Map<c_2, Long>) counts.get(cursor.getString(0));
            if (bySource == null) {
                bySource = new EnumMap<>(c_2.class);
                counts.put(cursor.getString(0), bySource);
            }
            bySource.merge(reason, cursor.getLong(2), Long::sum);
        }
        return new z1.a_2(counts, store.k.a());
    }
}
