/*
 * Starts a purchase when a view is clicked. It logs the click, looks up cached SkuDetails for its
 * SKU and assembles purchase parameters and a request Bundle. It then waits up to five seconds for
 * the billing service's reply and starts ProxyBillingActivity with the returned PendingIntent. The
 * helper must be a BillingErrorHandler built with a PurchaseManager and a category string, because
 * onClick casts its fields to those types. Inside the launch step, failure branches log an entry
 * to the client's sink and post their result to the client's handler, and the end of onClick
 * reports a non-zero result through the billing manager.
 */
package billing;

import util.Casts;

import app.analytics.AnalyticsHelper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import b0.i_2;
import b0.n_2;
import b0.o_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.lorvoro.mozhi101.shared.AppStore;
import com.google.android.gms.internal.play_billing.o2_2;
import com.google.android.gms.internal.play_billing.p_2;
import com.google.android.gms.internal.play_billing.q2_2;
import com.google.android.gms.internal.play_billing.t1_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;
import util.CollectionUtils;

public final class PurchaseClickListener implements View.OnClickListener {
    public final BillingErrorHandler helper;
    public final String sku;

    /**
     * helper supplies the PurchaseManager and the category; sku is the key into the billing
     * manager's SkuDetails cache.
     */
    public PurchaseClickListener(BillingErrorHandler helper, String sku) {
        this.helper = helper;
        this.sku = sku;
    }

    @Override
    public final void onClick(View vw) {
        PurchaseManager manager = (PurchaseManager) helper.manager;
        manager.analytics.logEvent("purchase");
        manager = (PurchaseManager) helper.manager;
        BillingManager billingManager = manager.billingClient;
        Activity activity = manager.activity;
        String category = (String) helper.context;

        // getClass() works as a null check, throwing NullPointerException before a null manager
        // can be captured in the new handler.
        manager.getClass();
        BillingErrorHandler errorHandler = new BillingErrorHandler(manager, category);

        // If this SKU's details were never cached, the click does nothing beyond the purchase
        // event already logged.
        SkuDetails skuDetails = (SkuDetails) billingManager.skuDetailsCache.get(sku);
        if (skuDetails != null) {
            // Installed before any billing call, so it is in place on every branch below,
            // including the one where client.a() is false.
            billingManager.pendingCallback = errorHandler;

            b0.c_2 client = billingManager.billingClient;
            boolean ready = client.a();
            AnalyticsHelper logger = billingManager.logger;
            // When client.a() returns false, no purchase is attempted: iap2_purchase_billing_0 is
            // logged, the failure is reported and startConnection is called.
            if (!ready) {
                logger.logEvent("iap2_purchase_billing_0");
                billingManager.notifyPurchaseFailure();
                billingManager.startConnection();
            } else {
                // The purchase is described as a list of SkuDetails, and this listener puts
                // exactly one entry in it.
                ArrayList detailsList = new ArrayList();
                detailsList.add(skuDetails);
                boolean hasDetails = !detailsList.isEmpty();
                if (!hasDetails) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                if (!hasDetails) {
                    throw null;
                }
                if (detailsList.contains(null)) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
                // With several entries, each must share the first entry's type and package name; a
                // play_pass_subs entry on either side skips the comparison. For example, an inapp
                // entry together with a subs entry throws "SKUs should have the same type."
                if (detailsList.size() > 1) {
                    skuDetails = (SkuDetails) detailsList.get(0);
                    String skuType = skuDetails.getType();
                    int sz2 = detailsList.size();
                    for (int i = 0; i < sz2; i++) {
                        SkuDetails detail = (SkuDetails) detailsList.get(i);
                        if (!skuType.equals("play_pass_subs") && !detail.getType().equals("play_pass_subs") && !skuType.equals(detail.getType())) {
                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }
                    // Package names come from the raw JSON held in b; through optString, a missing
                    // field reads as an empty string.
                    String checkPackageName = skuDetails.b.optString("packageName");
                    sz2 = detailsList.size();
                    for (int i = 0; i < sz2; i++) {
                        SkuDetails detail = (SkuDetails) detailsList.get(i);
                        if (!skuType.equals("play_pass_subs") && !detail.getType().equals("play_pass_subs") && !checkPackageName.equals(detail.b.optString("packageName"))) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }

                b0.e_2 params = new b0.e_2();
                // True only when the first entry's JSON has a non-empty packageName; this flag
                // alone decides hasParams further down.
                params.a = hasDetails && !((SkuDetails) detailsList.get(0)).b.optString("packageName").isEmpty();
                params.b = null;
                params.c = null;
                boolean hasOldSku = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
                boolean hasToken = !TextUtils.isEmpty(null);
                if (hasOldSku && hasToken) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                // The launch code reads b and then a as prorationMode, c as oldSkuPurchaseToken
                // and d as originalExternalTransactionId. The zeros and nulls set here mean none
                // of these keys is added.
                b0.d_2 oldData = new b0.d_2();
                oldData.c = null;
                oldData.a = 0;
                oldData.b = 0;
                oldData.d = null;
                params.d = oldData;
                // params.f holds a copy of the list, and the launch code copies it again into
                // skuList.
                params.f = new ArrayList(detailsList);
                params.g = false;
                o2_2 emptyProducts = q2_2.k;
                // params.e is what the launch code iterates and checks as the product list, next
                // to the SkuDetails list.
                params.e = com.google.android.gms.internal.play_billing.b_2.n;

                // Launch the billing flow for the selected SKU
                boolean clientReady = client.a();
                // Every outcome except a successful startActivity posts its result to this
                // handler, unless the thread was interrupted.
                Handler handler = client.c;
                b0.f_2 result;
                // Every failure path logs CollectionUtils.billingFailure(code, 2, result) to client.f
                // and posts result to the handler. Codes: 2 not ready, 9 subscriptions unsupported, 18 extra params
                // unsupported, 19 multi-item unsupported, 20 product details unsupported, 21 offer
                // tokens unsupported, 5 exception, 4 timeout, 3 non-zero service response.
                launch: {
                    // The labelled blocks act as early exits. break launch skips the shared
                    // logging at the end; it is used by the success path and by the non-zero
                    // response path, which logs and posts on its own. break failure and falling
                    // out of the timeout block both lead to one entry built from failureCode.
                    AppStore sink;
                    t1_2 entry;
                    if (!clientReady) {
                        sink = client.f;
                        result = i_2.k;
                        entry = CollectionUtils.billingFailure(2, 2, result);
                    } else {
                        ArrayList skuList = new ArrayList();
                        skuList.addAll(params.f);
                        q2_2 products = params.e;
                        Iterator skuIterator = skuList.iterator();
                        // Only the first SKU sets productId, skuType and the package name; any
                        // later SKUs travel in additionalSkus.
                        SkuDetails firstSku = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                        Iterator productIterator = products.iterator();
                        Casts.castToUnbuiltType(productIterator.hasNext() ? productIterator.next() : null);
                        // getClass() throws NullPointerException if skuList was empty and firstSku
                        // is therefore null.
                        firstSku.getClass();
                        JSONObject skuJson = firstSku.b;
                        String productId = skuJson.optString("productId");
                        String skuType = firstSku.getType();
                        // Only type "subs" depends on client.i; an inapp SKU goes straight on to
                        // the parameter checks.
                        if (skuType.equals("subs") && !client.i) {
                            p_2.e("BillingClient", "Current client doesn't support subscriptions.");
                            sink = client.f;
                            result = i_2.m;
                            entry = CollectionUtils.billingFailure(9, 2, result);
                        } else {
                            b0.d_2 updateParams = params.d;
                            // True when any optional purchase field is set. With the values built
                            // in onClick every field except params.a is empty, so a SKU with a
                            // non-empty packageName makes this true and then requires client.k.
                            boolean hasParams = !(params.b == null
                                                  && params.c == null
                                                  && updateParams.d == null
                                                  && updateParams.a == 0
                                                  && updateParams.b == 0
                                                  && !params.a
                                                  && !params.g);
                            if (hasParams && !client.k) {
                                p_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                                sink = client.f;
                                result = i_2.g;
                                entry = CollectionUtils.billingFailure(18, 2, result);
                            } else if (skuList.size() > 1 && !client.p) {
                                p_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                                sink = client.f;
                                result = i_2.n;
                                entry = CollectionUtils.billingFailure(19, 2, result);
                            } else if (products.isEmpty() || client.q) {
                                int failureCode;
                                // Each break failure leaves sink, result and failureCode set for
                                // the single entry built after this block; the timeout path sets
                                // them just before the block ends.
                                failure: {
                                    Callable buyIntentCallable;
                                    // With client.k, the request carries a Bundle of extras and an
                                    // API level chosen below. Without it, an n_2 callable is built
                                    // from only client, productId and skuType.
                                    if (client.k) {
                                        boolean pendingPurchases = client.l;
                                        boolean alternativeBilling = client.s;
                                        Bundle bundle = new Bundle();
                                        // Every request Bundle starts with client.b under
                                        // playBillingLibraryVersion.
                                        bundle.putString("playBillingLibraryVersion", client.b);
                                        b0.d_2 prorationParams = params.d;
                                        int replaceMode = prorationParams.b;
                                        // A non-zero b wins over a, and at most one prorationMode
                                        // is written. For example, b = 0 and a = 3 write 3; b = 5
                                        // and a = 3 write 5; both zero write nothing.
                                        if (replaceMode != 0) {
                                            bundle.putInt("prorationMode", replaceMode);
                                        } else {
                                            int prorationMode = prorationParams.a;
                                            if (prorationMode != 0) {
                                                bundle.putInt("prorationMode", prorationMode);
                                            }
                                        }
                                        // These optional strings are added only when non-empty, so
                                        // none of these keys ever carries an empty string.
                                        if (!TextUtils.isEmpty(params.b)) {
                                            bundle.putString("accountId", params.b);
                                        }
                                        if (!TextUtils.isEmpty(params.c)) {
                                            bundle.putString("obfuscatedProfileId", params.c);
                                        }
                                        if (params.g) {
                                            bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                        }
                                        if (!TextUtils.isEmpty((String) params.d.c)) {
                                            bundle.putString("oldSkuPurchaseToken", (String) params.d.c);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("oldSkuPurchaseId", null);
                                        }
                                        if (!TextUtils.isEmpty((String) params.d.d)) {
                                            bundle.putString("originalExternalTransactionId", (String) params.d.d);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("paymentsPurchaseParams", null);
                                        }
                                        // client.l and client.s are written as flags only when
                                        // true; a false value leaves the key absent.
                                        if (pendingPurchases) {
                                            bundle.putBoolean("enablePendingPurchases", true);
                                        }
                                        if (alternativeBilling) {
                                            bundle.putBoolean("enableAlternativeBilling", true);
                                        }
                                        List productList;
                                        if (!skuList.isEmpty()) {
                                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                            ArrayList<String> offerIdTokens = new ArrayList<>();
                                            ArrayList<String> offerIds = new ArrayList<>();
                                            ArrayList<Integer> offerTypes = new ArrayList<>();
                                            ArrayList<String> serializedDocIds = new ArrayList<>();
                                            boolean hasOfferIdToken = false;
                                            boolean hasOfferId = false;
                                            boolean hasOfferType = false;
                                            boolean hasSerializedDocId = false;
                                            // Every per-SKU list except skuDetailsTokens gets one
                                            // entry per SKU, empty or not, so those lists stay
                                            // index-aligned with skuList. skuDetailsTokens
                                            // collects only non-empty tokens.
                                            for (Object item : skuList) {
                                                SkuDetails detail = (SkuDetails) item;
                                                boolean noDetailsToken = detail.b.optString("skuDetailsToken").isEmpty();
                                                JSONObject detailJson = detail.b;
                                                if (!noDetailsToken) {
                                                    skuDetailsTokens.add(detailJson.optString("skuDetailsToken"));
                                                }
                                                String offerIdToken = detailJson.optString("offerIdToken");
                                                // Falls back to the offer_id_token key when
                                                // offerIdToken is missing or empty.
                                                if (offerIdToken.isEmpty()) {
                                                    offerIdToken = detailJson.optString("offer_id_token");
                                                }
                                                String offerId = detailJson.optString("offer_id");
                                                int offerType = detailJson.optInt("offer_type");
                                                String serializedDocId = detailJson.optString("serializedDocid");
                                                offerIdTokens.add(offerIdToken);
                                                // Each has flag turns true once any SKU supplies a
                                                // non-empty value, or a non-zero offer_type. A list
                                                // is put in the Bundle only when its flag is set, so
                                                // lists with only empty values are left out.
                                                hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                                offerIds.add(offerId);
                                                hasOfferId |= !TextUtils.isEmpty(offerId);
                                                offerTypes.add(Integer.valueOf(offerType));
                                                hasOfferType |= offerType != 0;
                                                hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                                                serializedDocIds.add(serializedDocId);
                                            }
                                            productList = products;
                                            if (!skuDetailsTokens.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                            }
                                            // Example: with two SKUs where only the second has an
                                            // offerIdToken, SKU_OFFER_ID_TOKEN_LIST is ["",
                                            // token]. Offer ids, types and docids stay out if both
                                            // SKUs lack them.
                                            if (hasOfferIdToken) {
                                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                            }
                                            if (hasOfferId) {
                                                bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                            }
                                            if (hasOfferType) {
                                                bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                            }
                                            if (hasSerializedDocId) {
                                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                            }
                                            // SKUs after the first are listed in order with their
                                            // types; three SKUs give two-element additionalSkus
                                            // and additionalSkuTypes lists.
                                            if (skuList.size() > 1) {
                                                ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                                                ArrayList<String> additionalSkuTypes = new ArrayList<>(skuList.size() - 1);
                                                for (int index = 1; index < skuList.size(); index++) {
                                                    additionalSkus.add(((SkuDetails) skuList.get(index)).b.optString("productId"));
                                                    additionalSkuTypes.add(((SkuDetails) skuList.get(index)).getType());
                                                }
                                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                            }
                                        } else {
                                            productList = products;
                                            ArrayList<String> additionalSkus = new ArrayList<>(productList.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(productList.size() - 1);
                                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                            ArrayList<String> offerIdTokens = new ArrayList<>();
                                            ArrayList<String> serializedDocIds = new ArrayList<>();
                                            if (productList.size() > 0) {
                                                Casts.castToUnbuiltType(productList.get(0));
                                                throw null;
                                            }
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                            if (!skuDetailsTokens.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                            }
                                            if (!serializedDocIds.isEmpty()) {
                                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                            }
                                            if (!additionalSkus.isEmpty()) {
                                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                            }
                                        }
                                        // Checked after the Bundle is filled, because
                                        // SKU_OFFER_ID_TOKEN_LIST is present only when some SKU
                                        // had an offer token; such a request needs client.n.
                                        if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.n) {
                                            sink = client.f;
                                            result = i_2.o;
                                            failureCode = 21;
                                            break failure;
                                        }
                                        boolean hasSkuPackageName;
                                        // hasSkuPackageName feeds the API level choice below.
                                        if (!TextUtils.isEmpty(skuJson.optString("packageName"))) {
                                            bundle.putString("skuPackageName", skuJson.optString("packageName"));
                                            hasSkuPackageName = true;
                                        } else {
                                            hasSkuPackageName = false;
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("accountName", null);
                                        }
                                        // A PROXY_PACKAGE extra on the calling Activity's intent
                                        // is forwarded along with that package's versionName. A
                                        // package that cannot be found is recorded as "package not
                                        // found" instead of failing the launch, and a null intent
                                        // leads only to the p_2.e call.
                                        Intent intent = activity.getIntent();
                                        if (intent == null) {
                                            p_2.e("BillingClient", "Activity's intent is null.");
                                        } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                            String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                                            bundle.putString("proxyPackage", stringExtra);
                                            try {
                                                bundle.putString("proxyPackageVersion",
                                                        client.e.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                            } catch (PackageManager.NameNotFoundException e) {
                                                bundle.putString("proxyPackageVersion", "package not found");
                                            }
                                        }
                                        // The level is chosen in this order: 17 when client.q is
                                        // set and the product list is non-empty, else 15 when
                                        // client.o is set and the SKU has a package name, else 9
                                        // when client.l is set, else 6. Example: q false, o true
                                        // and packageName set give 15.
                                        int apiVersion = client.q && !productList.isEmpty() ? 17
                                                : client.o && hasSkuPackageName ? 15
                                                : client.l ? 9 : 6;
                                        buyIntentCallable = new b0.p_2(client, apiVersion, productId, skuType, params, bundle);
                                    } else {
                                        buyIntentCallable = new n_2(client, productId, skuType, 1);
                                    }
                                    // client.e receives the callable, 5000 and the handler; the
                                    // returned Future is then awaited for at most 5000 ms on the
                                    // calling thread.
                                    Future buyIntentFuture = client.e(buyIntentCallable, 5000L, null, handler);
                                    Exception timeoutError;
                                    timeout: {
                                        try {
                                            Bundle buyIntentBundle = (Bundle) buyIntentFuture.get(5000L, TimeUnit.MILLISECONDS);
                                            // A non-zero code from the reply Bundle becomes a
                                            // result carrying that code and p_2.c's message. It is
                                            // logged with failure code 3 and posted here, and
                                            // break launch then skips the shared tail so it is not
                                            // logged twice.
                                            int responseCode = p_2.a(buyIntentBundle, "BillingClient");
                                            String debugMessage = p_2.c(buyIntentBundle, "BillingClient");
                                            if (responseCode != 0) {
                                                p_2.e("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                                b0.f_2 failureResult = b0.f_2.b();
                                                failureResult.b = responseCode;
                                                failureResult.c = debugMessage;
                                                result = failureResult.a();
                                                client.f.logFailedCall(CollectionUtils.billingFailure(3, 2, result));
                                                // Thread.interrupted() also clears the thread's
                                                // interrupt flag, so this check consumes it.
                                                if (!Thread.interrupted()) {
                                                    handler.post(new o_2(4, client, result));
                                                }
                                                break launch;
                                            }
                                            // On code 0, the PendingIntent stored under BUY_INTENT
                                            // is passed to ProxyBillingActivity, which is started
                                            // from the caller's Activity.
                                            Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                            intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                            activity.startActivity(intent);
                                        } catch (TimeoutException | CancellationException e) {
                                            timeoutError = e;
                                            break timeout;
                                        } catch (Exception e) {
                                            p_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                            sink = client.f;
                                            result = i_2.k;
                                            failureCode = 5;
                                            break failure;
                                        }
                                        // Reached only when startActivity returned normally; break
                                        // launch then skips the failure tail.
                                        result = i_2.j;
                                        break launch;
                                    }
                                    p_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", timeoutError);
                                    sink = client.f;
                                    result = i_2.l;
                                    failureCode = 4;
                                }
                                // Builds the entry for the offer-token, exception and timeout
                                // exits of the failure block.
                                entry = CollectionUtils.billingFailure(failureCode, 2, result);
                            } else {
                                p_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                sink = client.f;
                                result = i_2.p;
                                entry = CollectionUtils.billingFailure(20, 2, result);
                            }
                        }
                    }
                    // Shared tail for every exit that did not break out of launch: the entry goes
                    // to the sink, then result is posted unless the thread was interrupted.
                    sink.logFailedCall(entry);
                    if (!Thread.interrupted()) {
                        handler.post(new o_2(4, client, result));
                    }
                }
                // On the non-zero-reply path, result.b holds the service's response code. Whenever
                // it is non-zero after launch, iap2_launch_0 is logged and notifyPurchaseFailure
                // is called.
                if (result.b != 0) {
                    logger.logEvent("iap2_launch_0");
                    billingManager.notifyPurchaseFailure();
                }
            }
        }
    }
}
