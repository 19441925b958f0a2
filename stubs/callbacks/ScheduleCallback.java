// Stand-in for the transport schedule callback; kind tells the caller that made it.
package callbacks;

public final class ScheduleCallback {
    public final int kind;

    public ScheduleCallback(int kind) {
        this.kind = kind;
    }
}
