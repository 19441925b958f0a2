/*
 * Contract for pools that hand out instances and take them back.
 */
package pool;

public interface Pool {

    Object acquire();

    boolean release(Object instance);
}
