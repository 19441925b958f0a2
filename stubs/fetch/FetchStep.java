// Stand-in for Remote Config's fetch continuation: fetches unless the cached fetch is fresh.
package fetch;

import java.util.Map;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import configstore.FetchHandler;

public final class FetchStep implements Continuation {
    public final FetchHandler handler;
    public final long minimumIntervalSeconds;
    public final Map headers;

    public FetchStep(FetchHandler handler, long minimumIntervalSeconds, Map headers) {
        this.handler = handler;
        this.minimumIntervalSeconds = minimumIntervalSeconds;
        this.headers = headers;
    }

    @Override
    public final Object then(Task cachedTask) {
        return handler.fetch(minimumIntervalSeconds, cachedTask, headers);
    }
}
