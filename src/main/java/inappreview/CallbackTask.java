package inappreview;

import tasks.ResultCallback;

public abstract class CallbackTask implements Runnable {
	
    public final ResultCallback callback;

    /**
     * Represents a task with no callback.
     */
    public CallbackTask() {
        this.callback = null;
    }

    /**
     * Represents a Task with its own callback.
     */
    public CallbackTask(ResultCallback _callback) {
        this.callback = _callback;
    }

    /**
     * Subclass defines what happens when this Task executes.
     */
    public abstract void execute();

    /**
     * If an exception is thrown, and callback is not null, tell the callback by passing it the exception.
     */
    @Override
    public final void run() {
        // Only Exception is caught, so Errors still leave run. Without a callback the exception is
        // dropped.
        try {
            execute();
        } catch (Exception exception) {
            if (callback != null) {
                callback.setException(exception);
            }
        }
    }
}
