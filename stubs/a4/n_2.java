// Stand-in for Remote Config's metadata client: last fetch status and time, and the realtime
// stream backoff, in preferences (a), written under lock b.
package a4;

import android.content.SharedPreferences;

import java.util.Date;

import configstore.FetchMetadata;

public final class n_2 extends FetchMetadata {
    public static final Date f = new Date(-1L);
    public final SharedPreferences a;
    public final Object b = new Object();

    public n_2(SharedPreferences preferences) {
        super(preferences);
        this.a = preferences;
    }

    /** Records a failed fetch. */
    public final void f() {
        synchronized (b) {
            a.edit().putInt("last_fetch_status", 1).apply();
        }
    }

    /** Records a throttled fetch. */
    public final void g() {
        synchronized (b) {
            a.edit().putInt("last_fetch_status", 2).apply();
        }
    }

    public final void e(int failedStreams, Date backoffEnd) {
        synchronized (b) {
            a.edit().putInt("num_failed_realtime_streams", failedStreams)
                    .putLong("realtime_backoff_end_time_in_millis", backoffEnd.getTime()).apply();
        }
    }
}
