// Stand-in for an encoded transport payload: its encoding and bytes.
package runtime;

import transport.PayloadEncoding;

public final class EncodedData {
    public final PayloadEncoding encoding;
    public final byte[] bytes;

    public EncodedData(PayloadEncoding encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
