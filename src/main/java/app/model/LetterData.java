/*
 * Holds one letter of the draw screen with the neighbours it links to. getAllPoints flattens its
 * strokes into one list of points in tracing order.
 */
package app.model;

import java.util.ArrayList;

/**
 * One letter of the draw screen as read from the letter config: its strokes, trace width and
 * neighbouring letters.
 */
public final class LetterData {
    public String category;
    public String letter;
    /**
     * DEFAULT until the config sets SMALL.
     */
    public LineWidth lineWidth = LineWidth.DEFAULT;
    /**
     * Raw list of Stroke objects; getAllPoints casts each element.
     */
    public final ArrayList strokes = new ArrayList();
    /**
     * previousFree and nextFree carry the same kind of flag for the neighbouring letters.
     */
    public boolean free;
    public String previousLetter;
    public boolean previousFree;
    public boolean previousDisabled;
    public String nextLetter;
    public boolean nextFree;
    public boolean nextDisabled;
    /** Lessons grid: this letter begins a new group; the quiz of the group before is left out. */
    public boolean groupStart;
    public boolean skipActivity;

    /** All points of all strokes, in tracing order. */
    public final ArrayList getAllPoints() {
        // A new list on every call, so changing it leaves the strokes as they are. Strokes of 3
        // and 2 points give 5 points, the first stroke's points first.
        ArrayList points = new ArrayList();
        for (Object stroke : strokes) {
            points.addAll(((Stroke) stroke).points);
        }
        return points;
    }
}
