/*
 * One-method interface through which a quiz choice is given its item.
 */
package ui;

import data.QuizLetter;

/** A choice of the quiz that shows one item. */
public interface AnswerButton {
    void setImageResource(QuizLetter item);
}
