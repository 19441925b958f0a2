// Stand-in for the measurement flag-override file cache: overrides holds them once read.
package com.google.android.gms.internal.measurement;

public final class FlagOverridesCache {

    public static Optional overrides;
}
