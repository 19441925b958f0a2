// Stand-in for the CCT transport backend's settings: the request encoder (a) and read timeout (g).
package u1;

public final class d_2 {
    public final n3.a_2 a;
    public final int g;

    public d_2(n3.a_2 encoder, int readTimeout) {
        this.a = encoder;
        this.g = readTimeout;
    }
}
