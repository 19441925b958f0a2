// Stand-in for the transport runtime's Synchronizer: runs a critical section under its guard.
package sync;

public interface Guard {
    Object runGuarded(d2.b_2 section);
}
