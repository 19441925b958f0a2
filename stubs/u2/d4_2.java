// Stand-in for the Firebase Analytics measurement service: one instance per process, holding its log.
package u2;

import android.content.Context;

public final class d4_2 {

    public static volatile d4_2 instance;

    public final i3_2 r = new i3_2();

    public static d4_2 s(Context context, Object options, Object initTime) {
        if (instance == null) {
            synchronized (d4_2.class) {
                if (instance == null) {
                    instance = new d4_2();
                }
            }
        }
        return instance;
    }

    public static void k(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
