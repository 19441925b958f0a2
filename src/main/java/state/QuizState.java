package state;

/** The progress of one run of the quiz. */
public interface QuizState {
}
