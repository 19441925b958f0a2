/*
 * Pairs a loader kind number with the converter that chooses its data type; both fields are fixed
 * at construction.
 */
package loaders;

import app.analytics.AnalyticsHelper;

/**
 * Loads a model's bytes; converter (a kind 16 AnalyticsHelper) picks the data type.
 */
public final class SourceLoader implements Loader {
    public final int kind;
    public final AnalyticsHelper converter;

    public SourceLoader(int kind, AnalyticsHelper converter) {
        this.kind = kind;
        this.converter = converter;
    }
}
