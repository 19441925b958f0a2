/*
 * One immutable point of a letter stroke in config coordinates.
 */
package app.model;

/**
 * One point of a stroke on the 500 x 500 grid of the letter config.
 */
public final class StrokePoint {
    /**
     * Set only by the constructor; the point cannot change after that.
     */
    public final int x;
    public final int y;

    public StrokePoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
