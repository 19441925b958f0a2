// Stand-in for Remote Config's value getter: reads a key from the activated values, then from the
// defaults.
package configstore;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.regex.Pattern;

import com.google.android.gms.tasks.Task;

public final class ConfigGetter {
    static final Pattern TRUE_VALUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    static final Pattern FALSE_VALUE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
    public final ConfigCache activatedCache;
    public final ConfigCache defaultsCache;
    public final List<BiConsumer<String, ConfigSnapshot>> listeners = new ArrayList<>();

    public ConfigGetter(ConfigCache activatedCache, ConfigCache defaultsCache) {
        this.activatedCache = activatedCache;
        this.defaultsCache = defaultsCache;
    }

    /** The cache's current snapshot, or null when it holds none or its task has not succeeded. */
    public static ConfigSnapshot readSnapshot(ConfigCache cache) {
        // A task that has not finished yet counts as no snapshot here, while the library's getter
        // blocks on the cache for a while before giving up.
        Task task = cache.get();
        return task.isSuccessful() ? (ConfigSnapshot) task.getResult() : null;
    }

    /** Tells the listeners that key was read from the activated snapshot. */
    public final void notifyListeners(ConfigSnapshot snapshot, String key) {
        if (snapshot == null) {
            return;
        }
        for (BiConsumer<String, ConfigSnapshot> listener : listeners) {
            listener.accept(key, snapshot);
        }
    }

    public final boolean getBoolean(String key) {
        String activated = readString(activatedCache, key);
        if (activated != null) {
            if (TRUE_VALUE.matcher(activated).matches()) {
                notifyListeners(readSnapshot(activatedCache), key);
                return true;
            }
            if (FALSE_VALUE.matcher(activated).matches()) {
                notifyListeners(readSnapshot(activatedCache), key);
                return false;
            }
        }
        String defaults = readString(defaultsCache, key);
        if (defaults != null) {
            if (TRUE_VALUE.matcher(defaults).matches()) {
                return true;
            }
            if (FALSE_VALUE.matcher(defaults).matches()) {
                return false;
            }
        }
        Log.w("FirebaseRemoteConfig", String.format("No value of type '%s' exists for parameter key '%s'.", "Boolean", key));
        return false;
    }

    private static String readString(ConfigCache cache, String key) {
        ConfigSnapshot snapshot = readSnapshot(cache);
        return snapshot == null ? null : snapshot.values.optString(key, null);
    }
}
