package loading;

import app.analytics.AnalyticsHelper;
import loaders.PointSink;

/**
 * Loads "data:image...;base64," models; decoder decodes them.
 */
public final class InlineDataLoader implements PointSink {
    public final AnalyticsHelper decoder;

    public InlineDataLoader(AnalyticsHelper decoder) {
        this.decoder = decoder;
    }
}
