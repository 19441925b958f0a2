// Stand-in for Play Billing's BillingFlowParams: a whether the sku names a package, b the account
// id, c the profile id, d the update params, e the product details list, f the sku details list,
// g whether the offer is personalized.
package b0;

import com.google.android.gms.internal.play_billing.q2_2;

import java.util.ArrayList;

public final class e_2 {
    public boolean a;
    public String b;
    public String c;
    public d_2 d;
    public q2_2 e;
    public ArrayList f;
    public boolean g;
}
