/*
 * Drives the drawing screen end to end under Robolectric. The screen is reached from the main menu
 * or opened directly by intent, and strokes are traced by synthetic moves in the letter's 500-unit
 * space. The tests check stars, score, stored counts, logged events, played sounds, sharing,
 * navigation and retry. The activity field always points at the most recently started screen.
 * Preferences, remote flags and the static letter config carry over between steps within a test.
 */
package app.draw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Stroke;
import app.model.StrokePoint;

import com.google.android.gms.internal.measurement.MeasurementClient;
import com.lorvoro.mozhi101.shared.AppStore;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvoro.mozhi101.MainActivity;
import com.lorvoro.mozhi101.draw.DrawActivity;
import com.lorvoro.mozhi101.lessonsmenu.LessonsMenuActivity;
import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.portuguese101.R;

import configstore.ConfigSnapshot;
import flags.FlagStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DrawFragmentTest {
    /**
     * One shared 1x1 canvas; drawing a view into it runs the view's draw logic without showing
     * anything.
     */
    private static final Canvas FRAME = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The app's own preferences file, read and written directly to set difficulty and sound
     * options and to check stored counts.
     */
    private final SharedPreferences store = app.getSharedPreferences(AppStore.PREFERENCES_NAME, 0);
    private DrawActivity activity;

    @Before
    public void mediaHost() {
        // Every media source is reported as 200 ms long with no preparation delay, so the shadow
        // players have info for any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Sources are keyed by offset alone, so two descriptors opened on the same asset compare
        // equal; this lets sound() match what the players were given.
        DataSource.setFileDescriptorTransform((fd, offset) -> "at " + offset);
    }

    /** Main menu: a difficulty, Play, then the first cell (Small Letters "1", free). */
    private DrawController fromMenu(int difficulty) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The difficulty option is clicked before Play so that the chosen level is carried into
        // the lesson.
        main.findViewById(difficulty).performClick();
        main.findViewById(R.id.play_layout).performClick();
        LessonsMenuActivity lessons = Robolectric.buildActivity(LessonsMenuActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = lessons.findViewById(R.id.lessons_recycler_view);
        // Robolectric lays nothing out by itself; without this measure and layout no view holder
        // exists and the lookup below returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        return start(shadowOf(lessons).getNextStartedActivity());
    }

    private DrawController open(String category, String letter) {
        // Bypasses the menus, so difficulty and the other options come from what is already
        // stored.
        return start(new Intent(app, DrawActivity.class).putExtra("category", category).putExtra("letter", letter));
    }

    private DrawController start(Intent intent) {
        // Replaces the activity that fragment(), litStars and the view lookups use.
        activity = Robolectric.buildActivity(DrawActivity.class, intent).setup().get();
        return fragment().controller;
    }

    private DrawFragment fragment() {
        return (DrawFragment) activity.getSupportFragmentManager().findFragmentById(R.id.draw_activity_layout);
    }

    /** A frame of the screen (Robolectric draws none itself), then one touch on the view. */
    private static void touch(View view, int action, float x, float y) {
        view.draw(FRAME);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void drag(DrawController c, StrokePoint p, float dx) {
        // Point coordinates are in units of 1/500 of the drawing size: with a size of 1000, a
        // point at x 250 lands at 500 pixels, and dx shifts it to the right.
        touch(c.traceView, MotionEvent.ACTION_MOVE, p.x * c.size / 500f + dx, p.y * c.size / 500f);
    }

    private static List<StrokePoint> points(DrawController c) {
        List<StrokePoint> points = new ArrayList<>();
        // Flattens all strokes in drawing order, the order in which the tests trace them.
        c.letterData.strokes.forEach(stroke -> points.addAll(((Stroke) stroke).points));
        return points;
    }

    private int litStars() {
        int lit = 0;
        for (int id : new int[] {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5}) {
            // A star counts as lit only at an alpha of exactly 0.6f.
            lit += activity.findViewById(id).getAlpha() == 0.6f ? 1 : 0;
        }
        return lit;
    }

    private List<DataSource> sounds() {
        List<DataSource> played = new ArrayList<>();
        // Collects the source of every player the session's sound player holds, so played sounds
        // can be compared.
        MPAppSession.get(app).getSoundPlayer().players.forEach(p -> played.add(shadowOf((MediaPlayer) p).getDataSource()));
        return played;
    }

    private DataSource sound(String asset) throws Exception {
        // Null stands for the raw success sound; any other value is an asset path.
        AssetFileDescriptor afd = asset == null ? app.getResources().openRawResourceFd(R.raw.v2_success)
                : app.getAssets().openFd(asset);
        return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
    }

    /** The parameters of the last logged event of that name, null when none was logged. */
    private Bundle event(String name) {
        Bundle params = null;
        for (MeasurementClient.Event event : FirebaseAnalytics.getInstance(app).measurementClient.events) {
            // Later events overwrite earlier ones, so the last match is returned.
            params = event.name.equals(name) ? event.params : params;
        }
        return params;
    }

    @Test
    public void tracingALetterLightsTheStarsAndRecordsTheFinish() throws Exception {
        DrawController c = fromMenu(R.id.easy_option);
        // The drawing area is 95 percent of the screen width in integer pixels; for example, 1080
        // gives 1026.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels * 95 / 100, c.drawView.getLayoutParams().width);
        // On easy the children are ordered as the letter image, then the trace view, then a dot
        // overlay at index 3.
        assertTrue(c.drawView.getChildAt(0) instanceof ImageItemView);
        assertEquals(c.traceView, c.drawView.getChildAt(1));
        assertTrue(c.drawView.getChildAt(3) instanceof DotOverlayView);
        // Dragging onto every point in order, with no offset, traces the whole letter.
        for (StrokePoint p : points(c)) {
            drag(c, p, 0);
        }
        assertEquals(5, litStars());
        // The finish count is stored in preferences and matches the event's fin_count.
        assertEquals(1, store.getInt("store_key_letter_fin_count", 0));
        Bundle fin = event("fin_letter");
        assertEquals("100 easy Small Letters_1 1", fin.getString("score") + " " + fin.getString("difficulty") + " "
                + fin.getString("letter_name") + " " + fin.getString("fin_count"));
        // Finishing plays two bells and the success sound.
        assertTrue(sounds().containsAll(List.of(sound("sounds/v2_bell1.mp3"), sound("sounds/v2_bell4.mp3"), sound(null))));
        assertNotNull(fragment().rightArrow.getAnimation());
        // The score label appears only after a delay, so the looper is first run one second ahead.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Score: 100 out of 100", c.progressTracker.scoreText.getText().toString());
        assertEquals(View.VISIBLE, c.progressTracker.scoreText.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void starsAndScoreRowsFitTheTopBar() {
        DrawController c = open("Small Letters", "1");
        for (StrokePoint p : points(c)) {
            drag(c, p, 0);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // The layout is forced at that size because Robolectric does none.
        root.layout(0, 0, 1080, 1920);
        // The row of stars and the score label lie whole above the drawing area.
        int[] drawArea = new int[2];
        ((View) activity.findViewById(R.id.draw_view).getParent()).getLocationInWindow(drawArea);
        for (int id : new int[] {R.id.star1, R.id.star5, R.id.score_text_view}) {
            View view = activity.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // Each view's top must be on screen and its bottom no lower than the top of the
            // drawing area's parent.
            assertTrue(at[1] >= 0 && at[1] + view.getHeight() <= drawArea[1]);
        }
    }

    @Test
    public void freestyleDragDrawsAPathOnTheFreeBoard() {
        DrawController c = fromMenu(R.id.freestyle_option);
        // Freestyle has no trace view; the free board takes its place as child 1.
        assertNull(c.traceView);
        SignatureView board = c.freestyleBoard;
        assertEquals(board, c.drawView.getChildAt(1));
        // A down, two moves and an up make one stroke from (10, 10) to (100, 100).
        touch(board, MotionEvent.ACTION_DOWN, 10, 10);
        touch(board, MotionEvent.ACTION_MOVE, 50, 60);
        touch(board, MotionEvent.ACTION_MOVE, 100, 100);
        touch(board, MotionEvent.ACTION_UP, 100, 100);
        RectF bounds = new RectF();
        // The drawn path is second from the end of strokes, so one more entry follows it after the
        // up; the bounds are computed exactly.
        board.strokes.get(board.strokes.size() - 2).first.computeBounds(bounds, true);
        assertEquals(new RectF(9.9f, 9.9f, 100, 100), bounds);
    }

    @Test
    public void shareButtonOpensItsPopupAndBackClosesThePopupFirst() throws Exception {
        fromMenu(R.id.easy_option);
        SharePopup popup = fragment().sharePopup;
        View share = activity.findViewById(R.id.share_button_view);
        share.performClick();
        assertTrue(popup.popupWindow.isShowing());
        // Opening the popup logs draw_share with the current letter.
        assertEquals("Small Letters_1", event("draw_share").getString("letter_name"));
        activity.findViewById(R.id.back_button_view).performClick();
        // The first back only closes the popup, and the activity keeps running.
        assertFalse(popup.popupWindow.isShowing());
        assertFalse(activity.isFinishing());

        share.performClick();
        popup.popupWindow.getContentView().findViewById(R.id.share_send_button).performClick();
        assertFalse(popup.popupWindow.isShowing());
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(app.getString(R.string.share_body), send.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(event("draw_share_send"));
        activity.findViewById(R.id.back_button_view).performClick();
        // With no popup open, back finishes the activity.
        assertTrue(activity.isFinishing());

        // A remote flag put into the activated cache takes effect on the next screen opened.
        FlagStore.getInstance().activatedCache.put(new ConfigSnapshot(new JSONObject().put("draw_ss_disabled", "true"),
                new Date(), new JSONArray(), new JSONObject(), 0L));
        open("Small Letters", "1");
        // With draw_ss_disabled set to true, the share button is hidden as INVISIBLE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.share_button_view).getVisibility());
    }

    @Test
    public void onlyADragNearTheNextPointTracesIt() {
        DrawController c = open("Small Letters", "1");
        StrokePoint first = points(c).get(0);
        float x = first.x * c.size / 500f, y = first.y * c.size / 500f;
        // None of the next three touches traces anything: a move before any frame is drawn, a move
        // 23 pixels off, and a down on the point itself.
        c.traceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        drag(c, first, 23);
        touch(c.traceView, MotionEvent.ACTION_DOWN, x, y);
        assertEquals(0, c.progressTracker.traced);
        // On easy a move 21 pixels off reaches the point, so easy's reach lies between 21 and 23
        // pixels.
        drag(c, first, 21);
        assertEquals(1, c.traceView.pointIndex);
        assertEquals(1, c.progressTracker.traced);
        // Lingering: once the pulse has ended, each plain redraw costs 5 points.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        c.traceView.draw(FRAME);
        // One traced point, less 5 for the redraw, gives -4.
        assertEquals(-4, c.progressTracker.traced);

        // Normal keeps a narrower reach and shows no dotted letter.
        store.edit().putString("store_key_difficulty", "NORMAL").commit();
        c = open("Small Letters", "1");
        // On normal a move 15 pixels off misses and one 13 pixels off reaches.
        drag(c, first, 15);
        assertEquals(0, c.progressTracker.traced);
        drag(c, first, 13);
        assertEquals(1, c.progressTracker.traced);
        // Normal leaves no dot overlay at index 3.
        assertFalse(c.drawView.getChildAt(3) instanceof DotOverlayView);
    }

    @Test
    public void starsLightAtEachFifthOfTheLetter() throws Exception {
        // With the completion sound off, neither the first bell nor the success sound plays.
        store.edit().putString("store_key_completion_sound_enabled", "No").commit();
        DrawController c = open("Numbers", "2");
        StringBuilder lit = new StringBuilder();
        for (StrokePoint p : points(c)) {
            drag(c, p, 0);
            lit.append(litStars());
        }
        // Numbers "2" has 15 points, so a star lights after every third one. After point k the
        // count is k / 3 rounded down; for example, 7 points give 2.
        assertEquals("001112223334445", lit.toString());
        // The score is still 100 with the sound off.
        assertEquals("100", event("fin_letter").getString("score"));
        assertTrue(Collections.disjoint(sounds(), List.of(sound("sounds/v2_bell1.mp3"), sound(null))));
    }

    @Test
    public void neighboursOpenWhenFreeOrOwnedAndNotDisabledAndRetryStartsOver() throws Exception {
        open("Small Letters", "1");
        // Letter 1 has no previous letter to preview.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.preview_letter_view).getVisibility());
        open("Small Letters", "5");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_letter_view).getVisibility());
        // Letter 5 shows the previous letter but not the next one while nothing is owned.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.next_letter_view).getVisibility());
        JSONObject five = AppStore.letterConfig.getJSONArray("categories").getJSONObject(0).getJSONObject("letters").getJSONObject("5");
        // Owning this SKU lets the next link appear, but here the config flag below still hides
        // it.
        MPAppSession.get(app).getBilling().ownedSkus.add("portuguese.alphanum");
        try {
            // The static config object is edited in place, so the finally block must remove the
            // flag or every later open would see it.
            five.put("disableNextNavigation", true);
            open("Small Letters", "5");
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.next_letter_view).getVisibility());
        } finally {
            five.remove("disableNextNavigation");
        }
        open("Small Letters", "5");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next_letter_view).getVisibility());
        activity.findViewById(R.id.next_letter_view).performClick();
        // The next letter loads only after the looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals("6", fragment().letterData.letter);
        assertEquals("Small Letters_6", event("next_letter").getString("letter_name"));

        // Brush picks the next colour; retry opens the same letter afresh in that colour.
        DrawController c = fragment().controller;
        // Tracing one point gives the retry something to clear.
        drag(c, points(c).get(0), 0);
        activity.findViewById(R.id.brush_button_view).performClick();
        int color = MPAppSession.get(app).getStore().getBrushColor();
        // The brush advances from the first colour to BRUSH_COLORS[1] and stores it.
        assertEquals(ButtonClick.BRUSH_COLORS[1], color);
        activity.findViewById(R.id.retry_button_view).performClick();
        ShadowLooper.idleMainLooper();
        DrawController again = fragment().controller;
        assertEquals("6", again.letterData.letter);
        // After retry, the point index, the traced count and the lit stars add up to zero.
        assertEquals(0, again.traceView.pointIndex + again.progressTracker.traced + litStars());
        // The new trace view paints in the stored brush colour.
        assertEquals(color, again.traceView.paint.getColor());
    }
}
