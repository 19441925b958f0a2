// Stand-in for the Firebase Analytics connector's checks: BLOCKED_ORIGINS lists origins that may not log; the
// methods accept an event only when its name and param keys avoid the reserved prefixes.
package com.google.firebase.analytics;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ConnectorChecks {
    public static final Set<String> BLOCKED_ORIGINS = new HashSet<>(Arrays.asList("fcm", "fiam"));
    static final List<String> RESERVED_PREFIXES = Arrays.asList("firebase_", "google_", "ga_");

    /** True when name may be logged with params. */
    public static boolean isNameAllowed(Bundle params, String name) {
        return name != null && !name.isEmpty() && !reserved(name);
    }

    /** True when origin may log name with params. */
    public static boolean isEventAllowed(String origin, String name, Bundle params) {
        if (BLOCKED_ORIGINS.contains(origin)) {
            return false;
        }
        if (params != null) {
            for (String key : params.keySet()) {
                if (reserved(key)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean reserved(String text) {
        for (String prefix : RESERVED_PREFIXES) {
            if (text.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
