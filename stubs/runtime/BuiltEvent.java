// Stand-in for the transport event as stored: name, encoded payload, times, code and metadata.
package runtime;

import java.util.Map;

import transport.TransportEvent;

public final class BuiltEvent extends TransportEvent {
    public final String transportName;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Integer code;
    public final Map<String, String> metadata;

    public BuiltEvent(String transportName, EncodedData payload, long eventMillis, long uptimeMillis, Integer code,
            Map<String, String> metadata) {
        super(payload);
        this.transportName = transportName;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.code = code;
        this.metadata = metadata;
    }
}
