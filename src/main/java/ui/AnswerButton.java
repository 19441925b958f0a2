package ui;

import data.LetterClick;

/** A choice of the quiz that shows one item. */
public interface AnswerButton {
    void setImageResource(LetterClick item);
}
