package jobs;

import exec.WorkerExecutor;
import pool.Pool;

/**
 * Holds what a new JobCoordinator needs: its executors, listeners and pool.
 */
public final class JobCoordinatorParams {
    public final WorkerExecutor sourceExecutor;
    public final WorkerExecutor diskCacheExecutor;
    public final WorkerExecutor sourceUnlimitedExecutor;
    public final WorkerExecutor animationExecutor;
    public final JobListener jobListener;
    public final ResourceReleaseListener releaseListener;
    public final Pool pool;

    public JobCoordinatorParams(WorkerExecutor sourceExecutor, WorkerExecutor diskCacheExecutor,
            WorkerExecutor sourceUnlimitedExecutor, WorkerExecutor animationExecutor, JobListener jobListener,
            ResourceReleaseListener releaseListener, Pool pool) {
        this.sourceExecutor = sourceExecutor;
        this.diskCacheExecutor = diskCacheExecutor;
        this.sourceUnlimitedExecutor = sourceUnlimitedExecutor;
        this.animationExecutor = animationExecutor;
        this.jobListener = jobListener;
        this.releaseListener = releaseListener;
        this.pool = pool;
    }
}
