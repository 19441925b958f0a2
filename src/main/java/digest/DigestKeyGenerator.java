/*
 * Holds the factory its key digests come from; the reference is fixed at construction.
 */
package digest;

import app.analytics.AnalyticsHelper;

/**
 * Makes cache keys with digests that factory (a kind 18 AnalyticsHelper) creates.
 */
public final class DigestKeyGenerator {
    public final AnalyticsHelper factory;

    public DigestKeyGenerator(AnalyticsHelper factory) {
        this.factory = factory;
    }
}
