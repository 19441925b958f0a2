// Stand-in for the Play Core ReviewInfo: the confirmation intent (j) and whether the flow is a
// no-op (k).
package a3;

import android.app.PendingIntent;

public final class b_2 extends a_2 {
    public final PendingIntent j;
    public final boolean k;

    public b_2(PendingIntent j, boolean k) {
        this.j = j;
        this.k = k;
    }
}
