// Stand-in for the transport event builder; transport name and payload are required.
package runtime;

import java.util.Map;

public final class EventBuilder {
    public Map metadata;
    public long eventMillis;
    public long uptimeMillis;
    public String transportName;
    public EncodedData payload;
    public Integer code;

    public final EventBuilder setTransportName(String transportName) {
        if (transportName == null) {
            throw new NullPointerException("Null transportName");
        }
        this.transportName = transportName;
        return this;
    }

    public final EventBuilder setPayload(EncodedData payload) {
        if (payload == null) {
            throw new NullPointerException("Null encodedPayload");
        }
        this.payload = payload;
        return this;
    }

    public final BuiltEvent build() {
        // Unset eventMillis and uptimeMillis pass here as zero, whereas the transport library's
        // builder also reports them as missing.
        if (transportName == null || payload == null || metadata == null) {
            throw new IllegalStateException("Missing required properties:" + (transportName == null ? " transportName" : "")
                    + (payload == null ? " encodedPayload" : "") + (metadata == null ? " autoMetadata" : ""));
        }
        return new BuiltEvent(transportName, payload, eventMillis, uptimeMillis, code, metadata);
    }
}
