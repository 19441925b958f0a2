// Stand-in for the measurement flag-override file cache: a holds the overrides once read.
package com.google.android.gms.internal.measurement;

public final class q3_2 {

    public static z3_2 a;
}
