// Stand-in for the protobuf-lite message base: b gives the message's bytes.
package com.google.android.gms.internal.play_billing;

public abstract class i2_2 {
    public abstract byte[] b();
}
