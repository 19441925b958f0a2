package board;

import common.DiskStoreProvider;
import pool.Pool;

/**
 * Holds what a new FreestyleBoard (decode job) needs.
 */
public final class LetterGridView {
    public final DiskStoreProvider diskProvider;
    public final Pool pool;

    public LetterGridView(DiskStoreProvider diskProvider, Pool pool) {
        this.diskProvider = diskProvider;
        this.pool = pool;
    }
}
