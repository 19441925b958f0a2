package session;

import tracking.EventTracker;

/**
 * The analytics events logged by the activities' own code.
 */
public interface ButtonClick extends EventTracker {
}
