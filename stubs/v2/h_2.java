// Stand-in for the Play services SuccessContinuation: turns a successful result into a new task.
package v2;

public interface h_2 {
    i_2 f(Object result);
}
