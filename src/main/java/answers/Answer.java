package answers;

import data.LetterClick;

/** One choice of a question round. */
public final class Answer {
    public final LetterClick item;

    public Answer(LetterClick item) {
        this.item = item;
    }
}
