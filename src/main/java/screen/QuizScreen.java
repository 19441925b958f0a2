package screen;

/** The screen a QuizPresenter drives. */
public interface QuizScreen {
}
