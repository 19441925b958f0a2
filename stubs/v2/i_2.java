// Stand-in for the Play services Task: a result that completes once, successfully or with an exception.
package v2;

public abstract class i_2 {
    /** True when the task completed without an exception. */
    public abstract boolean g();

    /** The result; throws when the task failed or is not complete. */
    public abstract Object f();

    /** The exception the task failed with, or null. */
    public abstract Exception e();

    /** Calls the listener once the task is complete (at once when it already is). */
    public abstract i_2 h(d_2 listener);
}
