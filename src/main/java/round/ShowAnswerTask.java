/*
 * Posted with a delay, the task hands the round's answer to QuizPresenter.recordAnswer, the same
 * call the speaker row uses to repeat a question.
 */
package round;

import app.quiz.QuizPresenter;

import java.lang.ref.WeakReference;

/**
 * Asks a round once its delay has passed: plays the asked item's sound and opens the choices to
 * taps. Kind 0 first checks that the weakly held activity is still there.
 */
public final class ShowAnswerTask implements Runnable {
    public final QuizPresenter presenter;
    public final WeakReference activity;
    public final QuestionRound round;
    public final int kind;

    public ShowAnswerTask(QuizPresenter presenter, QuestionRound round, int kind) {
        this(presenter, null, round, kind);
    }

    public ShowAnswerTask(QuizPresenter presenter, WeakReference activity, QuestionRound round, int kind) {
        this.presenter = presenter;
        this.activity = activity;
        this.round = round;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 0 needs the reference from the four-argument constructor, because the
        // three-argument one leaves activity null. Once the activity is gone, the round is
        // skipped.
        if (kind == 0 && activity.get() == null) {
            return;
        }
        QuizPresenter.recordAnswer(presenter, round.answer);
    }
}
