package app.analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.compat.DefaultSettings;
import buffers.BufferPool;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.n3_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvoro.mozhi101.MainActivity;
import com.lorvoro.mozhi101.lessonsmenu.LessonsMenuActivity;
import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.portuguese101.R;
import encoding.EncodeOptions;
import flags.FlagStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest {
    private final MPAppSession app = (MPAppSession) RuntimeEnvironment.getApplication();
    private final g1_2 client = FirebaseAnalytics.getInstance(app).a;

    private g1_2.Event last(String name) {
        g1_2.Event found = null;
        for (g1_2.Event event : client.events) {
            if (event.name.equals(name)) {
                found = event;
            }
        }
        assertNotNull(name + " was not logged", found);
        return found;
    }

    private Map<String, Boolean> flags() throws Exception {
        Map<String, Boolean> values = new TreeMap<>();
        for (Method method : AnalyticsHelper.class.getDeclaredMethods()) {
            if (method.getName().startsWith("is") && method.getParameterCount() == 0) {
                values.put(method.getName(), (Boolean) method.invoke(app.getAnalytics()));
            }
        }
        return values;
    }

    @Test
    public void launchLogsEventsAndSetsEachScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("n", last("m_launch").params.getString("rtl"));
        assertEquals("main_menu", client.screen);
        // The default flags ask for no consent change.
        assertTrue(client.consent.isEmpty());
        assertNull(client.collectionSetting);
        main.findViewById(R.id.play_layout).performClick();
        assertEquals("easy", last("play").params.getString("difficulty"));
        assertEquals("main_menu", last("play").screen);
        Robolectric.buildActivity(LessonsMenuActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertEquals("lessons_menu", client.screen);
    }

    @Test
    public void fetchedFlagsReplaceDefaultsAndSetConsent() throws Exception {
        Map<String, Boolean> defaults = flags();
        assertEquals(24, defaults.size());
        assertTrue(defaults.get("isReviewRequestEnabled"));
        assertFalse(defaults.get("isInfoDisabled"));
        assertEquals(7L, app.getAnalytics().getInactiveDaysThreshold());
        // The backend serves the opposite of every default.
        Map<String, String> backend = FlagStore.getInstance().fetchHandler.backendValues;
        for (Map.Entry<String, Object> entry : new DefaultSettings(3).entrySet()) {
            backend.put(entry.getKey(), String.valueOf(Boolean.FALSE.equals(entry.getValue())));
        }
        backend.put("l_notif_inac_days", "2");
        Robolectric.buildActivity(MainActivity.class).setup();
        for (Map.Entry<String, Boolean> flag : flags().entrySet()) {
            assertEquals(flag.getKey(), !defaults.get(flag.getKey()), flag.getValue());
        }
        assertEquals(2L, app.getAnalytics().getInactiveDaysThreshold());
        assertEquals("n", last("m_re_co_1").params.getString("rev_rq_e"));
        assertEquals("n", last("m_re_co_1").params.getString("ia_up_e"));
        assertEquals("granted", client.consent.getString("analytics_storage"));
        assertEquals("granted", client.consent.getString("ad_storage"));
        assertEquals(Boolean.TRUE, client.collectionSetting);
    }

    @Test
    public void failedFetchKeepsDefaultsAndIsRetried() {
        a4.k_2 backend = FlagStore.getInstance().fetchHandler;
        backend.backendReachable = false;
        backend.backendValues.put("review_request_enabled", "false");
        backend.backendValues.put("l_notif_inac_days", "1");
        app.getAnalytics().loadConfig();
        assertEquals("m_re_co_0", client.events.get(client.events.size() - 1).name);
        assertTrue(app.getAnalytics().isReviewRequestEnabled());
        // A failed fetch does not hold back the next one.
        backend.backendReachable = true;
        app.getAnalytics().loadConfig();
        assertEquals("m_re_co_1", client.events.get(client.events.size() - 1).name);
        assertFalse(app.getAnalytics().isReviewRequestEnabled());
        // Fewer than 2 days falls back to 7.
        assertEquals(7L, app.getAnalytics().getInactiveDaysThreshold());
    }

    @Test
    public void dataUrlsStreamsAndRowsAreReadAsCommented() throws Exception {
        assertArrayEquals("hi".getBytes(), AnalyticsHelper.decodeDataUrl("data:image/png;base64,aGk=").readAllBytes());
        for (String bad : new String[] {"data:text/plain;base64,aGk=", "data:image/png;base64", "data:image/png,aGk="}) {
            assertThrows(bad, IllegalArgumentException.class, () -> AnalyticsHelper.decodeDataUrl(bad));
        }
        AnalyticsHelper encoder = new AnalyticsHelper(0, new BufferPool());
        byte[] data = new byte[70000];
        data[69999] = 7;
        File file = new File(app.getFilesDir(), "out.bin");
        assertTrue(encoder.writeStreamToFile(new ByteArrayInputStream(data), file, new EncodeOptions()));
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        assertFalse(encoder.writeStreamToFile(new ByteArrayInputStream(data), app.getFilesDir(), null));

        ShadowContentResolver.registerProviderInternal("rows", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor rows = new MatrixCursor(columns);
                rows.addRow(new Object[] {"a", "1"});
                rows.addRow(new Object[] {"b", "2"});
                rows.addRow(new Object[] {"a", "3"});
                return rows;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        Map<String, String> expected = new TreeMap<>();
        expected.put("a", "3");
        expected.put("b", "2");
        assertEquals(expected, new AnalyticsHelper(0, new n3_2(app.getContentResolver(), Uri.parse("content://rows/flags"))).queryRowsAsMap());
        assertEquals(Collections.emptyMap(), new AnalyticsHelper(0, new n3_2(app.getContentResolver(), Uri.parse("content://none/flags"))).queryRowsAsMap());
    }
}
