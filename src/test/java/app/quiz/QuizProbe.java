package app.quiz;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvoro.mozhi101.MainActivity;
import com.lorvoro.mozhi101.activities.letterquiz.LetterQuizActivity;
import com.lorvoro.mozhi101.lessonsmenu.LessonsMenuActivity;
import com.lorvoro.portuguese101.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class QuizProbe {
    @Test
    public void run() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.play_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        LessonsMenuActivity act = Robolectric.buildActivity(LessonsMenuActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView rv = act.findViewById(R.id.lessons_recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        View cell = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            RecyclerView.ViewHolder h = rv.getChildViewHolder(rv.getChildAt(i));
            if (h.getItemViewType() == 4) { cell = rv.getChildAt(i); System.out.println("PROBE act cell pos " + h.getAdapterPosition()); break; }
        }
        cell.performClick();
        Intent qi = shadowOf(act).getNextStartedActivity();
        System.out.println("PROBE quiz intent " + qi + " " + qi.getExtras());
        LetterQuizActivity qa = Robolectric.buildActivity(LetterQuizActivity.class, qi).setup().get();
        ShadowLooper.idleMainLooper();
        LetterQuizFragment f = qa.quizFragment;
        View root = qa.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1233, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2673, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1233, 2673);
        dump(f.quizContainer, "  ");
        shot(root, "quiz1");
        QuizPresenter p = f.presenter;
        System.out.println("PROBE items " + p.session.items.size() + " asked " + p.session.askedItems.size() + " content " + ((java.util.List)p.session.content.l).size() + " answered " + p.answered);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        System.out.println("PROBE after 600 answered " + p.answered + " events " + events(qa));
        int n = p.session.items.size();
        for (int r = 0; r < n; r++) {
            round.QuestionRound q = p.session.currentQuestion;
            StringBuilder sb = new StringBuilder();
            for (Object o : q.options) sb.append(((answers.Answer) o).item.getKey()).append(' ');
            System.out.println("PROBE round " + r + " asked " + q.answer.item.getKey() + " opts " + sb + " correct " + q.correctIndex + " id " + q.id);
            if (r == n - 1) {
                int wrong = (q.correctIndex + 1) % 4;
                ((View) androidx.fragment.app.e_2.o.get(wrong)).performClick();
                ((View) androidx.fragment.app.e_2.o.get(wrong)).performClick();
                System.out.println("PROBE missed " + p.session.missedQuestions + " seen " + p.seenQuestions);
            }
            ((View) androidx.fragment.app.e_2.o.get(q.correctIndex)).performClick();
            System.out.println("PROBE answered after right " + p.answered);
            ((View) androidx.fragment.app.e_2.o.get((q.correctIndex + 2) % 4)).performClick();
            System.out.println("PROBE missed after settling tap " + p.session.missedQuestions);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        }
        ShadowLooper.idleMainLooper();
        root.measure(View.MeasureSpec.makeMeasureSpec(1233, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2673, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1233, 2673);
        dump(f.quizContainer, "  ");
        System.out.println("PROBE events " + events(qa));
        shot(root, "quiz2");
        ui.ResultBinding rb = f.getController();
        System.out.println("PROBE score " + rb.scoreText.getText() + " more " + rb.moreView.getVisibility() + " retry " + rb.retryView.getVisibility() + " perfect " + rb.perfectView.getVisibility() + " done " + rb.doneView.getVisibility());
        RecyclerView list = (RecyclerView) rb.resultViews.k;
        progress.ProgressModel pm = (progress.ProgressModel) rb.resultViews.l;
        System.out.println("PROBE results n " + list.getAdapter().getItemCount() + " missed " + pm.missedIndices + " asked " + pm.askedIndices + " children " + list.getChildCount());
        rb.moreView.performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("PROBE popup " + (f.viewModel == null ? null : f.viewModel.popup.popupWindow.isShowing()) + " more " + rb.moreView.getVisibility());
        qa.onBackPressed();
        System.out.println("PROBE after back popup " + f.viewModel.popup.popupWindow.isShowing() + " finishing " + qa.isFinishing() + " more " + rb.moreView.getVisibility());
        Object old = p.session;
        rb.retryView.performClick();
        System.out.println("PROBE retry new session " + (old != p.session) + " idx " + p.session.index + " results " + rb.upgradeLayout.getVisibility() + " grid " + ((View) f.adapter.l).getVisibility());
        f.adapter.k.getClass();
        ((View) f.adapter.k).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ((View) f.adapter.k).performClick();
        rb.doneView.performClick();
        System.out.println("PROBE done finishing " + qa.isFinishing());
    }
    static void shot(View root, String name) throws Exception {
        int w = root.getWidth(), h = root.getHeight();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        try (java.io.FileOutputStream o = new java.io.FileOutputStream("/tmp/" + name + ".png")) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
    }
    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println("PROBE " + ind + v.getClass().getSimpleName() + " vis " + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof ViewGroup && !(v instanceof RecyclerView)) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    static String events(android.app.Activity a) {
        String s = "";
        for (com.google.android.gms.internal.measurement.g1_2.Event e : com.google.firebase.analytics.FirebaseAnalytics.getInstance(a).a.events) s += e.name + (e.params == null ? "" : e.params.toString()) + " ";
        return s;
    }
}
