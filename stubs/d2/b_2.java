// Stand-in for the transport runtime's Synchronizer.CriticalSection: work run under the store's guard.
package d2;

public interface b_2 {
    Object c();
}
