// Stand-in for Play Billing's posted result tasks: kinds 0, 1 and 2 report a timed-out
// acknowledge, sku details query or purchases query; kind 4 hands a purchase flow result to the
// client's purchases listener.
package b0;

import billing.ServiceResponseHandler;
import billing.SkuDetailsHandler;

import com.google.android.gms.internal.play_billing.b_2;

public final class o_2 implements Runnable {
    public final int kind;
    public final c_2 client;
    public final Object target;

    public o_2(int kind, c_2 client, Object target) {
        this.kind = kind;
        this.client = client;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((ServiceResponseHandler) target).onAckResponse(i_2.l);
                return;
            case 1:
                ((SkuDetailsHandler) target).onSkuDetailsResponse(i_2.l, null);
                return;
            case 2:
                ((ServiceResponseHandler) target).manager.handlePurchases(b_2.n);
                return;
            default:
                client.listener.onPurchasesUpdated((f_2) target, null);
        }
    }
}
