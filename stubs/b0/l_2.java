// Stand-in for Play Billing's API-level helper: from API 33 a receiver is registered with an
// export flag, since the purchase updates come from another app.
package b0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class l_2 {
    public static void p(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Always passes the flag; the library checks for API 33 first.
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
