// Stand-in for a transport event: the payload to send.
package transport;

public class TransportEvent {
    public final Object payload;

    public TransportEvent(Object payload) {
        this.payload = payload;
    }
}
