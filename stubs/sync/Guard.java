// Stand-in for the transport runtime's Synchronizer: runs a critical section under its guard.
package sync;

public interface Guard {
    Object runGuarded(CriticalSection section);
}
