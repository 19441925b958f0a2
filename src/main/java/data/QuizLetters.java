/*
 * A membership test over letter numbers; LetterRange implements it as an inclusive range.
 */
package data;

/** The letters a quiz asks: a letter belongs to it when its number is in range. */
public interface QuizLetters {
    boolean contains(long letter);
}
