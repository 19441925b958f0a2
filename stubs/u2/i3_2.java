// Stand-in for the measurement service log of Firebase Analytics: w logs verbose, o errors.
package u2;

import android.util.Log;

public final class i3_2 {

    public final Channel w = new Channel(Log.VERBOSE);

    public final Channel o = new Channel(Log.ERROR);

    public static final class Channel {

        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public final void a(String message) {
            Log.println(priority, "FA", message);
        }

        public final void b(Object value, String message) {
            Log.println(priority, "FA", message + ": " + value);
        }
    }
}
