package lessons;

/**
 * The screen a lesson grid reports its cell clicks to.
 */
public interface LessonSelectionListener {
}
