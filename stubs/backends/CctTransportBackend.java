// Stand-in for the CCT transport backend's settings: the request encoder and read timeout.
package backends;

import encoders.DataEncoder;

public final class CctTransportBackend {
    public final DataEncoder dataEncoder;
    public final int readTimeout;

    /**
     * The library's constructor also takes a context and two clocks.
     */
    public CctTransportBackend(DataEncoder encoder, int readTimeout) {
        this.dataEncoder = encoder;
        this.readTimeout = readTimeout;
    }
}
