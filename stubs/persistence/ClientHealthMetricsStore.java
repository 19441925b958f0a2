// Stand-in for the transport runtime's client health metrics store.
package persistence;

public interface ClientHealthMetricsStore {
}
