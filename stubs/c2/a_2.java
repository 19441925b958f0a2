// Stand-in for the transport event store's settings: d is how long events are kept (ms).
package c2;

public final class a_2 {
    public final long d;

    public a_2(long d) {
        this.d = d;
    }
}
