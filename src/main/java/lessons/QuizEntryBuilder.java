/*
 * Runs once per group end. It reads the flag on every call, so switching the flag off stops new
 * entries without a new builder.
 */
package lessons;

import app.model.LetterData;
import app.ui.lessons.LessonRef;
import data.LetterQuizFlag;

import java.util.ArrayList;

import model.Category;
import model.LetterRange;

/**
 * Builds the activity (quiz) entries of the lessons grid while the letter quiz flag is on.
 */
public final class QuizEntryBuilder {
    public final LetterQuizFlag flags;

    public QuizEntryBuilder(LetterQuizFlag flags) {
        this.flags = flags;
    }

    /**
     * Adds the quiz of the group that ends with last: its range runs from the group's first letter
     * (the nearest group start before it, or the category's first letter) to last.
     */
    public final void addActivityItems(ArrayList items, Category category, LetterData last) {
        if (!flags.isLetterQuizEnabled()) {
            return;
        }
        // last must be in category.letters: otherwise indexOf gives -1 and get(-1) throws.
        int index = category.letters.indexOf(last);
        // With groupStart on "4" among letters "1" to "6" and last "6", index goes 5, 4, 3 and
        // stops at "4", giving range 4 to 6. With no earlier group start the loop stops at index
        // 0.
        while (index > 0 && !((LetterData) category.letters.get(index)).groupStart) {
            index--;
        }
        LetterData first = (LetterData) category.letters.get(index);
        LessonRef ref = new LessonRef(5, last, category);
        // Both letter keys must be decimal numbers, or parseLong throws NumberFormatException.
        ref.cache = new LetterRange(Long.parseLong(first.letter), Long.parseLong(last.letter));
        items.add(ref);
    }
}
