/*
 * Handles a product-details response for one requested SKU. It caches the first matching details
 * in BillingManager.skuDetailsCache and, when the purchase fragment is resumed, shows that
 * product's price in the purchase popup with a click listener that starts the purchase. A failed
 * response is logged with its code and turned into an error type for the listener.
 */
package billing;

import android.text.TextUtils;

import app.ui.lessons.PurchasePopup;
import app.ui.lessons.ShowMessageTask;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

import org.json.JSONObject;
import util.CollectionUtils;

public final class SkuDetailsHandler {
    public final BillingErrorHandler listener;
    public final BillingManager manager;
    public final String sku;

    public SkuDetailsHandler(BillingManager billingManager, String str, BillingErrorHandler billingErrorHandler) {
        this.manager = billingManager;
        this.sku = str;
        this.listener = billingErrorHandler;
    }

    public final void onSkuDetailsResponse(b0.f_2 result, ArrayList list) {
        int responseCode = result.b;
        BillingErrorHandler billingErrorHandler = this.listener;
        BillingManager billingManager = this.manager;
        // Only the first entry whose productId equals sku is used. If nothing matches, the method
        // returns silently with no error shown.
        if (responseCode == 0 && list != null) {
            for (SkuDetails skuDetails : (ArrayList<SkuDetails>) list) {
                if (skuDetails.b.optString("productId").equals(this.sku)) {
                    billingManager.skuDetailsCache.put(this.sku, skuDetails);
                    JSONObject json = skuDetails.b;
                    String productId = json.optString("productId");
                    String price = json.optString("price");
                    PurchaseManager purchaseManager = (PurchaseManager) billingErrorHandler.manager;
                    // The popup appears only when the fragment is resumed and both price and
                    // productId are non-empty. The entry is cached either way.
                    if (PurchaseManager.isFragmentResumed(purchaseManager) && !TextUtils.isEmpty(price) && !TextUtils.isEmpty(productId)) {
                        String category = (String) billingErrorHandler.context;
                        PurchaseClickListener purchaseClickListener = new PurchaseClickListener(billingErrorHandler, productId);
                        PurchasePopup purchasePopup = purchaseManager.popup;
                        // Posts to the UI thread when the settings require it, otherwise shows the
                        // popup directly.
                        if (purchasePopup.settings.shouldPostToUiThread()) {
                            purchasePopup.activity.runOnUiThread(new ShowMessageTask(purchasePopup, productId, price, category, purchaseClickListener));
                        } else {
                            purchasePopup.showMessage(productId, price, category, purchaseClickListener);
                        }
                        purchaseManager.analytics.logEvent("iap2_m_purchase");
                    }
                    return;
                }
            }
            return;
        }
        billingManager.logger.logEvent("iap2_s_query_0", CollectionUtils.mapOf("bil_res_code", String.valueOf(responseCode)));
        // Maps the response code to an error type: 2 gives type 2, -1 or -2 give type 3, and
        // anything else gives type 1. A code of 0 with a null list also lands here, as type 1.
        int errorType = 2;
        if (responseCode != 2) {
            errorType = (responseCode == -1 || responseCode == -2) ? 3 : 1;
        }
        billingErrorHandler.showErrorMessage(errorType);
    }
}
