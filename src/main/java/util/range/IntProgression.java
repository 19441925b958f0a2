/*
 * An ascending integer sequence with step 1 from first to last, iterated through
 * IntProgressionIterator.
 */
package util.range;

import java.util.Iterator;

public abstract class IntProgression implements Iterable {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int first, int last) {
        this.first = first;
        // Snap last onto the step grid that starts at first
        if (!(1 > 0 ? first >= last : first <= last)) {
            int diffMod = ((last % 1) < 0) ? ((last % 1) + 1) : (last % 1);
            int normFirst = ((first % 1) < 0) ? ((first % 1) + 1) : (first % 1);
            int d = (diffMod - normFirst) % 1;
            int adjustment = (d < 0) ? (d + 1) : d;
            last -= adjustment;
        }
        this.last = last;
        this.step = 1;
    }

    @Override
    public final Iterator iterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }
}
