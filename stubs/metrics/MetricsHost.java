// Stand-in for the measurement service's scope object that components are created from.
package metrics;

public interface MetricsHost {
}
