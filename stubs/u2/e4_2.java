// Stand-in for Play Billing's sku details query run on the client's executor. No Play Store
// answers here, so it reports billing unavailable and no details on the main thread.
package u2;

import b0.c_2;
import b0.i_2;

import billing.SkuDetailsHandler;

import java.util.List;
import java.util.concurrent.Callable;

public final class e4_2 implements Callable {
    public final c_2 client;
    public final String type;
    public final List skus;
    public final SkuDetailsHandler listener;

    public e4_2(c_2 client, String type, List skus, SkuDetailsHandler listener) {
        this.client = client;
        this.type = type;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Object call() {
        // Type and skus are ignored and no service is queried, so the listener always gets a null
        // list.
        client.c.post(() -> listener.onSkuDetailsResponse(i_2.c, null));
        return null;
    }
}
