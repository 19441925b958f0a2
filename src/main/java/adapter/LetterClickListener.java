/*
 * Handles taps on the grid cells that LetterGridAdapter binds. It logs an analytics event, then
 * opens content when flag is set or starts a purchase when it is not. Both branches cast the
 * owner's presenter to LessonsMenuFragment, so the presenter must be that fragment or the cast
 * throws.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.lorvoro.mozhi101.activities.letterquiz.LetterQuizActivity;
import com.lorvoro.mozhi101.shared.MPAppSession;

import app.ui.lessons.LessonRef;
import lessons.LessonSelectionListener;
import app.ui.lessons.LessonsMenuFragment;

import model.LetterRange;
import util.CollectionUtils;

public final class LetterClickListener implements View.OnClickListener {

    /**
     * type selects the branch in onClick, and flag is the unlocked state computed when the cell
     * was bound.
     */
    public LetterClickListener(LetterGridAdapter owner, String letter, Object value, boolean flag, int type) {
        this.type = type;
        this.owner = owner;
        this.letter = letter;
        this.value = value;
        this.flag = flag;
    }

    // Type 0 handles a single letter cell; any other type handles an activity cell over a letter range.
    @Override
    public final void onClick(View view) {

        switch (type) {
            case 0: {
                LessonSelectionListener presenter = (this.owner.presenter);
                // For type 0 the adapter passes the category id as letter and the letter name as
                // value.
                String letterName = (String) this.value;
                LessonsMenuFragment lessonsMenuFragment = (LessonsMenuFragment) presenter;
                lessonsMenuFragment.analytics.logEvent("letter", CollectionUtils.mapOf("category", this.letter));
                if (this.flag) {
                    lessonsMenuFragment.openDrawActivity(this.letter, letterName);
                } else {
                    lessonsMenuFragment.popup.startPurchase(this.letter, letterName);
                }
                break;
            }
            default: {
                LessonSelectionListener presenter = (this.owner.presenter);
                // For any other type, value must be a LessonRef whose cache holds the letter range
                // the quiz covers.
                LetterRange range = ((LessonRef) this.value).cache;
                LessonsMenuFragment fragment = (LessonsMenuFragment) presenter;
                fragment.analytics.logEvent("a_le_qz");
                if (this.flag) {
                    MPAppSession.get(fragment.getHostActivity()).getSessionFlags().refresh();
                    Intent intent = new Intent(fragment.getHostActivity(), LetterQuizActivity.class);
                    // The quiz activity receives the category along with the range's start and end
                    // letters as extras.
                    intent.putExtra("category", this.letter);
                    intent.putExtra("start_letter", range.start);
                    intent.putExtra("end_letter", range.end);
                    fragment.startActivity(intent);
                } else {
                    // When the cell is locked, the purchase flow is keyed by the range start: a
                    // range starting at 12 passes "12".
                    fragment.popup.startPurchase(this.letter, String.valueOf(range.start));
                }
                break;
            }
        }
    }

    public final boolean flag;
    public final String letter;
    public final LetterGridAdapter owner;
    public final Object value;
    public final int type;
}
