package exec;

import java.util.concurrent.Executor;

/**
 * An executor that runs load jobs (source, disk cache, unlimited source or animation work).
 */
public interface WorkerExecutor extends Executor {
}
