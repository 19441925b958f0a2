// Stand-in for a measurement-internal supplier: get gives its value.
package com.google.android.gms.internal.measurement;

public interface Supplier {

    Object get();
}
