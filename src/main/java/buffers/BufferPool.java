package buffers;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

/**
 * Reusable byte and int arrays, kept in Glide's LRU array pool.
 */
public final class BufferPool {
    public final LruArrayPool pool = new LruArrayPool();

    public final Object get(int size, Class type) {
        return pool.get(size, type);
    }

    public final void put(Object array) {
        pool.put(array);
    }
}
