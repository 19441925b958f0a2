// Stand-in for a measurement-internal optional value: isPresent tells whether a value is present,
// get gives it.
package com.google.android.gms.internal.measurement;

public abstract class Optional {

    public abstract Object get();

    public abstract boolean isPresent();
}
