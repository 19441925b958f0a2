// Stand-in for a measurement-internal optional value: b tells whether a value is present, a gives it.
package com.google.android.gms.internal.measurement;

public abstract class z3_2 {

    public abstract Object a();

    public abstract boolean b();
}
