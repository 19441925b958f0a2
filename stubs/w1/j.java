// Stand-in for the transport context as the event store reads it back.
package w1;

import transport.EventPriority;
import transport.TransportContext;

public final class j extends TransportContext {
    public j(String backendName, byte[] extras, EventPriority priority) {
        super(backendName, extras, priority);
    }
}
