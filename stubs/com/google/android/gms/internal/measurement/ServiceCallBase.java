// Stand-in for the measurement service's abstract base of its binder-backed calls.
package com.google.android.gms.internal.measurement;

public abstract class ServiceCallBase {
}
