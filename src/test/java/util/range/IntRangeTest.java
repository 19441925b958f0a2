package util.range;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntRangeTest {

    @Test
    public void emptyRangesAreEqualWhateverTheirBounds() {
        assertEquals(new IntRange(5, 1), new IntRange(9, 2));
        assertEquals(-1, new IntRange(5, 1).hashCode());
        assertNotEquals(new IntRange(0, 0), new IntRange(1, 0));
        assertEquals(67, new IntRange(2, 5).hashCode());
    }
}
