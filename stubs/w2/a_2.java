// Stand-in for the Play Core app-update info: availability (a, 2 = available), the immediate-update
// intent and whether it was started (h).
package w2;

import android.app.PendingIntent;

public final class a_2 {
    public final int a;
    public final PendingIntent immediateIntent;
    public boolean h;

    public a_2(int a, PendingIntent immediateIntent) {
        this.a = a;
        this.immediateIntent = immediateIntent;
    }

    /** The intent that starts an update of the given type, or null when none is offered. */
    public final PendingIntent a(j options) {
        return options.type == 1 ? immediateIntent : null;
    }
}
