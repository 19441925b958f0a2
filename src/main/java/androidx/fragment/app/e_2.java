package androidx.fragment.app;

import android.app.Activity;
import android.view.View;
import android.view.animation.ScaleAnimation;

import app.analytics.AnalyticsHelper;
import app.draw.TaskDispatcher;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import common.ShareView;
import quizui.LetterTile;

import java.util.ArrayList;

import session.ActivityHolder;

/**
 * App class under a library-looking name, playing several roles.
 * Quiz views holder (e_2(1)): j the QuizPresenter, k the speaker row, l the answer grid, m the
 * MPAppSession; the quiz's progress bar n and answer tiles o are shared statics. Results holder
 * (e_2(2)): k the results list, l its ProgressModel.
 * Activity holder (e_2(3, analytics)): m the analytics the in-app update check reports to;
 * h(activity) starts the check. Hidden-resource decoder (e_2(key)): decodes nothing, c and d give
 * empty results.
 */
public final class e_2 implements ActivityHolder {
    public static ShareView n;
    public static ArrayList o;
    public int kind;
    public Object j;
    public Object k;
    public Object l;
    public Object m;

    /** Set once the update flow has been started, so later launches do not start it again. */
    public boolean updateStarted;

    public e_2(int kind) {
        this.kind = kind;
    }

    public e_2(int kind, Object m) {
        this.kind = kind;
        this.m = m;
    }

    public e_2(String key) {
    }

    /** Marks the answer tile at position as a right or a wrong choice. */
    public static void g(int position, boolean correct) {
        ((LetterTile) o.get(position)).showResult(correct);
    }

    /** Pulses the speaker row once while the question is asked. */
    public final void b() {
        ScaleAnimation pulse = new ScaleAnimation(1.0f, 1.15f, 1.0f, 1.15f, 1, 0.5f, 1, 0.5f);
        pulse.setDuration(250);
        pulse.setRepeatCount(1);
        pulse.setRepeatMode(2);
        ((View) k).startAnimation(pulse);
    }

    /** Asks the Play Store for an update when the in_app_update_enabled flag is on. */
    @Override
    public final void h(Activity activity) {
        if (!updateStarted && ((AnalyticsHelper) m).isInAppUpdateEnabled()) {
            AppUpdateManagerFactory.create(activity).getAppUpdateInfo()
                    .addSuccessListener(new TaskDispatcher(0, this, activity));
        }
    }

    public final void f() {
        updateStarted = true;
    }

    public final String c(byte[] data) {
        return "";
    }

    public final byte[] d(byte[] data) {
        return new byte[0];
    }
}
