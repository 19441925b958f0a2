// Stand-in for the transport runtime component that sends events.
package runtime;

public interface DeliveryComponent {
}
