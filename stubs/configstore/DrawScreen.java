// Stand-in for Remote Config's fetch handler fields; a4.k_2 adds the fetch itself.
package configstore;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class DrawScreen {
    // 12 hours, in seconds.
    public static final long defaultMinimumFetchInterval = 43200L;
    public final FetchMetadata metadata;
    public final Map<String, String> customHeaders = new HashMap<>();
    public final ConfigCache fetchedCache;
    public final Executor executor;

    public DrawScreen(FetchMetadata metadata, ConfigCache fetchedCache, Executor executor) {
        this.metadata = metadata;
        this.fetchedCache = fetchedCache;
        this.executor = executor;
    }
}
