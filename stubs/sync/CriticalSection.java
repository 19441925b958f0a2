// Stand-in for the transport runtime's Synchronizer.CriticalSection: work run under the store's guard.
package sync;

public interface CriticalSection {
    Object execute();
}
