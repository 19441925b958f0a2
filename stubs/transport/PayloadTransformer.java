// Stand-in for the transport payload transformer (payload to bytes).
package transport;

public interface PayloadTransformer {
}
