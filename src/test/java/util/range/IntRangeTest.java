/*
 * Checks the value rules and iteration of IntRange. A range is empty when its start is greater
 * than its end, and all empty ranges are equal. Iteration includes both bounds and throws once it
 * has run out.
 */
package util.range;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntRangeTest {

    @Test
    public void emptyRangesAreEqualWhateverTheirBounds() {
        assertEquals(new IntRange(5, 1), new IntRange(9, 2));
        // Every empty range hashes to -1 whatever its bounds, which keeps hashCode consistent with
        // equals.
        assertEquals(-1, new IntRange(5, 1).hashCode());
        // (0, 0) holds the single value 0, so it is not empty and differs from the empty (1, 0).
        assertNotEquals(new IntRange(0, 0), new IntRange(1, 0));
        // A non-empty range hashes from its bounds: (2, 5) gives 67.
        assertEquals(67, new IntRange(2, 5).hashCode());
    }

    @Test
    public void iterationYieldsEachValueOnceThenStops() {
        List<Object> values = new ArrayList<>();
        // Both bounds are included, so -1 to 2 yields four values.
        new IntRange(-1, 2).forEach(values::add);
        assertEquals(Arrays.asList(-1, 0, 1, 2), values);
        Iterator empty = new IntRange(3, 2).iterator();
        assertFalse(empty.hasNext());
        // next() past the end throws NoSuchElementException instead of returning a value.
        assertThrows(NoSuchElementException.class, empty::next);
        Iterator single = new IntRange(4, 4).iterator();
        assertEquals(4, single.next());
        assertThrows(NoSuchElementException.class, single::next);
    }
}
