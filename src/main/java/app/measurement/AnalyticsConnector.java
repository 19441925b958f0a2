package app.measurement;

/**
 * The analytics connector that other components log events through.
 */
public interface AnalyticsConnector {
}
