/*
 * A one-method contract for sending a named analytics event.
 */
package core;

/**
 * Logs an analytics event by name; AnalyticsHelper does it through EventTracker.
 */
public interface Tracker {
    void logEvent(String name);
}
