/*
 * Mirrors DecodeJob field for field and carries the same provider and pool until a job is made
 * from them.
 */
package jobs;

import common.DiskStoreProvider;
import pool.Pool;

/**
 * Holds what a new DecodeJob needs.
 */
public final class DecodeJobParams {
    public final DiskStoreProvider diskProvider;
    public final Pool pool;

    public DecodeJobParams(DiskStoreProvider diskProvider, Pool pool) {
        this.diskProvider = diskProvider;
        this.pool = pool;
    }
}
