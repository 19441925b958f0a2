// Stand-in for a measurement-internal optional value that is present.
package com.google.android.gms.internal.measurement;

public final class a4_2 extends z3_2 {

    public final Object value;

    public a4_2(Object value) {
        this.value = value;
    }

    @Override
    public final Object a() {
        return value;
    }

    @Override
    public final boolean b() {
        return true;
    }
}
