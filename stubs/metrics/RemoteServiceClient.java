// Stand-in for a Play services client: its service broker, disconnect count and handler. The
// handler runs failure messages (1) and counts disconnects (6).
package metrics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.BaseGmsClient.BaseOnConnectionFailedListener;
import serviceclient.ServiceBroker;

public final class RemoteServiceClient {
    public static final Feature[] requiredFeatures = new Feature[0];
    public final Context context;
    public final int serviceId;
    public final Object brokerLock = new Object();
    public ServiceBroker serviceBroker;
    public final AtomicInteger disconnectCount = new AtomicInteger();
    public BaseOnConnectionFailedListener connectionListener;
    public final Handler handler;

    public RemoteServiceClient(Context context, int serviceId) {
        this.context = context;
        this.serviceId = serviceId;
        this.handler = new Handler(Looper.getMainLooper(), message -> {
            if (message.what == 1) {
                ((Runnable) message.obj).run();
            } else if (message.what == 6) {
                disconnectCount.incrementAndGet();
            }
            return true;
        });
    }
}
