/*
 * Pairs the disk store provider with the pool that a decode job uses; both are fixed at
 * construction.
 */
package jobs;

import common.DiskStoreProvider;
import pool.Pool;

/**
 * One decode job, with its disk cache and the pool it returns to.
 */
public final class DecodeJob {
    public final DiskStoreProvider diskProvider;
    public final Pool pool;

    public DecodeJob(DiskStoreProvider diskProvider, Pool pool) {
        this.diskProvider = diskProvider;
        this.pool = pool;
    }
}
