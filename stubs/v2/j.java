// Stand-in for the Play services TaskCompletionSource: a holds the task it completes.
package v2;

public final class j {
    public final q_2 a = new q_2();
}
