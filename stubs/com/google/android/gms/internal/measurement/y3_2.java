// Stand-in for a measurement-internal optional value that is absent (j is the one instance).
package com.google.android.gms.internal.measurement;

public final class y3_2 extends z3_2 {

    public static final y3_2 j = new y3_2();

    @Override
    public final Object a() {
        throw new IllegalStateException("No value is present");
    }

    @Override
    public final boolean b() {
        return false;
    }
}
