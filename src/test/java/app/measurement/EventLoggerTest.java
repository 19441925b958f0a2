/*
 * Checks that EventLogger forwards an event to the measurement client with origin fp, its name and
 * its params, and does not record the firebase_share name. It also checks that DirectExecutor runs
 * a task on the calling thread before execute returns.
 */
package app.measurement;

import static org.junit.Assert.*;

import android.os.Bundle;
import app.analytics.AnalyticsHelper;
import com.google.android.gms.internal.measurement.MeasurementClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventLoggerTest {

    @Test
    public void eventsGoToTheClientUnderFpOnTheCallingThread() {
        MeasurementClient client = new MeasurementClient();
        EventLogger logger = new EventLogger(new AnalyticsHelper(0, client));
        Bundle params = new Bundle();
        params.putString("letter", "a");
        logger.logEvent("share", params);
        // This firebase_-prefixed name is not recorded, which leaves one event.
        logger.logEvent("firebase_share", params);
        assertEquals(1, client.events.size());
        assertEquals("fp", client.events.get(0).origin);
        assertEquals("share", client.events.get(0).name);
        assertEquals("a", client.events.get(0).params.getString("letter"));
        Thread[] ranOn = new Thread[1];
        // The assert reads the thread straight after execute, so the task must already have run on
        // the caller's thread.
        DirectExecutor.INSTANCE.execute(() -> ranOn[0] = Thread.currentThread());
        assertSame(Thread.currentThread(), ranOn[0]);
    }
}
