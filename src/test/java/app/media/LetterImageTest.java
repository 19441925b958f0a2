/*
 * Checks two media helpers under Robolectric. The first test goes from the main menu into the
 * lessons grid, lays the grid out so its cells bind, and waits for the second cell's image to
 * become a bitmap. It then asks the loader built by MeasurementServiceDelegate for an asset that
 * does not exist and expects the failure callback. The second test presses and cancels touches on
 * FadeTouchListener and HighlightTouchListener and checks that alpha and background change only
 * while the view is pressed.
 */
package app.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.*;
import android.view.*;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.lorvoro.mozhi101.MainActivity;
import com.lorvoro.mozhi101.lessonsmenu.LessonsMenuActivity;
import com.lorvoro.portuguese101.R;
import holders.LetterCellHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LetterImageTest {

    @Test
    public void letterCellImageLoadsFromAssets() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.play_layout).performClick();
        RecyclerView grid = Robolectric.buildActivity(LessonsMenuActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get().findViewById(R.id.lessons_recycler_view);
        // Without an exact measure and layout the RecyclerView has no size and binds no view
        // holders, so position 1 would come back null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        ImageView image = ((LetterCellHolder) grid.findViewHolderForAdapterPosition(1)).image;
        // Glide decodes on its own threads, then sets the image on the main looper.
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        // A path with no asset behind it is reported as a failed load.
        Object[] outcome = new Object[1];
        // The assert straight after expects loadData to report through one of the two callbacks
        // before it returns.
        new MeasurementServiceDelegate(main, 0).build(null).buildLoadData("images/none.png", 9, 9, null).fetcher
                .loadData(Priority.HIGH, new DataFetcher.DataCallback() {
                    public void onDataReady(Object data) { outcome[0] = data; }
                    public void onLoadFailed(Exception e) { outcome[0] = e; }
                });
        assertTrue(outcome[0] instanceof Exception);
    }

    @Test
    public void pressedViewsDimOrDarkenUntilReleased() {
        View faded = new View(RuntimeEnvironment.getApplication());
        View darkened = new View(RuntimeEnvironment.getApplication());
        faded.setAlpha(0.5f);
        View.OnTouchListener fade = new FadeTouchListener(faded), highlight = new HighlightTouchListener(darkened);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        // Neither listener consumes the down event, so both return false and the views can still
        // handle clicks.
        assertFalse(fade.onTouch(faded, down) || highlight.onTouch(darkened, down));
        // Pressing takes the alpha from 0.5 to 0.4; cancel later restores exactly 0.5, so the
        // earlier alpha is kept rather than worked out again.
        assertEquals(0.4f, faded.getAlpha(), 1e-6f);
        // Highlighting sets a black ColorDrawable with alpha 50 out of 255, and cancel sets its
        // colour to 0, which is fully transparent.
        assertEquals(Color.argb(50, 0, 0, 0), ((ColorDrawable) darkened.getBackground()).getColor());
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        fade.onTouch(faded, cancel);
        highlight.onTouch(darkened, cancel);
        assertEquals(0.5f, faded.getAlpha(), 0f);
        assertEquals(0, ((ColorDrawable) darkened.getBackground()).getColor());
    }
}
