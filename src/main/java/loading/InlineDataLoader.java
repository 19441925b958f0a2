/*
 * Holds the decoder that inline base64 image models are handed to; it is fixed at construction.
 */
package loading;

import app.analytics.AnalyticsHelper;
import loaders.Loader;

/**
 * Loads "data:image...;base64," models; decoder decodes them.
 */
public final class InlineDataLoader implements Loader {
    public final AnalyticsHelper decoder;

    public InlineDataLoader(AnalyticsHelper decoder) {
        this.decoder = decoder;
    }
}
