// Stand-in for Remote Config's config cache client: keeps the latest container in memory (no file).
package configstore;

import java.util.concurrent.Executor;

import app.draw.TransportTask;
import com.google.android.gms.internal.measurement.v1_2;
import taskapi.PendingTask;

public final class ConfigCache {
    private final Executor executor;
    private PendingTask current;

    public ConfigCache(Executor executor) {
        this.executor = executor;
    }

    /** The task of the latest snapshot; its result is null while nothing was stored. */
    public final synchronized PendingTask get() {
        if (current == null) {
            current = v1_2.h(null);
        }
        return current;
    }

    public final PendingTask put(ConfigSnapshot snapshot) {
        PendingTask task = v1_2.h(null).thenOnSuccess(executor, new TransportTask(7, snapshot));
        synchronized (this) {
            current = task;
        }
        return task;
    }

    public final synchronized void clear() {
        current = v1_2.h(null);
    }
}
