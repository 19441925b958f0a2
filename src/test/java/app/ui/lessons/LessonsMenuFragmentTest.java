package app.ui.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvoro.mozhi101.MainActivity;
import com.lorvoro.mozhi101.activities.letterquiz.LetterQuizActivity;
import com.lorvoro.mozhi101.draw.DrawActivity;
import com.lorvoro.mozhi101.lessonsmenu.LessonsMenuActivity;
import com.lorvoro.portuguese101.R;

import holders.LetterCellHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LessonsMenuFragmentTest {

    @Test
    public void playOpensLessonGridWhoseCellsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.play_layout).performClick();
        LessonsMenuActivity lessons = Robolectric.buildActivity(LessonsMenuActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = lessons.findViewById(R.id.lessons_recycler_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);

        // 3 header, 1 letter, 2 separator, 4 quiz: each category's groups in config order.
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            types.append(grid.getAdapter().getItemViewType(i));
        }
        assertEquals("3111111421111114211111142111111114" + "3111111421111114211111142111111114"
                + "31111142111114", types.toString());
        assertEquals("Small Letters", text(grid, 0));
        assertEquals("Capital Letters", text(grid, 34));
        assertEquals("Numbers", text(grid, 68));

        // A free letter opens the draw screen for it.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent draw = shadowOf(lessons).getNextStartedActivity();
        assertEquals(DrawActivity.class.getName(), draw.getComponent().getClassName());
        assertEquals("Small Letters", draw.getStringExtra("category"));
        assertEquals("1", draw.getStringExtra("letter"));

        // A free quiz opens the quiz over its group's letters.
        grid.findViewHolderForAdapterPosition(7).itemView.performClick();
        Intent quiz = shadowOf(lessons).getNextStartedActivity();
        assertEquals(LetterQuizActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("Small Letters", quiz.getStringExtra("category"));
        assertEquals(1L, quiz.getLongExtra("start_letter", 0));
        assertEquals(6L, quiz.getLongExtra("end_letter", 0));

        // A locked letter is dimmed under its lock and opens the purchase popup instead.
        LetterCellHolder locked = (LetterCellHolder) grid.findViewHolderForAdapterPosition(6);
        assertEquals(View.VISIBLE, locked.lock.getVisibility());
        assertEquals(0.5f, locked.image.getAlpha(), 0f);
        locked.itemView.performClick();
        assertTrue(lessons.menuFragment.popup.popup.popupWindow.isShowing());
        assertEquals(null, shadowOf(lessons).getNextStartedActivity());

        // Back closes the popup first, then the screen.
        View back = lessons.findViewById(R.id.back_button_view);
        back.performClick();
        assertFalse(lessons.menuFragment.popup.popup.popupWindow.isShowing());
        assertFalse(lessons.isFinishing());
        back.performClick();
        assertTrue(lessons.isFinishing());
    }

    private static String text(RecyclerView grid, int position) {
        View header = grid.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) header.findViewById(R.id.header_title_text_view)).getText().toString();
    }
}
