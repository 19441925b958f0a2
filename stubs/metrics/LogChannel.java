// Stand-in for one level of the measurement service's log; lines go to logcat under "FA".
package metrics;

import android.util.Log;

public final class LogChannel {
    public final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    /**
     * Always prints, unlike the real measurement log, which first checks Log.isLoggable for its
     * tag and level.
     */
    public final void log(String message) {
        Log.println(priority, "FA", message);
    }

    public final void logArg(Object arg, String message) {
        log(message + ": " + arg);
    }

    public final void logArgs(String message, Object first, Object second) {
        log(message + ": " + first + ", " + second);
    }

    public final void logArgs(String message, Object first, Object second, Object third) {
        log(message + ": " + first + ", " + second + ", " + third);
    }
}
