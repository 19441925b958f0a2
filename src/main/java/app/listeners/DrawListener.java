package app.listeners;

/**
 * Marks the screens that take part in a lesson: the draw fragment and the quiz presenter. No
 * member is called through it.
 */
public interface DrawListener {
}
