// Stand-in for the Play services Tasks helpers: f runs a callable on an executor, h and g give
// tasks already complete with a result or an exception.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import v2.q_2;

public final class v1_2 {
    public static q_2 f(Executor executor, Callable callable) {
        q_2 task = new q_2();
        executor.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception error) {
                task.setException(error);
            }
        });
        return task;
    }

    public static q_2 h(Object result) {
        q_2 task = new q_2();
        task.setResult(result);
        return task;
    }

    public static q_2 g(Exception error) {
        q_2 task = new q_2();
        task.setException(error);
        return task;
    }
}
