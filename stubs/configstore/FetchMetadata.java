// Stand-in for Remote Config's metadata client: fetch settings, the last fetch status and time, and
// the realtime stream backoff, in preferences, written under lock.
package configstore;

import android.content.SharedPreferences;

import java.util.Date;

public final class FetchMetadata {
    public static final Date NO_BACKOFF_TIME = new Date(-1L);
    public final SharedPreferences preferences;
    public final Object lock = new Object();

    public FetchMetadata(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Records a failed fetch. */
    public final void recordFetchFailure() {
        synchronized (lock) {
            preferences.edit().putInt("last_fetch_status", 1).apply();
        }
    }

    /** Records a throttled fetch. */
    public final void recordFetchThrottled() {
        synchronized (lock) {
            preferences.edit().putInt("last_fetch_status", 2).apply();
        }
    }

    public final void setRealtimeBackoff(int failedStreams, Date backoffEnd) {
        synchronized (lock) {
            preferences.edit().putInt("num_failed_realtime_streams", failedStreams)
                    .putLong("realtime_backoff_end_time_in_millis", backoffEnd.getTime()).apply();
        }
    }
}
