/*
 * One-method callback through which a failing step passes on its exception.
 */
package tasks;

/**
 * The side of a task that a failing step reports its exception to.
 */
public interface ResultCallback {
    void setException(Exception exception);
}
