/*
 * An immutable pair that names one quiz item; getKey joins both parts into one string.
 */
package data;

/**
 * One letter of a category as a quiz item: the category name and the letter's number in the
 * letter config.
 */
public final class QuizLetter {
    public final String category;
    public final String id;

    public QuizLetter(String category, String id) {
        this.category = category;
        this.id = id;
    }

    /**
     * Joins the two parts with a slash, so category "numbers" and id "3" give "numbers/3".
     */
    public final String getKey() {
        return category + "/" + id;
    }
}
