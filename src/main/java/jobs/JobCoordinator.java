/*
 * Fixes at construction a load job's four executors, its completion listener, its release listener
 * and its pool. Every field is final, so a job never switches executors or listeners.
 * JobCoordinatorParams holds the same seven values in the same order.
 */
package jobs;

import com.bumptech.glide.load.engine.executor.GlideExecutor;
import pool.Pool;

/**
 * One load job: the executors it may run on, whom it tells when done, and the pool it came from.
 */
public final class JobCoordinator {
    public final GlideExecutor sourceExecutor;
    public final GlideExecutor diskCacheExecutor;
    public final GlideExecutor sourceUnlimitedExecutor;
    public final GlideExecutor animationExecutor;
    /**
     * Hears when the job finishes or is cancelled; releaseListener, by contrast, hears when
     * resources are released.
     */
    public final JobListener jobListener;
    public final ResourceReleaseListener releaseListener;
    public final Pool pool;

    /**
     * Stores each argument as given, with no null checks.
     */
    public JobCoordinator(GlideExecutor sourceExecutor, GlideExecutor diskCacheExecutor,
            GlideExecutor sourceUnlimitedExecutor, GlideExecutor animationExecutor, JobListener jobListener,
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
