/*
 * Tracks which in-app products the user owns and drives the purchase UI from Play Billing results.
 * The constructor starts a connection with startConnection; a successful setup reported to
 * ServiceResponseHandler.onSetupResponse calls queryPurchases. Purchase lists from queryPurchases
 * and onPurchasesUpdated go through handlePurchases. That method checks each purchase's signature,
 * updates ownedSkus, acknowledges it if needed, and tells either the active purchase flow
 * (pendingCallback) or the lessons menu (fallbackListener). The initialized flag is shared with
 * ServiceResponseHandler so that setup runs only once at a time. pendingCallback lasts for one
 * purchase update.
 */
package billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import app.analytics.AnalyticsHelper;
import app.compat.SettingKeys;
import app.ui.lessons.LessonsMenuFragment;
import app.ui.lessons.PurchasePopup;

import b0.h_2;
import b0.i_2;
import b0.l_2;
import b0.m;
import b0.n_2;
import b0.o_2;

import com.android.billingclient.api.Purchase;
import com.lorvoro.portuguese101.R;
import com.lorvoro.mozhi101.shared.AppStore;
import com.google.android.gms.internal.play_billing.o2_2;
import com.google.android.gms.internal.play_billing.p_2;
import com.google.android.gms.internal.play_billing.q2_2;

import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import util.CollectionUtils;

public final class BillingManager {
    /**
     * Gets the menu refresh after a verified purchase, but only when pendingCallback is null. It
     * is cast to LessonsMenuFragment at that point.
     */
    public BillingListener fallbackListener;
    /**
     * Set by startConnection before setup begins and cleared by
     * ServiceResponseHandler.onSetupResponse. It blocks a second setup while one is pending and
     * allows a retry once a result is reported.
     */
    public boolean initialized;
    /**
     * The purchase flow in progress. Its manager is cast to PurchaseManager and its context to the
     * category string. onPurchasesUpdated clears it after every update, so each flow gets at most
     * one update.
     */
    public BillingErrorHandler pendingCallback;
    public final b0.c_2 billingClient;
    /**
     * Supplies the public key for signature checks. Its manager field is the logger used when
     * verification throws.
     */
    public final BillingErrorHandler signatureVerifier;
    public final AnalyticsHelper logger;
    /**
     * Product ids of purchases whose signature verified. Ids are removed again when a later
     * purchase listing them takes the non-verifying branch.
     */
    public final HashSet ownedSkus = new HashSet();
    /**
     * Filled by SkuDetailsHandler, keyed by the SKU it was asked for.
     */
    public final HashMap skuDetailsCache = new HashMap();

    /**
     * The verifier is built before the context check, so a null context still creates it and then
     * throws. With a context, connection setup starts immediately.
     */
    public BillingManager(Context context, AnalyticsHelper logger) {
        signatureVerifier = new BillingErrorHandler(context, logger);
        if (context != null) {
            b0.c_2 billingClientImpl = new b0.c_2(context, this);
            this.billingClient = billingClientImpl;
            this.logger = logger;
            startConnection();
            return;
        }
        throw new IllegalArgumentException("Please provide a valid Context.");
    }

    /**
     * ownedSkus is assigned at construction, so this returns the live set. Callers see later
     * additions and removals.
     */
    public final Set getOwnedSkus() {
        if (ownedSkus == null) {
            queryPurchases();
        }
        return ownedSkus;
    }

    /**
     * Handles each purchase in turn: reads its product ids, either verifies it or treats it as
     * pending, and updates ownedSkus and the UI. A null list is only logged.
     */
    public final void handlePurchases(List list) {
        int state;
        if (list == null) {
            logger.logEvent("iap2_null");
            return;
        }
        for (Purchase purchase : (List<Purchase>) list) {
            // Reads ids from the productIds array, or from the single productId when the array key
            // is absent. If neither key is present the list stays empty, and the purchase still
            // runs through the steps below with no ids.
            ArrayList productIds = new ArrayList();
            JSONObject json = purchase.c;
            if (json.has("productIds")) {
                JSONArray idsArray = json.optJSONArray("productIds");
                if (idsArray != null) {
                    for (int i = 0; i < idsArray.length(); i++) {
                        productIds.add(idsArray.optString(i));
                    }
                }
            } else if (json.has("productId")) {
                productIds.add(json.optString("productId"));
            }
            logger.logEvent("m_ia_sk_c", CollectionUtils.mapOf("sk_count", String.valueOf(productIds.size())));
            // A missing purchaseState defaults to 1. Only the value 4 selects state 2, so every
            // other value goes to signature verification; for example, 0 or 1 gives state 1.
            int purchaseState = json.optInt("purchaseState", 1);
            if (purchaseState != 4) {
                state = 1;
            } else {
                state = 2;
            }
            if (state == 1) {
                boolean verified;
                try {
                    // Checks an RSA SHA-1 signature over the bytes of purchase.a against
                    // purchase.b decoded from Base64. Any exception, such as a key that fails to
                    // load or bad Base64, counts as unverified and is logged.
                    PublicKey key = signatureVerifier.loadPublicKey();
                    Signature signature = Signature.getInstance("SHA1withRSA");
                    signature.initVerify(key);
                    signature.update(purchase.a.getBytes());
                    verified = signature.verify(Base64.decode(purchase.b, 0));
                } catch (Exception e) {
                    ((AnalyticsHelper) signatureVerifier.manager).logEvent("iap2_m_verify_exc");
                    verified = false;
                }
                if (verified) {
                    ownedSkus.addAll(productIds);
                    Iterator it = productIds.iterator();
                    while (it.hasNext()) {
                        String sku = (String) it.next();
                        // For each id, the active purchase flow takes priority over
                        // fallbackListener. The flow always logs the purchase, but the popup is
                        // cleared and dismissed only while the fragment is resumed.
                        if (pendingCallback != null) {
                            PurchaseManager purchaseManager = (PurchaseManager) pendingCallback.manager;
                            purchaseManager.analytics.logEvent("iap2_purchase_1");
                            if (PurchaseManager.isFragmentResumed(purchaseManager)) {
                                List skus = Arrays.asList(sku);
                                purchaseManager.listener.onProductsLoaded(skus);
                                PurchasePopup purchasePopup = purchaseManager.popup;
                                purchasePopup.messageText.setText("");
                                purchasePopup.currentCategory = null;
                                purchasePopup.popupWindow.dismiss();
                            }
                        } else if (fallbackListener != null) {
                            LessonsMenuFragment lessonsMenuFragment = (LessonsMenuFragment) fallbackListener;
                            Arrays.asList(sku);
                            // The adapter gets the whole owned set, not just this id, and is then
                            // redrawn.
                            lessonsMenuFragment.adapter.completedLetters = lessonsMenuFragment.billing.getOwnedSkus();
                            lessonsMenuFragment.adapter.notifyDataSetChanged();
                        }
                    }
                    // Acknowledges only when the JSON says acknowledged is false. A missing key
                    // counts as already acknowledged. The token comes from "token", falling back
                    // to "purchaseToken".
                    if (!json.optBoolean("acknowledged", true)) {
                        String purchaseToken = json.optString("token", json.optString("purchaseToken"));
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        ServiceResponseHandler serviceResponseHandler = new ServiceResponseHandler(this);
                        b0.a_2 ackParams = new b0.a_2(1);
                        ackParams.b = purchaseToken;
                        logger.logEvent("iap2_ack");
                        b0.c_2 client = this.billingClient;
                        // Each failing branch logs a failure through client.f and passes the same
                        // result to onAckResponse, which logs success or failure by its code. An
                        // empty token is caught by the second check.
                        if (!client.a()) {
                            AppStore billingLogger = client.f;
                            b0.f_2 result = i_2.k;
                            billingLogger.logFailedCall(CollectionUtils.billingFailure(2, 3, result));
                            serviceResponseHandler.onAckResponse(result);
                        } else if (TextUtils.isEmpty(ackParams.b)) {
                            p_2.e("BillingClient", "Please provide a valid purchase token.");
                            AppStore billingLogger2 = client.f;
                            b0.f_2 result2 = i_2.h;
                            billingLogger2.logFailedCall(CollectionUtils.billingFailure(26, 3, result2));
                            serviceResponseHandler.onAckResponse(result2);
                        } else if (!client.l) {
                            AppStore billingLogger3 = client.f;
                            b0.f_2 result3 = i_2.b;
                            billingLogger3.logFailedCall(CollectionUtils.billingFailure(27, 3, result3));
                            serviceResponseHandler.onAckResponse(result3);
                        } else {
                            // The request goes to client.e with a 30000 ms argument. A null return
                            // counts as failure and is reported with the result of client.c().
                            if (client.e(new n_2(client, ackParams, serviceResponseHandler, 0), 30000L, new o_2(0, client, serviceResponseHandler), client.b()) == null) {
                                b0.f_2 result4 = client.c();
                                client.f.logFailedCall(CollectionUtils.billingFailure(25, 3, result4));
                                serviceResponseHandler.onAckResponse(result4);
                            }
                        }
                    }
                } else {
                    // An unverified purchase adds no ids and shows the failure message.
                    logger.logEvent("iap2_m_verify_0");
                    notifyPurchaseFailure();
                }
            } else {
                // Purchases that skip verification (state 2) lose their ids from the owned set
                // before the pending handling below.
                ownedSkus.removeAll(productIds);
                int purchaseState2 = json.optInt("purchaseState", 1);
                if (purchaseState2 != 4) {
                    state = 1;
                } else {
                    state = 2;
                }
                if (state == 2) {
                    logger.logEvent("iap2_pending");
                    // For a pending purchase the popup stays open. It shows the pending text under
                    // the category taken from pendingCallback.context.
                    if (pendingCallback != null) {
                        PurchaseManager purchaseManager2 = (PurchaseManager) pendingCallback.manager;
                        if (PurchaseManager.isFragmentResumed(purchaseManager2)) {
                            String message = purchaseManager2.activity.getResources().getString(R.string.iap_purchase_pending);
                            String category = (String) pendingCallback.context;
                            purchaseManager2.popup.showMessageOnUi(message, category, "iap2_m_pending");
                        }
                    }
                } else {
                    logger.logEvent("iap2_unknown");
                    notifyPurchaseFailure();
                }
            }
        }
    }

    /**
     * Does nothing without a pending flow. With one, the failure is always logged, but the message
     * appears only while the fragment is resumed.
     */
    public final void notifyPurchaseFailure() {
        BillingErrorHandler billingErrorHandler = this.pendingCallback;
        if (billingErrorHandler != null) {
            PurchaseManager purchaseManager = (PurchaseManager) billingErrorHandler.manager;
            purchaseManager.analytics.logEvent("iap2_purchase_0");
            if (PurchaseManager.isFragmentResumed(purchaseManager)) {
                purchaseManager.popup.showMessageOnUi(purchaseManager.activity.getResources().getString(R.string.iap_purchase_failure), (String) billingErrorHandler.context, "iap2_m_purchase_0");
            }
        }
    }

    /**
     * Keeps the order of the group's list. For example, group [a, b, c] with owned {c, a} gives
     * [a, c]. An unknown group gives an empty list.
     */
    public final ArrayList getOwnedSkusInGroup(String group) {
        List list = (List) SettingKeys.letterGroups.get(group);
        Set ownedSkus = getOwnedSkus();
        ArrayList result = new ArrayList();
        if (ownedSkus != null && list != null) {
            for (Object sku : list) {
                if (((HashSet) ownedSkus).contains(sku)) {
                    result.add(sku);
                }
            }
        }
        return result;
    }

    /**
     * Starts a connection first if needed. A setup that succeeds later calls this method again
     * through onSetupResponse.
     */
    public final void queryPurchases() {
        b0.c_2 client = this.billingClient;
        if (!client.a()) {
            startConnection();
        }
        ServiceResponseHandler serviceResponseHandler = new ServiceResponseHandler(this);
        // Every failing branch falls through to the handlePurchases call at the end. A successful
        // hand-off to client.e returns without calling it.
        if (!client.a()) {
            client.f.logFailedCall(CollectionUtils.billingFailure(2, 9, i_2.k));
        } else if (TextUtils.isEmpty("inapp")) {
            p_2.e("BillingClient", "Please provide a valid product type.");
            client.f.logFailedCall(CollectionUtils.billingFailure(50, 9, i_2.f));
        } else if (client.e(new n_2(client, "inapp", serviceResponseHandler, 2), 30000L, new o_2(2, client, serviceResponseHandler), client.b()) == null) {
            b0.f_2 result = client.c();
            client.f.logFailedCall(CollectionUtils.billingFailure(25, 9, result));
        } else {
            return;
        }
        o2_2 emptyPurchases = q2_2.k;
        handlePurchases(com.google.android.gms.internal.play_billing.b_2.n);
    }

    /**
     * The initialized guard makes repeat calls no-ops until onSetupResponse clears it.
     */
    public final void startConnection() {
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        b0.c_2 client = this.billingClient;
        ServiceResponseHandler serviceResponseHandler = new ServiceResponseHandler(this);
        // Each early branch reports through onSetupResponse, which clears initialized so a later
        // call can try again.
        if (client.a()) {
            p_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            client.f.logSucceededCall(CollectionUtils.billingSuccess(6));
            serviceResponseHandler.onSetupResponse(i_2.j);
        } else if (client.a == 1) {
            p_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
            client.f.logFailedCall(CollectionUtils.billingFailure(37, 6, i_2.d));
            serviceResponseHandler.onSetupResponse(i_2.d);
        } else if (client.a == 3) {
            p_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            client.f.logFailedCall(CollectionUtils.billingFailure(38, 6, i_2.k));
            serviceResponseHandler.onSetupResponse(i_2.k);
        } else {
            // client.a is set to 1 before binding and reset to 0 on every bind failure below.
            client.a = 1;
            AppStore receiverHolder = client.d;
            IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            m receiverManager = (m) receiverHolder.data;
            Context context = (Context) receiverHolder.context;
            // receiverManager.c makes sure the receiver is registered only once. On API 33 and
            // above registration goes through l_2.p, otherwise through Context.registerReceiver.
            if (!receiverManager.c) {
                if (Build.VERSION.SDK_INT >= 33) {
                    l_2.p(context, (m) receiverManager.d.data, intentFilter);
                } else {
                    context.registerReceiver((m) receiverManager.d.data, intentFilter);
                }
                receiverManager.c = true;
            }
            p_2.d("BillingClient", "Starting in-app billing setup.");
            // The same h_2 object is passed to bindService, and it holds the response handler.
            client.h = new h_2(client, serviceResponseHandler);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // Error code reported when the billing service cannot be bound
            int errorCode = 1;
            // Only the first resolved service is checked, and it must belong to
            // com.android.vending and have a class name. errorCode becomes 41 if nothing resolves,
            // 40 for a wrong package or missing name, and 39 if binding is refused. It stays 1 if
            // that first entry has a null ServiceInfo.
            List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && className != null) {
                        ComponentName componentName = new ComponentName(packageName, className);
                        Intent intent2 = new Intent(intent);
                        intent2.setComponent(componentName);
                        intent2.putExtra("playBillingLibraryVersion", client.b);
                        // On a successful bind this returns without calling onSetupResponse, so
                        // initialized stays set here.
                        if (client.e.bindService(intent2, client.h, 1)) {
                            p_2.d("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        p_2.e("BillingClient", "Connection to Billing service is blocked.");
                        errorCode = 39;
                    } else {
                        p_2.e("BillingClient", "The device doesn't have valid Play Store.");
                        errorCode = 40;
                    }
                }
            } else {
                errorCode = 41;
            }
            client.a = 0;
            p_2.d("BillingClient", "Billing service unavailable on device.");
            AppStore billingLogger = client.f;
            b0.f_2 billingSetupUnavailable = i_2.c;
            billingLogger.logFailedCall(CollectionUtils.billingFailure(errorCode, 6, billingSetupUnavailable));
            serviceResponseHandler.onSetupResponse(billingSetupUnavailable);
        }
    }

    /**
     * Response code 0 passes the list to handlePurchases. Code 1 is logged as a cancel and any
     * other code as a failure, and both show the failure message. pendingCallback is cleared in
     * every case.
     */
    public final void onPurchasesUpdated(b0.f_2 billingResult, List list) {
        int responseCode = billingResult.b;
        AnalyticsHelper analyticsLogger = logger;
        if (responseCode == 0) {
            analyticsLogger.logEvent("iap2_update_1");
            handlePurchases(list);
        } else {
            if (responseCode == 1) {
                analyticsLogger.logEvent("iap2_cancel");
            } else {
                analyticsLogger.logEvent("iap2_update_0");
            }
            notifyPurchaseFailure();
        }
        pendingCallback = null;
    }
}
