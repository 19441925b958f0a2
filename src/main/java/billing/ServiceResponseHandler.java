/*
 * Receives billing results for a BillingManager and logs them. A setup result also clears the
 * manager's initialized flag, and a successful setup starts a purchase query.
 */
package billing;

import app.analytics.AnalyticsHelper;

public final class ServiceResponseHandler {
    public final BillingManager manager;

    public ServiceResponseHandler(BillingManager manager) {
        this.manager = manager;
    }

    public final void onAckResponse(b0.f_2 billingResult) {
        AnalyticsHelper logger;
        String event;
        if (billingResult.b == 0) {
            logger = this.manager.logger;
            event = "iap2_ack_1";
        } else {
            logger = this.manager.logger;
            event = "iap2_ack_0";
        }
        logger.logEvent(event);
    }

    public final void onSetupResponse(b0.f_2 billingResult) {
        BillingManager billingManager;
        billingManager = this.manager;
        // Cleared before checking the result, so both success and failure let startConnection run
        // again.
        billingManager.initialized = false;
        if (billingResult.b == 0) {
            billingManager.logger.logEvent("iap2_setup_1");
            billingManager.queryPurchases();
            return;
        }
        billingManager.logger.logEvent("iap2_setup_0");
    }
}
