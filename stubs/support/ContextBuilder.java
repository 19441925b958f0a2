// Stand-in for the transport context builder; backend name and priority are required.
package support;

import runtime.DeliveryContext;
import transport.EventPriority;

public final class ContextBuilder {
    public String backendName;
    public EventPriority priority;
    /**
     * Unlike the transport library's builder, this stub has no setExtras, so extras reaches build
     * null unless assigned directly.
     */
    public byte[] extras;

    public final ContextBuilder setBackendName(String backendName) {
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        this.backendName = backendName;
        return this;
    }

    public final ContextBuilder setPriority(EventPriority priority) {
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
        return this;
    }

    public final DeliveryContext build() {
        if (backendName == null || priority == null) {
            throw new IllegalStateException("Missing required properties:" + (backendName == null ? " backendName" : "")
                    + (priority == null ? " priority" : ""));
        }
        return new DeliveryContext(backendName, extras, priority);
    }
}
