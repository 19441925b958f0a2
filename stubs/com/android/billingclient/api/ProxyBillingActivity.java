// Stand-in for Play Billing's ProxyBillingActivity, which would show the Play Store's buy screen.
// Without a Play Store no buy intent is ever given, so it is never started here.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
