/*
 * Callbacks PurchaseManager uses: delivery of owned SKUs, product loading, and the fragment that
 * gates error messages.
 */
package billing;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public interface BillingListener {
    void onSkuSelected(String skuGroup, String s1, ArrayList skus);

    void onProductsLoaded(List productIds);

    Fragment getFragment();
}
