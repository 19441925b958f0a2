// Stand-in for a measurement-internal optional value that is present.
package com.google.android.gms.internal.measurement;

public final class Present extends Optional {

    public final Object value;

    public Present(Object value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return value;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }
}
