// Stand-in for Firebase Remote Config: one store per application, with the defaults, fetched and
// activated snapshots in memory and the fetch metadata in the app's preferences. It starts with the
// app's defaults (DefaultSettings(3)) as the defaults snapshot. Its executor runs work on the
// calling thread.
package flags;

import android.content.Context;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.compat.DefaultSettings;
import app.measurement.DirectExecutor;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import configstore.ConfigCache;
import configstore.ConfigSnapshot;
import configstore.ConfigGetter;
import configstore.FetchHandler;
import configstore.FetchMetadata;

public final class FlagStore {
    private static FlagStore instance;
    private final Context context;
    public final DirectExecutor executor = DirectExecutor.INSTANCE;
    public final ConfigCache defaultsCache = new ConfigCache(executor);
    public final ConfigCache activatedCache = new ConfigCache(executor);
    public final FetchHandler fetchHandler;
    public final ConfigGetter valueReader = new ConfigGetter(activatedCache, defaultsCache);

    private FlagStore(Context context) {
        this.context = context;
        FetchMetadata metadata = new FetchMetadata(context.getSharedPreferences("frc_firebase_settings", Context.MODE_PRIVATE));
        fetchHandler = new FetchHandler(metadata, new ConfigCache(executor), executor);
        JSONObject defaults = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : new DefaultSettings(3).entrySet()) {
                defaults.put(entry.getKey(), entry.getValue().toString());
            }
            defaultsCache.put(new ConfigSnapshot(defaults, ConfigSnapshot.defaultsFetchTime, new JSONArray(),
                    new JSONObject(), 0L));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The store of the running application (its context is taken from the process). */
    public static synchronized FlagStore getInstance() {
        Context app;
        try {
            // The application is found through ActivityThread by reflection; the real getInstance
            // uses the default FirebaseApp instead.
            app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application is running", e);
        }
        if (instance == null || instance.context != app) {
            instance = new FlagStore(app);
        }
        return instance;
    }

    public final boolean getBoolean(String key) {
        return valueReader.getBoolean(key);
    }

    /** Makes the fetched snapshot the activated one when it is newer; the task tells whether it did. */
    public final Task activate() {
        ConfigSnapshot fetched = ConfigGetter.readSnapshot(fetchHandler.fetchedCache);
        ConfigSnapshot activated = ConfigGetter.readSnapshot(activatedCache);
        // A fetched snapshot counts only when strictly newer here; the real activate accepts any
        // fetch time that differs from the activated one.
        if (fetched == null || (activated != null && !fetched.fetchTime.after(activated.fetchTime))) {
            return Tasks.forResult(Boolean.FALSE);
        }
        return activatedCache.put(fetched).continueWithTask(executor, task -> {
            if (task.isSuccessful()) {
                fetchHandler.fetchedCache.clear();
            }
            return Tasks.forResult(task.isSuccessful());
        });
    }
}
