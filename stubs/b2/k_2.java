// Stand-in for the transport uploader: its event store (c) and client health metrics store (i).
package b2;

public final class k_2 {
    public final c2.d_2 c;
    public final c2.c_2 i;

    public k_2(c2.k_2 store) {
        this.c = store;
        this.i = store;
    }
}
