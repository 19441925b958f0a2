/*
 * Thread-safe form of the array-backed pool. acquire and release each hold one shared lock object,
 * so concurrent calls cannot interleave on size or the slots.
 */
package pool;

public final class SynchronizedPool extends SimplePool {

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    public final Object lock = new Object();

    @Override
    public final Object acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public final boolean release(Object instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }
}
