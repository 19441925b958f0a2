// Stand-in for the Play Billing client (BillingClientImpl). There is no Play Store here: the
// billing service never binds, so the client stays not ready (a is its connection state: 0
// disconnected, 1 connecting, 2 connected, 3 closed) and the callers' own checks report each call's
// failure through their handlers. It answers unpaid; only a test's own purchase broadcast to the
// receiver reaches the billing manager. The feature flags (i ... s) are those a bound service
// would have granted, so they stay off.
package b0;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import billing.BillingManager;

import com.lorvoro.mozhi101.shared.AppStore;
import com.google.android.gms.internal.play_billing.p_2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class c_2 {
    public int a;
    public final String b = "6.0.1";
    public final Handler c = new Handler(Looper.getMainLooper());
    public final AppStore d;
    public final Context e;
    public final AppStore f;
    public h_2 h;
    public boolean i;
    public boolean k;
    public boolean l;
    public boolean n;
    public boolean o;
    public boolean p;
    public boolean q;
    public boolean s;
    public final BillingManager listener;
    public ExecutorService executor;

    public c_2(Context context, BillingManager listener) {
        this.e = context.getApplicationContext();
        this.listener = listener;
        m receiver = new m(listener);
        this.d = new AppStore(this.e, receiver);
        receiver.d = this.d;
        this.f = new AppStore(this.e, null);
    }

    /** Whether the billing service is connected. */
    public final boolean a() {
        return a == 2 && h != null;
    }

    /** The handler that results of a call made on this thread are posted to. */
    public final Handler b() {
        return Looper.myLooper() == null ? c : new Handler(Looper.myLooper());
    }

    /** The result given when a service call could not be started. */
    public final f_2 c() {
        return (a == 0 || a == 3) ? i_2.k : i_2.i;
    }

    /**
     * Runs a service call on the client's executor. If it is still running after the timeout it
     * is cancelled and onTimeout is posted to handler. Null when the call could not be submitted.
     */
    public final Future e(Callable call, long timeoutMillis, Runnable onTimeout, Handler handler) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(4);
        }
        try {
            final Future future = executor.submit(call);
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    p_2.e("BillingClient", "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, (long) (timeoutMillis * 0.95d));
            return future;
        } catch (Exception ex) {
            p_2.f("BillingClient", "Async task throws exception!", ex);
            return null;
        }
    }
}
