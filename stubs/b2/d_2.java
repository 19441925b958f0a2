// Stand-in for the transport work scheduler: schedules the upload of a context's events.
package b2;

public interface d_2 {
    void a(w1.j context, int attempt, boolean force);
}
