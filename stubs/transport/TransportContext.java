// Stand-in for the transport context: the backend an event goes to, its extras and priority, as
// sent and as the event store reads it back.
package transport;

public class TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final EventPriority priority;

    public TransportContext(String backendName, byte[] extras, EventPriority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}
