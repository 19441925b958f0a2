// Stand-in for Play Billing's service calls run on the client's executor. No Play Store answers
// here: kind 0 (acknowledge) reports billing unavailable, kind 1 (buy intent) returns the
// unavailable response bundle, kind 2 (owned purchases) reports no purchases. Reports go to the
// main thread.
package b0;

import billing.ServiceResponseHandler;

import com.google.android.gms.internal.play_billing.b_2;

import java.util.concurrent.Callable;

public final class n_2 implements Callable {
    public final c_2 client;
    public final Object first;
    public final Object second;
    public final int kind;

    public n_2(c_2 client, Object first, Object second, int kind) {
        this.client = client;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0:
                client.c.post(() -> ((ServiceResponseHandler) second).onAckResponse(i_2.c));
                return null;
            case 1:
                return i_2.unavailable();
            default:
                // Reports b_2.n without any service call; the library queries the Play Store.
                client.c.post(() -> ((ServiceResponseHandler) second).manager.handlePurchases(b_2.n));
                return null;
        }
    }
}
