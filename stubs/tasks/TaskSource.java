// Stand-in for Play Core's task completion source: completes its task once.
package tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completes its task once: a result or exception arriving after that is dropped.
 */
public final class TaskSource implements ResultCallback {
    private final TaskCompletionSource source = new TaskCompletionSource();
    public final Task task = source.getTask();

    public final void setResult(Object result) {
        source.trySetResult(result);
    }

    @Override
    public final void setException(Exception exception) {
        source.trySetException(exception);
    }
}
