// Stand-in for the Play services Continuation: turns a complete task into a result or a task.
package v2;

public interface a_2 {
    Object a(i_2 task);
}
