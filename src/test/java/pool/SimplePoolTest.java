/*
 * Runs the same scenario on SimplePool and SynchronizedPool, both with capacity 2. acquire on an
 * empty pool gives null, release adds objects until the pool is full, and acquire hands back the
 * most recently released object first.
 */
package pool;

import static org.junit.Assert.*;

import org.junit.Test;

public class SimplePoolTest {

    @Test
    public void poolsHandOutLastReleasedAndRefuseFullOrDuplicate() {
        for (SimplePool pool : new SimplePool[] {new SimplePool(2), new SynchronizedPool(2)}) {
            assertNull(pool.acquire());
            Object a = new Object(), b = new Object();
            assertTrue(pool.release(a));
            // Releasing an object that is already in the pool throws; releasing into a full pool
            // just returns false.
            assertThrows(IllegalStateException.class, () -> pool.release(a));
            assertTrue(pool.release(b));
            assertFalse(pool.release(new Object()));
            assertSame(b, pool.acquire());
            assertSame(a, pool.acquire());
            assertNull(pool.acquire());
        }
        assertThrows(IllegalArgumentException.class, () -> new SimplePool(0));
    }
}
