/*
 * Checks that a default Version equals Version.CURRENT, prints as 1.7.10 and hashes to 67338, and
 * that Failure compares by its cause.
 */
package app.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class VersionTest {

    @Test
    public void versionPacksOneSevenTenAndFailuresCompareTheirExceptions() {
        // 67338 equals 1 × 65536 + 7 × 256 + 10, which is the three parts packed 8 bits apart with
        // the first part highest.
        assertEquals(67338, new Version().hashCode());
        assertEquals(Version.CURRENT, new Version());
        assertEquals(0, Version.CURRENT.compareTo(new Version()));
        assertEquals("1.7.10", Version.CURRENT.toString());
        IllegalStateException cause = new IllegalStateException("x");
        assertEquals(new Failure(cause), new Failure(cause));
        // Two exceptions with equal messages are still different objects, so equality follows the
        // cause's identity, while two null causes are equal.
        assertNotEquals(new Failure(cause), new Failure(new IllegalStateException("x")));
        assertEquals(new Failure(null), new Failure(null));
        assertNotEquals(new Failure(null), new Failure(cause));
        assertEquals("Failure(java.lang.IllegalStateException: x)", new Failure(cause).toString());
    }
}
