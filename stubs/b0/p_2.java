// Stand-in for Play Billing's extended buy-intent call: with no Play Store it returns the
// billing-unavailable response bundle.
package b0;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class p_2 implements Callable {
    public final c_2 client;
    public final int apiVersion;
    public final String productId;
    public final String skuType;
    public final e_2 params;
    public final Bundle extras;

    public p_2(c_2 client, int apiVersion, String productId, String skuType, e_2 params, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.productId = productId;
        this.skuType = skuType;
        this.params = params;
        this.extras = extras;
    }

    @Override
    public Object call() {
        // Ignores every stored argument; the library's task sends them to the billing service.
        return i_2.unavailable();
    }
}
