// Stand-in for Play Core's ReviewManager and its complete listener.
package handles;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import inappreview.InAppReviewConnector;

/**
 * With one argument, the review manager: target is the ReviewService and l the main-thread handler
 * the review flow reports on. With a kind, a complete listener: kind 13 drops the finished source
 * (argument) from the connector's (target) pending set.
 */
public final class ReviewHandle implements OnCompleteListener {
    public final Object target;
    public final Object argument;
    public final Handler mainHandler;

    public ReviewHandle(Object target) {
        this.target = target;
        this.argument = null;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public ReviewHandle(int kind, Object target, Object argument) {
        this.target = target;
        this.argument = argument;
        this.mainHandler = null;
    }

    @Override
    public final void onComplete(Task task) {
        InAppReviewConnector connector = (InAppReviewConnector) target;
        synchronized (connector.lock) {
            connector.pendingCallbacks.remove(argument);
        }
    }
}
