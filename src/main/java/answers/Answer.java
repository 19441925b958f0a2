/*
 * Wraps the one quiz letter that a question round offers as a choice.
 */
package answers;

import data.QuizLetter;

/** One choice of a question round. */
public final class Answer {
    /**
     * The letter this choice stands for; it is fixed once the answer is built.
     */
    public final QuizLetter item;

    public Answer(QuizLetter item) {
        this.item = item;
    }
}
