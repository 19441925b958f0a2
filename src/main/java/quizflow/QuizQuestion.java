/*
 * The base that QuestionRound extends with the asked answer and its options; both fields are fixed
 * at construction.
 */
package quizflow;

/** What a tap is checked against: the position of the right choice and the question's number. */
public class QuizQuestion {
    public final int correctIndex;
    public final int id;

    public QuizQuestion(int correctIndex, int id) {
        this.correctIndex = correctIndex;
        this.id = id;
    }
}
