/*
 * A single-flag contract that QuizEntryBuilder checks before it adds any quiz entry.
 */
package data;

/**
 * The flag the lessons grid is built by: whether its letter quizzes are on.
 */
public interface LetterQuizFlag {
    boolean isLetterQuizEnabled();
}
