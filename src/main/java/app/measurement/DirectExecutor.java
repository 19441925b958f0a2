package app.measurement;

import java.util.concurrent.Executor;

/**
 * Runs each task immediately on the calling thread.
 */
public final class DirectExecutor implements Executor {

	public static final DirectExecutor INSTANCE = new DirectExecutor();

	@Override
	public final void execute(Runnable r) {

		// Runs synchronously, so any exception from the task reaches the caller.
		r.run();
	}

}
