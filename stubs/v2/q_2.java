// Stand-in for the Play services task implementation handed out by Tasks and TaskCompletionSource.
package v2;

public class q_2 extends taskapi.PendingTask {
}
