package app.draw;

/**
 * The screen a DrawController belongs to; the draw fragment.
 */
public interface DrawScreen {
}
