// Stand-in for Remote Config's fetch handler. The backend is local: backendValues holds what it
// serves and backendReachable whether it answers.
package a4;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.draw.TaskDispatcher;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import configstore.ConfigCache;
import configstore.ConfigSnapshot;
import configstore.DrawScreen;

public final class k_2 extends DrawScreen {
    public final n_2 g;
    public final Map<String, String> backendValues = new HashMap<>();
    public boolean backendReachable = true;

    public k_2(n_2 metadata, ConfigCache fetchedCache, Executor executor) {
        super(metadata, fetchedCache, executor);
        this.g = metadata;
    }

    /**
     * Fetches unless the last successful fetch is younger than minimumIntervalSeconds; the outcome
     * of a fetch is recorded in the metadata.
     */
    public final Task b(long minimumIntervalSeconds, Task cachedTask, Map headers) {
        Date now = new Date();
        long lastFetch = g.a.getLong("last_fetch_time_in_millis", -1L);
        boolean fresh = g.a.getInt("last_fetch_status", 0) == -1 && lastFetch >= 0L
                && now.getTime() - lastFetch < minimumIntervalSeconds * 1000L;
        if (cachedTask.isSuccessful() && fresh) {
            return Tasks.forResult(null);
        }
        Task response;
        if (!backendReachable) {
            response = Tasks.forException(new z3.g_2(503, "The stand-in backend is not reachable.", 0));
        } else {
            try {
                response = fetchedCache.put(new ConfigSnapshot(new JSONObject(backendValues), now, new JSONArray(),
                        new JSONObject(), 0L));
            } catch (JSONException e) {
                response = Tasks.forException(e);
            }
        }
        return response.continueWithTask(executor, new TaskDispatcher(4, this, now));
    }
}
