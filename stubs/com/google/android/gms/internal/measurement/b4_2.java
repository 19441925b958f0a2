// Stand-in for a measurement-internal supplier: a gives its value.
package com.google.android.gms.internal.measurement;

public interface b4_2 {

    Object a();
}
