// Stand-in for Play Billing's purchases-updated receiver: c tells whether it is registered, d is
// the broadcast manager holding it. A PURCHASES_UPDATED broadcast (only a test sends one here)
// hands its response code and purchases to the billing manager.
package b0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import billing.BillingManager;

import com.android.billingclient.api.Purchase;
import com.lorvoro.mozhi101.shared.AppStore;
import com.google.android.gms.internal.play_billing.p_2;

import java.util.ArrayList;

import org.json.JSONException;

public final class m extends BroadcastReceiver {
    public boolean c;
    public AppStore d;
    public final BillingManager listener;

    public m(BillingManager listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.android.vending.billing.PURCHASES_UPDATED".equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        f_2 result = f_2.b();
        result.b = p_2.a(extras, "BillingBroadcastManager");
        result.c = p_2.c(extras, "BillingBroadcastManager");
        ArrayList purchases = new ArrayList();
        ArrayList<String> data = extras == null ? null : extras.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = extras == null ? null : extras.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        for (int i = 0; data != null && signatures != null && i < data.size() && i < signatures.size(); i++) {
            try {
                purchases.add(new Purchase(data.get(i), signatures.get(i)));
            } catch (JSONException e) {
                p_2.e("BillingBroadcastManager", "Got an exception trying to decode the purchase: " + e);
            }
        }
        listener.onPurchasesUpdated(result.a(), purchases);
    }
}
