// Stand-in for parsed measurement flag overrides: flag values by package, then by flag name.
package com.google.android.gms.internal.measurement;

import java.util.Map;

public final class o3_2 {

    public final Map overrides;

    public o3_2(Map overrides) {
        this.overrides = overrides;
    }
}
