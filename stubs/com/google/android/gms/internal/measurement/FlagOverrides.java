// Stand-in for parsed measurement flag overrides: flag values by package, then by flag name.
package com.google.android.gms.internal.measurement;

import java.util.Map;

public final class FlagOverrides {

    public final Map overrides;

    public FlagOverrides(Map overrides) {
        this.overrides = overrides;
    }
}
