/*
 * Adds the asked answer and the list of shown choices to QuizQuestion; correctIndex, inherited
 * from the base, is the position of the right choice in options.
 */
package round;

import answers.Answer;
import quizflow.QuizQuestion;

import java.util.List;

/** One question: the asked item and the four choices shown for it. */
public final class QuestionRound extends QuizQuestion {
    public final Answer answer;
    public final List options;

    public QuestionRound(Answer answer, List options, int correctIndex, int id) {
        super(correctIndex, id);
        this.answer = answer;
        this.options = options;
    }
}
