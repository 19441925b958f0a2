// Stand-in for the transport context built for sending.
package runtime;

import support.ContextBuilder;
import transport.EventPriority;
import transport.TransportContext;

public final class DeliveryContext extends TransportContext {
    public DeliveryContext(String backendName, byte[] extras, EventPriority priority) {
        super(backendName, extras, priority);
    }

    public static ContextBuilder builder() {
        return new ContextBuilder();
    }
}
