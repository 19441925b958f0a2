/*
 * Links a purchase screen to the application-wide billing manager, analytics and config held by
 * MPAppSession, and owns the PurchasePopup used for messages. startPurchase shows the popup. It
 * then either passes the group's already-owned SKUs to the listener or chooses one SKU of the
 * group and queries its inapp SkuDetails. Results and failures of that query are delivered to a
 * SkuDetailsHandler bound to a BillingErrorHandler for the group.
 */
package billing;

import app.analytics.AnalyticsHelper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.compat.BaseFragmentActivity;
import app.compat.SettingKeys;
import app.ui.lessons.PurchasePopup;
import core.Settings;

import b0.c_2;
import b0.f_2;
import b0.i_2;
import b0.o_2;

import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.mozhi101.shared.AppStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import u2.e4_2;
import util.CollectionUtils;

public final class PurchaseManager {
    public final Activity activity;
    public final BillingListener listener;
    public final BillingManager billingClient;
    public final AnalyticsHelper analytics;
    public final AppStore config;
    public final PurchasePopup popup;

    /**
     * The activity's Application must be an MPAppSession; billing, analytics and config all come
     * from it.
     */
    public PurchaseManager(BaseFragmentActivity activity, ViewGroup app_action_mode_bar, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        int mediaPlayerCount = MPAppSession.mediaPlayerCount;
        MPAppSession appSession = (MPAppSession) activity.getApplication();
        billingClient = appSession.getBilling();
        analytics = appSession.getAnalytics();
        config = appSession.getLetterConfig();
        // The popup receives the session's analytics object for two parameters, plus this manager.
        popup = new PurchasePopup(activity, app_action_mode_bar, appSession.getAnalytics(), appSession.getAnalytics(), this);
    }

    /**
     * A missing fragment counts as not resumed.
     */
    public static boolean isFragmentResumed(PurchaseManager manager) {
        Fragment fragment = manager.listener.getFragment();
        return fragment != null && fragment.isResumed();
    }

    public final void startPurchase(String letterGroup, final String s1) {
        // The popup appears before the outcome is known; the owned-SKU branch dismisses it again
        // and clears its text and category.
        popup.popupWindow.showAtLocation(popup.anchorView, Gravity.TOP, 0, 0);


        // If any SKUs of the group are already owned, the store query is skipped and they go
        // straight to the listener.
        final ArrayList skus = billingClient.getOwnedSkusInGroup(letterGroup);
        if (!skus.isEmpty()) {
            popup.messageText.setText("");
            popup.currentCategory = null;
            popup.popupWindow.dismiss();
            listener.onSkuSelected(letterGroup, s1, skus);
        } else {
            Activity activity = this.activity;
            activity.getApplicationContext();
            // The group must exist in SettingKeys.letterGroups with at least one SKU, or the
            // lookups below throw.
            List<String> skuList = (List) SettingKeys.letterGroups.get(letterGroup);
            int mediaPlayerCount = MPAppSession.mediaPlayerCount;
            MPAppSession appSession = (MPAppSession) activity.getApplication();


            String skuToGet;

            // The analytics object must also be a Settings. Example: with no owned SKUs,
            // isAlphanumericFirst true and a group containing portuguese.alphanum, that SKU is
            // selected; otherwise the group's first SKU is queried.
            if (((HashSet) appSession.getBilling().getOwnedSkus()).isEmpty()
                    && ((Settings) appSession.getAnalytics()).isAlphanumericFirst()
                    && skuList.contains("portuguese.alphanum")) {
                skuToGet = "portuguese.alphanum";
            } else {
                skuToGet = skuList.get(0);
            }

            BillingErrorHandler errorHandler = new BillingErrorHandler(this, letterGroup);

            {
                // Query Google Play Billing

                c_2 client = billingClient.billingClient;
                // When client.a() returns false, error 1 is shown here and execution still
                // continues to the query below.
                if (!client.a()) {
                    errorHandler.showErrorMessage(1);
                }

                List<String> mSkuIdsArray = Arrays.asList(skuToGet);
                ArrayList list = new ArrayList();
                list.addAll(mSkuIdsArray);
                SkuDetailsHandler skuDetailsResponseListener = new SkuDetailsHandler(billingClient, skuToGet, errorHandler);

                String type = "inapp";

                // Failures detected here log an entry and call the same listener at once with a
                // null list.
                if (!client.a()) {
                    AppStore sink = client.f;
                    f_2 result = i_2.k;
                    sink.logFailedCall(CollectionUtils.billingFailure(2, 8, result));
                    skuDetailsResponseListener.onSkuDetailsResponse(result, null);
                } else {
                    if (TextUtils.isEmpty(type)) {
                        com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Please fix the input params. SKU type can't be empty.");
                        AppStore sink = client.f;
                        f_2 result = i_2.e;
                        sink.logFailedCall(CollectionUtils.billingFailure(49, 8, result));
                        skuDetailsResponseListener.onSkuDetailsResponse(result, null);
                    } else {
                        f_2 result;
                        // The query is handed to client.e with 30000, an o_2 built from the
                        // listener, and client.b(). When client.e returns null, client.c()
                        // supplies the result, which is logged with code 25 and passed to the
                        // listener.
                        if (client.e(new e4_2(client, type, list, skuDetailsResponseListener), 30000L, new o_2(1, client, skuDetailsResponseListener), client.b()) == null) {
                            result = client.c();
                            AppStore sink = client.f;
                            sink.logFailedCall(CollectionUtils.billingFailure(25, 8, result));
                            skuDetailsResponseListener.onSkuDetailsResponse(result, null);
                        }
                    }
                }
            }
        }
    }
}
