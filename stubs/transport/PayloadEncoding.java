// Stand-in for the transport payload encoding (e.g. "proto").
package transport;

public final class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) {
        this.name = name;
    }
}
