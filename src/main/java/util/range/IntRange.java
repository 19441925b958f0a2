/*
 * A closed integer range with step 1, compared by its bounds, in which all empty ranges count as
 * equal.
 */
package util.range;

public final class IntRange extends IntProgression {
    static {
        new IntRange(1, 0);
    }

    public IntRange(int first, int last) {
        super(first, last);
    }

    @Override
    public final boolean equals(Object other) {
        int i;
        // Two empty ranges are equal whatever their bounds; for example, 5..2 equals 9..1.
        // Otherwise both first and last must match.
        if (other instanceof IntRange) {
            int start = this.first;
            int end = this.last;
            if (start > end) {
                i = 1;
            } else {
                i = 0;
            }
            if (i != 0) {
                IntRange otherRange = (IntRange) other;
                if (otherRange.first > otherRange.last) {
                    i = 1;
                } else {
                    i = 0;
                }
                if (i != 0) {
                    return true;
                }
            }
            IntRange range = (IntRange) other;
            if (start == range.first) {
                if (end == range.last) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i;
        int start = this.first;
        int end = this.last;
        if (start > end) {
            i = 1;
        } else {
            i = 0;
        }
        if (i != 0) {
            return -1;
        }
        return (start * 31) + end;
    }

    @Override
    public final String toString() {
        return this.first + ".." + this.last;
    }

    /**
     * Gives the range 0..0, which holds the single value 0.
     */
    protected IntRange() {
        super(0, 0);
    }
}
