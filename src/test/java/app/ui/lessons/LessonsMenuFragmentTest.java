/*
 * Opens the lesson menu from the main menu's play button and checks the letter grid it shows: the
 * order of item types, each cell's span and spacing, which cells are locked, and where a tap on
 * each cell leads. open() launches both activities and lays the RecyclerView out in a tall fixed
 * box so every adapter position has a bound holder. own() replaces the adapter's owned set and
 * lays out again so the cells rebind. state() reduces a cell's lock icon and faded alpha to one
 * word, so lock checks read as short strings.
 */
package app.ui.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.LetterGridAdapter;
import app.media.ViewHelper;
import holders.ActivityCellHolder;
import holders.LetterCellHolder;

import com.lorvoro.mozhi101.MainActivity;
import com.lorvoro.mozhi101.activities.letterquiz.LetterQuizActivity;
import com.lorvoro.mozhi101.draw.DrawActivity;
import com.lorvoro.mozhi101.lessonsmenu.LessonsMenuActivity;
import com.lorvoro.portuguese101.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LessonsMenuFragmentTest {
    /**
     * Set by open() or by the recreate test; every helper reads the grid of this activity.
     */
    private LessonsMenuActivity lessons;
    private RecyclerView grid;

    @Test
    public void playOpensLessonGridWhoseCellsOpenTheirScreens() {
        open();
        // 3 header, 1 letter, 2 separator, 4 quiz: each category's groups in config order.
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            types.append(grid.getAdapter().getItemViewType(i));
        }
        // Small Letters fills positions 0 to 33: a header, then groups of 6, 6, 6 and 8 letters,
        // each closed by a quiz and parted by separators. Capital Letters repeats that pattern
        // from 34, and Numbers starts at 68 with two groups of 5, for 82 items in all.
        assertEquals("3111111421111114211111142111111114" + "3111111421111114211111142111111114"
                + "31111142111114", types.toString());
        assertEquals("Small Letters, Capital Letters, Numbers", title(0) + ", " + title(34) + ", " + title(68));

        // Position 1 is the first letter cell, and it starts DrawActivity with the category and
        // the letter as string extras.
        holder(1).itemView.performClick();
        Intent draw = shadowOf(lessons).getNextStartedActivity();
        assertEquals(DrawActivity.class.getName(), draw.getComponent().getClassName());
        assertEquals("Small Letters 1", draw.getStringExtra("category") + " " + draw.getStringExtra("letter"));

        // Position 7 is the quiz after letters 1 to 6, and its extras carry that range as longs.
        holder(7).itemView.performClick();
        Intent quiz = shadowOf(lessons).getNextStartedActivity();
        assertEquals(LetterQuizActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("Small Letters 1-6", quiz.getStringExtra("category") + " "
                + quiz.getLongExtra("start_letter", 0) + "-" + quiz.getLongExtra("end_letter", 0));

        // A locked letter opens the purchase popup instead; back closes the popup, then the screen.
        assertEquals("locked", state(6));
        // Position 6 is the sixth letter and is locked, so the tap shows the popup and starts no
        // activity.
        holder(6).itemView.performClick();
        assertTrue(lessons.menuFragment.popup.popup.popupWindow.isShowing());
        assertNull(shadowOf(lessons).getNextStartedActivity());
        View back = lessons.findViewById(R.id.back_button_view);
        // While the popup is showing, back only dismisses it; the activity finishes on the next
        // press.
        back.performClick();
        assertFalse(lessons.menuFragment.popup.popup.popupWindow.isShowing());
        assertFalse(lessons.isFinishing());
        back.performClick();
        assertTrue(lessons.isFinishing());
    }

    @Test
    public void gridSpansSpacingAndLocks() {
        open();
        // Headers (0) and quizzes (7) take the whole row; letters (1) and separators (8) one cell.
        GridLayoutManager layoutManager = (GridLayoutManager) grid.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spans = layoutManager.getSpanSizeLookup();
        // With a span count of 5, a span size of 5 fills a whole row and a span size of 1 takes
        // one of five cells.
        assertEquals("5: 5 1 5 1", layoutManager.getSpanCount() + ": " + spans.getSpanSize(0) + " "
                + spans.getSpanSize(1) + " " + spans.getSpanSize(7) + " " + spans.getSpanSize(8));
        // No gap above the first header, two thirds of 20dp above one after a quiz; letters are
        // inset by 4dp, quizzes not at all.
        assertEquals(0, holder(0).itemView.getPaddingTop());
        // Two thirds of 20dp uses integer division: if dpToPx gives 20, the expected padding is 40
        // / 3 = 13.
        assertEquals(ViewHelper.dpToPx(lessons, 20) * 2 / 3, holder(34).itemView.getPaddingTop());
        assertEquals(ViewHelper.dpToPx(lessons, 4), layoutManager.getTopDecorationHeight(holder(1).itemView));
        assertEquals(0, layoutManager.getTopDecorationHeight(holder(7).itemView));

        // Letter 6 of Small Letters and of Numbers, and the quiz of a category without free
        // quizzes; an owned pack unlocks the categories whose group lists it.
        assertEquals("locked locked locked", state(6) + " " + state(80) + " " + state(41));
        // The numbers pack opens only the Numbers cell, while the alphanum pack opens all three.
        own("portuguese.numbers");
        assertEquals("locked open locked", state(6) + " " + state(80) + " " + state(41));
        own("portuguese.alphanum");
        assertEquals("open open open", state(6) + " " + state(80) + " " + state(41));
    }

    @Test
    public void recreatedMenuTakesActivityResults() {
        ActivityController<LessonsMenuActivity> controller = Robolectric.buildActivity(LessonsMenuActivity.class).setup();
        controller.recreate();
        lessons = controller.get();
        // After recreation, menuFragment must be the same instance the fragment manager holds in
        // the container, so results delivered to the activity reach the fragment on screen.
        lessons.onActivityResult(1, 0, null);
        assertSame(lessons.getSupportFragmentManager().findFragmentById(R.id.lessons_activity_layout), lessons.menuFragment);
    }

    private void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.play_layout).performClick();
        lessons = Robolectric.buildActivity(LessonsMenuActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        grid = lessons.findViewById(R.id.lessons_recycler_view);
        layout();
    }

    private void layout() {
        // Exact 1080 by 20000 specs make the box tall enough for all 82 positions to be laid out;
        // findViewHolderForAdapterPosition returns null for a position that was never laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
    }

    private void own(String sku) {
        ((LetterGridAdapter) grid.getAdapter()).completedLetters = Collections.singleton(sku);
        // Without the notify and the fresh layout, the holders would keep the lock state they were
        // bound with.
        grid.getAdapter().notifyDataSetChanged();
        layout();
    }

    private RecyclerView.ViewHolder holder(int position) {
        return grid.findViewHolderForAdapterPosition(position);
    }

    private CharSequence title(int position) {
        return ((TextView) holder(position).itemView.findViewById(R.id.header_title_text_view)).getText();
    }

    private String state(int position) {
        RecyclerView.ViewHolder cell = holder(position);
        ImageView lock = cell instanceof LetterCellHolder ? ((LetterCellHolder) cell).lock : ((ActivityCellHolder) cell).lock;
        float alpha = cell instanceof LetterCellHolder ? ((LetterCellHolder) cell).image.getAlpha() : ((ActivityCellHolder) cell).panel.getAlpha();
        // A cell is "locked" only when the lock is visible and alpha is 0.5, and "open" only when
        // the lock is gone and alpha is 1; any other mix gives "mixed", so a half-updated cell
        // fails the comparison.
        return lock.getVisibility() == View.VISIBLE && alpha == 0.5f ? "locked"
                : lock.getVisibility() == View.GONE && alpha == 1f ? "open" : "mixed";
    }
}
