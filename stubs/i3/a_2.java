// Stand-in for the Firebase Analytics connector's checks: b lists origins that may not log; the
// methods accept an event only when its name and param keys avoid the reserved prefixes.
package i3;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class a_2 {
    public static final Set<String> b = new HashSet<>(Arrays.asList("fcm", "fiam"));
    static final List<String> RESERVED_PREFIXES = Arrays.asList("firebase_", "google_", "ga_");

    /** True when name may be logged with params. */
    public static boolean b(Bundle params, String name) {
        return name != null && !name.isEmpty() && !reserved(name);
    }

    /** True when origin may log name with params. */
    public static boolean a(String origin, String name, Bundle params) {
        if (b.contains(origin)) {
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
