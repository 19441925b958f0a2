// Stand-in for Remote Config's fetch continuation: fetches unless the cached fetch is fresh.
package fetch;

import java.util.Map;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import configstore.DrawScreen;

public final class FetchStep implements Continuation {
    public final DrawScreen handler;
    public final long minimumIntervalSeconds;
    public final Map headers;

    public FetchStep(DrawScreen handler, long minimumIntervalSeconds, Map headers) {
        this.handler = handler;
        this.minimumIntervalSeconds = minimumIntervalSeconds;
        this.headers = headers;
    }

    @Override
    public final Object then(Task cachedTask) {
        return ((a4.k_2) handler).b(minimumIntervalSeconds, cachedTask, headers);
    }
}
