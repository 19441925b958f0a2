// Stand-in for the protobuf-lite message base of transport payloads: toByteArray gives the
// message's bytes.
package transport;

public abstract class MessageLite {
    public abstract byte[] toByteArray();
}
