/*
 * Holder of a lesson's grid position, its LetterData and its Category, all fixed at construction;
 * only cache can change, and the constructor leaves it null.
 */
package app.ui.lessons;

import model.Category;
import model.LetterRange;
import app.model.LetterData;

public final class LessonRef {
    public final int position;

    public final LetterData lesson;

    public final Category category;

    public LetterRange cache;

    public LessonRef(int i, LetterData lesson_data, Category category_id) {
        this.position = i;
        this.lesson = lesson_data;
        this.category = category_id;
    }
}
