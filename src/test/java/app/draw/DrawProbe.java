package app.draw;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.p3_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvoro.mozhi101.MainActivity;
import com.lorvoro.mozhi101.draw.DrawActivity;
import com.lorvoro.mozhi101.lessonsmenu.LessonsMenuActivity;
import com.lorvoro.portuguese101.R;

import app.model.Stroke;
import app.model.StrokePoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DrawProbe {
    @Test
    public void probe() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.easy_option).performClick();
        main.findViewById(R.id.play_layout).performClick();
        LessonsMenuActivity lessons = Robolectric.buildActivity(LessonsMenuActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = lessons.findViewById(R.id.lessons_recycler_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent draw = shadowOf(lessons).getNextStartedActivity();
        DrawActivity a = Robolectric.buildActivity(DrawActivity.class, draw).setup().get();
        DrawFragment f = (DrawFragment) a.getSupportFragmentManager().findFragmentById(R.id.draw_activity_layout);
        DrawController c = f.controller;
        System.out.println("size " + c.size + " lp " + c.drawView.getLayoutParams().width + " children " + c.drawView.getChildCount());
        for (int i = 0; i < c.drawView.getChildCount(); i++) System.out.println(" child " + c.drawView.getChildAt(i));
        System.out.println("traceView cur " + c.traceView.currentStroke + " w " + c.traceView.getWidth());
        Bitmap bm = Bitmap.createBitmap(304, 304, Bitmap.Config.ARGB_8888);
        c.traceView.draw(new Canvas(bm));
        ShadowLooper.idleMainLooper();
        System.out.println("traceView cur after idle " + c.traceView.currentStroke + " w " + c.traceView.getWidth());
        System.out.println("prev vis " + a.findViewById(R.id.preview_letter_view).getVisibility() + " next vis " + a.findViewById(R.id.next_letter_view).getVisibility());
        System.out.println("share vis " + a.findViewById(R.id.share_button_view).getVisibility());
        System.out.println("hand vis " + c.hintController.handView.getVisibility());
        for (int k = 0; k < 8; k++) { ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("t " + k + " hand " + c.hintController.handView.getVisibility() + " anim " + c.hintController.handView.getAnimation() + " animating " + c.traceView.animating + " pending " + c.hintController.pendingPoints.size() + " cur " + c.hintController.currentPoint + " seq " + c.hintController.sequence.size() + " ms " + SystemClock.uptimeMillis()); }
        c.hintController.animateNextPoint();
        System.out.println("direct: hand " + c.hintController.handView.getVisibility() + " anim " + c.hintController.handView.getAnimation() + " pending " + c.hintController.pendingPoints.size() + " cur " + c.hintController.currentPoint + " ms " + SystemClock.uptimeMillis());
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("direct2: hand " + c.hintController.handView.getVisibility() + " anim " + c.hintController.handView.getAnimation() + " pending " + c.hintController.pendingPoints.size() + " cur " + c.hintController.currentPoint + " ms " + SystemClock.uptimeMillis());
        System.out.println("hand vis after 4s " + c.hintController.handView.getVisibility() + " anim " + c.hintController.handView.getAnimation());
        int size = c.traceView.layout.size;
        long t = SystemClock.uptimeMillis();
        for (Object so : c.letterData.strokes) {
            Stroke s = (Stroke) so;
            for (Object po : s.points) {
                StrokePoint p = (StrokePoint) po;
                c.traceView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, p.x * size / 500f, p.y * size / 500f, 0));
                c.traceView.draw(new Canvas(bm));
            }
        }
        System.out.println("pct " + c.progressTracker.percent + " traced " + c.progressTracker.traced + "/" + c.progressTracker.total + " stars " + c.progressTracker.star1.getAlpha() + " " + c.progressTracker.star5.getAlpha());
        System.out.println("fin " + a.getSharedPreferences(p3_2.p, 0).getAll());
        ShadowLooper.idleMainLooper(5000, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("label " + c.progressTracker.scoreText.getText() + " vis " + c.progressTracker.scoreText.getVisibility());
        for (g1_2.Event e : FirebaseAnalytics.getInstance(a).a.events) System.out.println("EV " + e.name + " " + e.params);
        System.out.println("players " + main.getApplication());
        // share
        a.findViewById(R.id.share_button_view).performClick();
        System.out.println("popup " + f.sharePopup.popupWindow.isShowing());
        a.onBackPressed();
        System.out.println("popup after back " + f.sharePopup.popupWindow.isShowing() + " finishing " + a.isFinishing());
        a.findViewById(R.id.share_button_view).performClick();
        f.sharePopup.popupWindow.getContentView().findViewById(R.id.share_send_button).performClick();
        System.out.println("share intent " + shadowOf(a).getNextStartedActivity());
        // brush
        int before = c.colorPreview.getBackground() == null ? 0 : ((android.graphics.drawable.ColorDrawable) c.colorPreview.getBackground()).getColor();
        a.findViewById(R.id.brush_button_view).performClick();
        System.out.println("brush " + Integer.toHexString(before) + " -> " + Integer.toHexString(((android.graphics.drawable.ColorDrawable) c.colorPreview.getBackground()).getColor()));
        a.findViewById(R.id.play_view).performClick();
        a.findViewById(R.id.next_letter_view).performClick();
        ShadowLooper.idleMainLooper();
        DrawFragment f2 = (DrawFragment) a.getSupportFragmentManager().findFragmentById(R.id.draw_activity_layout);
        System.out.println("next -> " + f2.letterData.letter);
        a.findViewById(R.id.retry_button_view).performClick();
        ShadowLooper.idleMainLooper();
        DrawFragment f3 = (DrawFragment) a.getSupportFragmentManager().findFragmentById(R.id.draw_activity_layout);
        System.out.println("retry -> " + f3.letterData.letter + " same " + (f3 == f2));
        a.findViewById(R.id.preview_letter_view).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("prev -> " + ((DrawFragment) a.getSupportFragmentManager().findFragmentById(R.id.draw_activity_layout)).letterData.letter);
        for (g1_2.Event e : FirebaseAnalytics.getInstance(a).a.events) System.out.println("EV " + e.name + " " + e.params);
        a.findViewById(R.id.back_button_view).performClick();
        System.out.println("finishing " + a.isFinishing());
    }
}
