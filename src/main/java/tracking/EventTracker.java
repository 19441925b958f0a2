/*
 * Adds to core.Tracker event logging that carries a params map, and screen naming against a host
 * activity.
 */
package tracking;

import java.util.HashMap;

import app.compat.BaseFragmentActivity;

/**
 * Logs analytics events, with or without params, and screens.
 */
public interface EventTracker extends core.Tracker {
    void logEvent(String name, HashMap params);

    void setCurrentScreen(BaseFragmentActivity activity, String screenName);
}
