/*
 * Counts usage within a session. set logs each named event once through the tracker, and
 * registerClick and onScreenCreated raise the counters. flush clears only the tap count, while
 * refresh clears both counters and screenUsed but keeps the logged flags, so a flag set before
 * refresh is never logged again.
 */
package session;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import tracking.EventTracker;

/**
 * What has happened in this app session: events logged at most once per session (set), taps on
 * menu buttons, and the screens used. refresh and flush start a new count.
 */
public final class SessionFlags {
    public final EventTracker tracker;
    public final Set<String> flags = new HashSet<>();
    public int clicks;
    public int screens;
    public boolean screenUsed;

    public SessionFlags(EventTracker tracker) {
        this.tracker = tracker;
    }

    /** Logs the flag as an event the first time it is set in this session. */
    public void set(String flag) {
        // HashSet.add returns false for a flag already present, which is what stops the repeat
        // log.
        if (flags.add(flag)) {
            tracker.logEvent(flag);
        }
    }

    public void registerClick() {
        clicks++;
    }

    /** Counts a screen the user has used (screenUsed set before the call). */
    public void onScreenCreated(Context context) {
        // screenUsed is not cleared here, so once it is true every later call counts until
        // refresh.
        if (screenUsed) {
            screens++;
        }
    }

    /** The taps counted so far are done with once a lesson opens. */
    public void flush() {
        clicks = 0;
    }

    /** The counts start over. */
    public void refresh() {
        clicks = 0;
        screens = 0;
        screenUsed = false;
    }
}
