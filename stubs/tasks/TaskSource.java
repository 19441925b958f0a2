// Stand-in for Play Core's task completion source: completes its task once.
package tasks;

/**
 * Completes its task once: a result or exception arriving after that is dropped.
 */
public final class TaskSource implements ResultCallback {
    public final v2.q_2 task = new v2.q_2();

    public final synchronized void setResult(Object result) {
        if (!task.g() && task.e() == null) {
            task.setResult(result);
        }
    }

    @Override
    public final synchronized void setException(Exception exception) {
        if (!task.g() && task.e() == null) {
            task.setException(exception);
        }
    }
}
