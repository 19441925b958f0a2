// Stand-in for the Play services Task implementation: completes once and runs its listeners and
// continuations on the executor they were given.
package taskapi;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import v2.a_2;
import v2.d_2;
import v2.f_2;
import v2.h_2;
import v2.i_2;
import v2.q_2;

public class PendingTask extends i_2 {
    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<d_2> listeners = new ArrayList<>();

    @Override
    public final synchronized boolean g() {
        return complete && exception == null;
    }

    @Override
    public final synchronized Object f() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    @Override
    public final synchronized Exception e() {
        return exception;
    }

    @Override
    public final PendingTask h(d_2 listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.b(this);
        return this;
    }

    public final void whenComplete(d_2 listener) {
        h(listener);
    }

    /** Calls the listener on the main thread once the task is complete. */
    public final PendingTask addCompleteListener(d_2 listener) {
        return h(task -> new Handler(Looper.getMainLooper()).post(() -> listener.b(task)));
    }

    /** Calls the listener on the main thread with the result once the task succeeds. */
    public final PendingTask addSuccessListener(f_2 listener) {
        return addCompleteListener(task -> {
            if (task.g()) {
                listener.d(task.f());
            }
        });
    }

    public final void setResult(Object value) {
        finish(value, null);
    }

    public final void setException(Exception error) {
        finish(null, error);
    }

    private void finish(Object value, Exception error) {
        List<d_2> pending;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = error;
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (d_2 listener : pending) {
            listener.b(this);
        }
    }

    /** On success runs step with the result; the returned task follows the step's task. */
    public final PendingTask thenOnSuccess(Executor executor, h_2 step) {
        PendingTask next = new q_2();
        h(task -> executor.execute(() -> {
            if (!task.g()) {
                next.setException(task.e());
                return;
            }
            try {
                step.f(task.f()).h(next::follow);
            } catch (RuntimeException error) {
                next.setException(error);
            }
        }));
        return next;
    }

    /** Runs continuation once this task is complete; the returned task follows the task it gives. */
    public final PendingTask continueWithTask(Executor executor, a_2 continuation) {
        PendingTask next = new q_2();
        h(task -> executor.execute(() -> {
            try {
                ((i_2) continuation.a(task)).h(next::follow);
            } catch (RuntimeException error) {
                next.setException(error);
            }
        }));
        return next;
    }

    private void follow(i_2 source) {
        if (source.g()) {
            setResult(source.f());
        } else {
            setException(source.e());
        }
    }
}
