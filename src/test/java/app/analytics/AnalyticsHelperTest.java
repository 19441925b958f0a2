/*
 * Exercises AnalyticsHelper through the app session under Robolectric. Launching screens and
 * clicking record events and screen names in the measurement client. Fetched remote flags flip
 * every boolean getter and grant consent, while a failed fetch keeps the defaults until a later
 * fetch succeeds. The static data-url, stream and row helpers are checked on valid and invalid
 * input. The client and the flag store come from getInstance, so each test reads the latest
 * matching event rather than the first.
 */
package app.analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.*;
import android.os.Bundle;
import android.net.Uri;
import app.compat.DefaultSettings;
import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.android.gms.internal.measurement.ConfigContentReader;
import configstore.FetchHandler;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvoro.mozhi101.MainActivity;
import com.lorvoro.mozhi101.lessonsmenu.LessonsMenuActivity;
import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.portuguese101.R;
import flags.FlagStore;
import java.io.*;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest {
    private final MPAppSession app = (MPAppSession) RuntimeEnvironment.getApplication();
    private final MeasurementClient client = FirebaseAnalytics.getInstance(app).measurementClient;

    private Bundle params(String name) {
        // Searches from the newest event back, so the most recent logging of the name wins; a name
        // never logged fails the test.
        for (int i = client.events.size() - 1; i >= 0; i--) {
            if (client.events.get(i).name.equals(name)) {
                return client.events.get(i).params;
            }
        }
        throw new AssertionError(name + " was not logged");
    }

    private String lastEvent() {
        // Assumes at least one event was logged; with an empty list the index is -1 and get
        // throws.
        return client.events.get(client.events.size() - 1).name;
    }

    private Map<String, Boolean> flags() throws Exception {
        Map<String, Boolean> values = new TreeMap<>();
        // Every declared no-argument boolean method counts and is found by reflection. The TreeMap
        // keys them by name, so adding or removing such a method changes the count asserted below.
        for (Method method : AnalyticsHelper.class.getDeclaredMethods()) {
            if (method.getReturnType() == boolean.class && method.getParameterCount() == 0) {
                values.put(method.getName(), (Boolean) method.invoke(app.getAnalytics()));
            }
        }
        return values;
    }

    @Test
    public void launchLogsEventsAndSetsEachScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("n", params("m_launch").getString("rtl"));
        assertEquals("main_menu", client.screen);
        // The default flags change no consent.
        assertTrue(client.consent.isEmpty());
        assertNull(client.collectionSetting);
        // Clicking play logs the difficulty, which is easy when nothing was chosen before.
        main.findViewById(R.id.play_layout).performClick();
        assertEquals("easy", params("play").getString("difficulty"));
        // The menu activity is built from the intent that main actually started, so the screen
        // name follows the app's own navigation.
        Robolectric.buildActivity(LessonsMenuActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertEquals("lessons_menu", client.screen);
    }

    @Test
    public void fetchedFlagsReplaceDefaultsAndSetConsent() throws Exception {
        Map<String, Boolean> defaults = flags();
        // 24 counts every boolean getter, not only the remote ones.
        assertEquals(24, defaults.size());
        assertTrue(defaults.get("isReviewRequestEnabled"));
        assertFalse(defaults.get("isInfoDisabled"));
        assertEquals(7L, app.getAnalytics().getNotificationIntervalDays());
        // The backend serves the opposite of every default.
        Map<String, String> backend = FlagStore.getInstance().fetchHandler.backendValues;
        for (Map.Entry<String, Object> entry : new DefaultSettings(3).entrySet()) {
            // Each backend value is the inverse as text: a default of false becomes "true", and
            // any other value, including non-boolean ones, becomes "false".
            backend.put(entry.getKey(), String.valueOf(Boolean.FALSE.equals(entry.getValue())));
        }
        backend.put("l_notif_inac_days", "2");
        // A fresh launch fetches again, after which every getter must read the opposite of its
        // default.
        Robolectric.buildActivity(MainActivity.class).setup();
        for (Map.Entry<String, Boolean> flag : flags().entrySet()) {
            assertEquals(flag.getKey(), !defaults.get(flag.getKey()), flag.getValue());
        }
        // 2 days is accepted, unlike the 1 in the next test.
        assertEquals(2L, app.getAnalytics().getNotificationIntervalDays());
        // The success event's params show the flipped flags as "n".
        assertEquals("n", params("m_re_co_1").getString("rev_rq_e"));
        assertEquals("n", params("m_re_co_1").getString("ia_up_e"));
        // The flipped consent flags grant both storage types and turn collection on.
        assertEquals("granted", client.consent.getString("analytics_storage"));
        assertEquals("granted", client.consent.getString("ad_storage"));
        assertEquals(Boolean.TRUE, client.collectionSetting);
    }

    @Test
    public void failedFetchKeepsDefaultsAndIsRetried() {
        FetchHandler backend = FlagStore.getInstance().fetchHandler;
        // While the backend is unreachable, the values put below are not seen.
        backend.backendReachable = false;
        backend.backendValues.put("review_request_enabled", "false");
        backend.backendValues.put("l_notif_inac_days", "1");
        app.getAnalytics().loadConfig();
        // m_re_co_0 follows the failed fetch and m_re_co_1 the later successful one.
        assertEquals("m_re_co_0", lastEvent());
        assertTrue(app.getAnalytics().isReviewRequestEnabled());
        backend.backendReachable = true;
        app.getAnalytics().loadConfig();
        assertEquals("m_re_co_1", lastEvent());
        assertFalse(app.getAnalytics().isReviewRequestEnabled());
        // Fewer than 2 days falls back to 7.
        assertEquals(7L, app.getAnalytics().getNotificationIntervalDays());
    }

    @Test
    public void dataUrlsStreamsAndRowsAreReadAsCommented() throws Exception {
        // Only an image data url with a base64 marker and a payload is accepted, and its payload
        // must decode to the bytes of "hi".
        assertArrayEquals("hi".getBytes(), AnalyticsHelper.decodeDataUrl("data:image/png;base64,aGk=").readAllBytes());
        // Rejected in turn are a non-image type, a url with no comma before a payload, and a url
        // with no base64 marker.
        for (String bad : new String[] {"data:text/plain;base64,aGk=", "data:image/png;base64", "data:image/png,aGk="}) {
            assertThrows(bad, IllegalArgumentException.class, () -> AnalyticsHelper.decodeDataUrl(bad));
        }
        AnalyticsHelper encoder = new AnalyticsHelper(0, new LruArrayPool());
        byte[] data = new byte[70000];
        // A non-zero last byte makes a dropped tail show up in the comparison.
        data[69999] = 7;
        File file = new File(app.getFilesDir(), "out.bin");
        assertTrue(encoder.encode(new ByteArrayInputStream(data), file, null));
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        // A directory as the target makes encode return false rather than throw.
        assertFalse(encoder.encode(new ByteArrayInputStream(data), app.getFilesDir(), null));

        // The cursor uses the reader's own projection, so its columns match what the reader reads.
        MatrixCursor rows = new MatrixCursor(ConfigContentReader.PROJECTION);
        rows.addRow(new Object[] {"a", "1"});
        rows.addRow(new Object[] {"b", "2"});
        rows.addRow(new Object[] {"a", "3"});
        // Registers a provider under the authority "rows" so the query below returns these rows;
        // only query matters here.
        ShadowContentResolver.registerProviderInternal("rows", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] c, String s, String[] a, String o) { return rows; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        Map<String, String> expected = new HashMap<>();
        // Key "a" appears twice, and the later row's "3" wins.
        expected.put("a", "3");
        expected.put("b", "2");
        ContentResolver resolver = app.getContentResolver();
        assertEquals(expected, new AnalyticsHelper(0, new ConfigContentReader(resolver, Uri.parse("content://rows/f"))).queryRowsAsMap());
        // An authority with no provider gives an empty map rather than an exception.
        assertEquals(Collections.emptyMap(), new AnalyticsHelper(0, new ConfigContentReader(resolver, Uri.parse("content://none/f"))).queryRowsAsMap());
    }
}
