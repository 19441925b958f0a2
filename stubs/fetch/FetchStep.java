// Stand-in for Remote Config's fetch continuation: fetches unless the cached fetch is fresh.
package fetch;

import java.util.Map;

import configstore.DrawScreen;
import v2.a_2;
import v2.i_2;

public final class FetchStep implements a_2 {
    public final DrawScreen handler;
    public final long minimumIntervalSeconds;
    public final Map headers;

    public FetchStep(DrawScreen handler, long minimumIntervalSeconds, Map headers) {
        this.handler = handler;
        this.minimumIntervalSeconds = minimumIntervalSeconds;
        this.headers = headers;
    }

    @Override
    public final Object a(i_2 cachedTask) {
        return ((a4.k_2) handler).b(minimumIntervalSeconds, cachedTask, headers);
    }
}
