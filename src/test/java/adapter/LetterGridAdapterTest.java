package adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ViewHelper;

import com.lorvoro.mozhi101.MainActivity;
import com.lorvoro.mozhi101.lessonsmenu.LessonsMenuActivity;
import com.lorvoro.portuguese101.R;

import holders.ActivityCellHolder;
import holders.LetterCellHolder;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LetterGridAdapterTest {
    private RecyclerView grid;

    @Test
    public void gridSpansSpacingAndLocks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.play_layout).performClick();
        LessonsMenuActivity lessons = Robolectric.buildActivity(LessonsMenuActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        grid = lessons.findViewById(R.id.lessons_recycler_view);
        layout();

        // Headers (0) and quizzes (7) take the whole row; letters (1) and separators (8) one cell.
        GridLayoutManager layoutManager = (GridLayoutManager) grid.getLayoutManager();
        assertEquals(5, layoutManager.getSpanCount());
        GridLayoutManager.SpanSizeLookup spans = layoutManager.getSpanSizeLookup();
        assertEquals("5 1 5 1", spans.getSpanSize(0) + " " + spans.getSpanSize(1) + " "
                + spans.getSpanSize(7) + " " + spans.getSpanSize(8));

        // The first header has no gap above it, one after a quiz two thirds of 20dp; letters are
        // inset by 4dp and quizzes not at all.
        int spacing = ViewHelper.dpToPx(lessons, 20);
        assertEquals(0, view(0).getPaddingTop());
        assertEquals(spacing * 2 / 3, view(34).getPaddingTop());
        assertEquals(ViewHelper.dpToPx(lessons, 4), layoutManager.getTopDecorationHeight(view(1)));
        assertEquals(0, layoutManager.getTopDecorationHeight(view(7)));

        // Unpaid: letter 6 of Small Letters (6) and of Numbers (80) are locked, and so is the quiz of
        // a category without free quizzes (41).
        assertEquals("locked locked locked", locks(6, 80, 41));
        // An owned pack unlocks the categories whose group lists it, and only those.
        LetterGridAdapter adapter = (LetterGridAdapter) grid.getAdapter();
        adapter.completedLetters = Collections.singleton("portuguese.numbers");
        adapter.notifyDataSetChanged();
        layout();
        assertEquals("locked open locked", locks(6, 80, 41));
        adapter.completedLetters = Collections.singleton("portuguese.alphanum");
        adapter.notifyDataSetChanged();
        layout();
        assertEquals("open open open", locks(6, 80, 41));
    }

    private void layout() {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
    }

    private View view(int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private String locks(int letter, int number, int quiz) {
        LetterCellHolder small = (LetterCellHolder) grid.findViewHolderForAdapterPosition(letter);
        LetterCellHolder digit = (LetterCellHolder) grid.findViewHolderForAdapterPosition(number);
        ActivityCellHolder activity = (ActivityCellHolder) grid.findViewHolderForAdapterPosition(quiz);
        return state(small.lock, small.image.getAlpha()) + " " + state(digit.lock, digit.image.getAlpha()) + " "
                + state(activity.lock, activity.panel.getAlpha());
    }

    private static String state(View lock, float alpha) {
        boolean locked = lock.getVisibility() == View.VISIBLE && alpha == 0.5f;
        boolean open = lock.getVisibility() == View.GONE && alpha == 1f;
        return locked ? "locked" : open ? "open" : "mixed";
    }
}
