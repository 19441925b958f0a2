// Stand-in for the measurement service log of Firebase Analytics: verbose and error channels.
package metrics;

import android.util.Log;

public final class LocalServiceLog {

    public final Channel verbose = new Channel(Log.VERBOSE);

    public final Channel error = new Channel(Log.ERROR);

    public static final class Channel {

        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        /**
         * Prints with no Log.isLoggable check, which the real measurement log makes first.
         */
        public final void log(String message) {
            Log.println(priority, "FA", message);
        }

        public final void log(Object value, String message) {
            Log.println(priority, "FA", message + ": " + value);
        }
    }
}
