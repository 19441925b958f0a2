// Stand-in for Play Billing's API log entry: reason (0 for a success), the API it is about and
// the result it gave.
package com.google.android.gms.internal.play_billing;

import b0.f_2;

public final class t1_2 {
    public final int reason;
    public final int api;
    public final f_2 result;

    public t1_2(int reason, int api, f_2 result) {
        this.reason = reason;
        this.api = api;
        this.result = result;
    }
}
