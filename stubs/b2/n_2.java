// Stand-in for the transport work initializer: reschedules every context with stored events.
package b2;

public final class n_2 {
    public final c2.d_2 b;
    public final d_2 c;

    public n_2(c2.k_2 store, d_2 scheduler) {
        this.b = store;
        this.c = scheduler;
    }
}
