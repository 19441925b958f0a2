package app.listeners;

/**
 * Marks the screens that the draw and quiz flows report to: the draw fragment and the quiz
 * presenter.
 */
public interface DrawListener {
}
