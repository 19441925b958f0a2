// Stand-in for a measurement-internal optional value that is absent (INSTANCE is the one instance).
package com.google.android.gms.internal.measurement;

public final class Absent extends Optional {

    public static final Absent INSTANCE = new Absent();

    @Override
    public final Object get() {
        throw new IllegalStateException("No value is present");
    }

    @Override
    public final boolean isPresent() {
        return false;
    }
}
