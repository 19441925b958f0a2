// Stand-in for Remote Config's config cache client: keeps the latest container in memory (no file).
package configstore;

import java.util.concurrent.Executor;

import app.draw.TransportTask;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigCache {
    private final Executor executor;
    private Task current;

    public ConfigCache(Executor executor) {
        this.executor = executor;
    }

    /** The task of the latest snapshot; its result is null while nothing was stored. */
    public final synchronized Task get() {
        if (current == null) {
            current = Tasks.forResult(null);
        }
        return current;
    }

    public final Task put(ConfigSnapshot snapshot) {
        Task task = Tasks.forResult(null).onSuccessTask(executor, new TransportTask(7, snapshot));
        synchronized (this) {
            current = task;
        }
        return task;
    }

    public final synchronized void clear() {
        current = Tasks.forResult(null);
    }
}
