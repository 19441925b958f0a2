// Stand-in for a measurement service component: it knows the service it belongs to.
package metrics;

public class MetricsComponent implements MetricsHost {
    public final MetricsService service;

    public MetricsComponent(MetricsService service) {
        this.service = service;
    }
}
