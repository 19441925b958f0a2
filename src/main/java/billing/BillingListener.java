package billing;

import androidx.fragment.app.p_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks from PurchaseManager to the screen that offers purchases.
 */
public interface BillingListener {
    void onSkuSelected(String skuGroup, String s1, ArrayList skus);

    void onProductsLoaded(List productIds);

    p_2 getFragment();
}
