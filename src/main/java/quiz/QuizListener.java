package quiz;

import screen.QuizScreen;

/** A quiz screen that hands its events to a QuizPresenter. */
public interface QuizListener extends QuizScreen {
}
