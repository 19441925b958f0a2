// Stand-in for Remote Config's fetch handler. The backend is local: backendValues holds what it
// serves and backendReachable whether it answers.
package configstore;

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

public final class FetchHandler {
    // 12 hours, in seconds.
    public static final long defaultMinimumFetchInterval = 43200L;
    public final FetchMetadata metadata;
    public final Map<String, String> customHeaders = new HashMap<>();
    public final ConfigCache fetchedCache;
    public final Executor executor;
    public final Map<String, String> backendValues = new HashMap<>();
    public boolean backendReachable = true;

    public FetchHandler(FetchMetadata metadata, ConfigCache fetchedCache, Executor executor) {
        this.metadata = metadata;
        this.fetchedCache = fetchedCache;
        this.executor = executor;
    }

    /**
     * Fetches unless the last successful fetch is younger than minimumIntervalSeconds; the outcome
     * of a fetch is recorded in the metadata.
     */
    public final Task fetch(long minimumIntervalSeconds, Task cachedTask, Map headers) {
        Date now = new Date();
        long lastFetch = metadata.preferences.getLong("last_fetch_time_in_millis", -1L);
        boolean fresh = metadata.preferences.getInt("last_fetch_status", 0) == -1 && lastFetch >= 0L
                && now.getTime() - lastFetch < minimumIntervalSeconds * 1000L;
        // No backoff end time is checked here, while the library fails a fetch made during its
        // backoff with a throttled exception.
        if (cachedTask.isSuccessful() && fresh) {
            return Tasks.forResult(null);
        }
        Task response;
        if (!backendReachable) {
            response = Tasks.forException(new ServerException(503, "The stand-in backend is not reachable.", 0));
        } else {
            try {
                // headers and customHeaders never reach the backend here, while the library sends
                // them with its fetch request.
                response = fetchedCache.put(new ConfigSnapshot(new JSONObject(backendValues), now, new JSONArray(),
                        new JSONObject(), 0L));
            } catch (JSONException e) {
                response = Tasks.forException(e);
            }
        }
        return response.continueWithTask(executor, new TaskDispatcher(4, this, now));
    }
}
