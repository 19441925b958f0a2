package app.draw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.p3_2;
import com.lorvoro.mozhi101.draw.DrawActivity;
import com.lorvoro.portuguese101.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReviewProbeTest {
    @Test
    public void probe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(p3_2.p, 0).edit().putInt("store_key_letter_fin_count", 26).commit();
        Intent i = new Intent(app, DrawActivity.class).putExtra("category", "Small Letters").putExtra("letter", "1");
        DrawActivity a = Robolectric.buildActivity(DrawActivity.class, i).setup().get();
        ShadowLooper.idleMainLooper();
        DrawFragment f = (DrawFragment) a.getSupportFragmentManager().findFragmentById(R.id.draw_activity_layout);
        ProgressTracker t = f.controller.progressTracker;
        FirebaseAnalytics.getInstance(app).a.events.clear();
        t.percent = 100;
        new AnimationEndListener(0, t).onAnimationEnd(null);
        ShadowLooper.idleMainLooper();
        for (g1_2.Event e : FirebaseAnalytics.getInstance(app).a.events) System.out.println("EV " + e.name + " " + e.params);
        System.out.println("PERM " + shadowOf(a).getLastRequestedPermission());
        t.percent = 80;
        new AnimationEndListener(0, t).onAnimationEnd(null);
        ShadowLooper.idleMainLooper();
        for (g1_2.Event e : FirebaseAnalytics.getInstance(app).a.events) System.out.println("EV2 " + e.name + " " + e.params);
        System.out.println("PERM2 " + shadowOf(a).getLastRequestedPermission().requestCode + " " + app.getSharedPreferences(p3_2.p, 0).getAll());
    }
}
