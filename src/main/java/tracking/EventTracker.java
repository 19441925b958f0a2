package tracking;

import java.util.HashMap;

import app.compat.BaseFragmentActivity;

/**
 * Logs analytics events and screens. Every other event name callers use (logEvent, track) ends
 * in logEventName or logEventWithParams.
 */
public interface EventTracker extends core.Tracker {
    void logEventName(String name);

    void logEventWithParams(String name, HashMap params);

    void setCurrentScreen2(BaseFragmentActivity activity, String screenName);

    default void logEvent(String name) {
        logEventName(name);
    }

    default void logEvent(String name, HashMap params) {
        logEventWithParams(name, params);
    }

    @Override
    default void track(String name) {
        logEventName(name);
    }
}
