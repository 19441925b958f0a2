/*
 * Drives DrawActivity under Robolectric through the end of a finished letter's score animation and
 * checks which follow-up prompt appears: a review request or the notification permission request.
 * Each test seeds the finished-letter count in the app's shared preferences, opens the drawing
 * screen for one letter, then replays the animation end through finish. Outcomes are read back
 * from logged analytics events, stored counters and the shadow activity's last permission request.
 * Remote flags are switched by putting a snapshot into FlagStore's activated cache, so later
 * finishes see the new value.
 */
package app.draw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lorvoro.mozhi101.shared.AppStore;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvoro.mozhi101.draw.DrawActivity;
import com.lorvoro.portuguese101.R;

import configstore.ConfigSnapshot;
import flags.FlagStore;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import review.ReviewInfo;

/** What follows a finished letter: the review request, else the notification permission prompt. */
@RunWith(RobolectricTestRunner.class)
public class PromptTest {
    private static final String PERMISSION = "android.permission.POST_NOTIFICATIONS";
    /**
     * Milliseconds in a day, 24 × 60 × 60 × 1000 = 86,400,000, used to place the last permission
     * request a set number of days back.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the app reads, so counts and timestamps written here are the ones
     * the prompt logic sees; mode 0 is private.
     */
    private final SharedPreferences store = app.getSharedPreferences(AppStore.PREFERENCES_NAME, 0);
    private DrawActivity activity;

    /**
     * commit writes synchronously, so the finished-letter count is in place before the activity is
     * built for the first small letter; the draw fragment's controller is returned for the tests
     * to drive.
     */
    private DrawController openLetter(int finished) {
        store.edit().putInt("store_key_letter_fin_count", finished).commit();
        Intent intent = new Intent(app, DrawActivity.class).putExtra("category", "Small Letters").putExtra("letter", "1");
        // setup takes the activity through create, start and resume, which attaches the draw
        // fragment looked up on the next line.
        activity = Robolectric.buildActivity(DrawActivity.class, intent).setup().get();
        return ((DrawFragment) activity.getSupportFragmentManager().findFragmentById(R.id.draw_activity_layout)).controller;
    }

    /** The end of the score animation of a finished letter, as TraceView sets it up. */
    private static void finish(DrawController controller, int score) {
        // The listener is given the tracker that holds the score, and idling the main looper then
        // runs whatever the end handler posted.
        controller.progressTracker.percent = score;
        new AnimationEndListener(0, controller.progressTracker).onAnimationEnd(null);
        ShadowLooper.idleMainLooper();
    }

    private int count(String name) {
        // Counts logged events whose name matches exactly, so "l_notif_p_req" does not also count
        // "l_notif_p_req_1" or "l_notif_p_req_0".
        return (int) FirebaseAnalytics.getInstance(app).measurementClient.events.stream().filter(e -> e.name.equals(name)).count();
    }

    private static void flags(String key, String value) throws Exception {
        // The activated snapshot holds only this one key, with empty lists and objects for
        // everything else.
        FlagStore.getInstance().activatedCache.put(new ConfigSnapshot(new JSONObject().put(key, value), new Date(),
                new JSONArray(), new JSONObject(), 0L));
    }

    @Test
    public void perfectScoreAsksReviewThatFailsWithoutPlayStore() {
        // With 26 finished letters a perfect score starts a review request, but the flow does not
        // complete here: the start event is logged, the request counter stays 0, and no permission
        // is asked in its place.
        finish(openLetter(26), 100);
        assertEquals(1, count("m_rev_rq_0"));
        assertEquals(0, store.getInt("store_key_re_rq_c", 0));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(0, count("l_notif_p_req"));
    }

    @Test
    public void permissionAskedOnceAndAnswerLogged() {
        DrawController controller = openLetter(11);
        finish(controller, 80);
        // With 11 finished letters a score of 80 asks for the notification permission with request
        // code 1952.
        assertEquals(1952, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {PERMISSION}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // A second finish on the same controller does not ask again, so the request event stays at
        // one.
        finish(controller, 80);
        assertEquals(1, count("l_notif_p_req"));
        // A granted result logs the _1 event; an empty results array, which Android sends when the
        // request is interrupted, logs _0.
        activity.onRequestPermissionsResult(1952, new String[] {PERMISSION}, new int[] {0});
        activity.onRequestPermissionsResult(1952, new String[] {PERMISSION}, new int[0]);
        assertEquals(1, count("l_notif_p_req_1"));
        assertEquals(1, count("l_notif_p_req_0"));
    }

    @Test
    public void reviewConditions() throws Exception {
        // Each of these three finishes misses one condition (25 letters, then a score of 99, then
        // the flag turned off), so none of them logs a request.
        DrawController controller = openLetter(25);
        finish(controller, 100);
        store.edit().putInt("store_key_letter_fin_count", 26).commit();
        finish(controller, 99);
        flags("review_request_enabled", "false");
        finish(controller, 100);
        assertEquals(0, count("m_rev_rq_0"));

        flags("review_request_enabled", "true");
        // A review flow that completes counts the request, and none is asked again.
        new TaskDispatcher(0, controller, null).onComplete(Tasks.forResult(new ReviewInfo(null, true)));
        // Idling runs anything the completion posted to the main looper before the counts are
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, count("m_rev_rq_1"));
        assertEquals(1, store.getInt("store_key_re_rq_c", 0));
        // Now that the stored request count is 1, a perfect finish at 26 letters logs no new
        // request.
        finish(controller, 100);
        assertEquals(0, count("m_rev_rq_0"));
    }

    @Test
    public void permissionRules() throws Exception {
        // The permission prompt needs at least 11 letters, a score of at least 60 and the flag on;
        // here 10 letters, a score of 59 and the flag off each block it.
        DrawController controller = openLetter(10);
        finish(controller, 100);
        store.edit().putInt("store_key_letter_fin_count", 11).commit();
        finish(controller, 59);
        flags("noti_perm_enabled", "false");
        finish(controller, 60);
        assertEquals(0, count("l_notif_p_req"));

        flags("noti_perm_enabled", "true");
        // A last request one minute short of ten days ago still blocks a new one, while one placed
        // ten full days back lets it through.
        store.edit().putLong("store_l_noti_rqpt", System.currentTimeMillis() - 10 * DAY + 60000).commit();
        finish(controller, 60);
        assertEquals(0, count("l_notif_p_req"));
        store.edit().putLong("store_l_noti_rqpt", System.currentTimeMillis() - 10 * DAY).commit();
        finish(controller, 60);
        assertEquals(1, count("l_notif_p_req"));

        // With no stored request time, the only thing left to block the prompt is the permission
        // already being granted.
        store.edit().remove("store_l_noti_rqpt").commit();
        shadowOf(app).grantPermissions(PERMISSION);
        finish(controller, 60);
        assertEquals(1, count("l_notif_p_req"));
    }
}
