/*
 * Static helpers for building string maps, testing whether two collections overlap, and building
 * billing log entries.
 */
package util;

import b0.f_2;
import b0.i_2;

import com.google.android.gms.internal.play_billing.t1_2;

import java.util.Collection;
import java.util.HashMap;

/**
 * Map and set helpers.
 */
public final class CollectionUtils {
    /** A map of the given keys and values, in pairs: mapOf("a", "1", "b", "2"). */
    public static HashMap mapOf(String... keysAndValues) {
        HashMap map = new HashMap();
        // The loop stops once no full pair remains, so an odd trailing key is dropped: mapOf("a",
        // "1", "b") gives {a=1}. A repeated key keeps its last value.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Whether owned holds at least one of wanted. */
    public static boolean containsAny(Collection owned, Collection wanted) {
        // An empty wanted collection returns false.
        for (Object item : wanted) {
            if (owned.contains(item)) {
                return true;
            }
        }
        return false;
    }

    /** The billing log entry of a call that failed: reason, API and result. */
    public static t1_2 billingFailure(int reason, int api, f_2 result) {
        return new t1_2(reason, api, result);
    }

    /** The billing log entry of a call that went through. */
    public static t1_2 billingSuccess(int api) {
        return new t1_2(0, api, i_2.j);
    }
}
