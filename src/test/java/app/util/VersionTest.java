package app.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class VersionTest {

    @Test
    public void versionPacksOneSevenTen() {
        assertEquals(67338, Version.CURRENT.hashCode());
        assertEquals("1.7.10", Version.CURRENT.toString());
        assertEquals(Version.CURRENT, new Version());
        assertEquals(0, Version.CURRENT.compareTo(new Version()));
        assertNotEquals(Version.CURRENT, "1.7.10");
    }

    @Test
    public void failuresAreEqualByTheirExceptions() {
        IllegalStateException cause = new IllegalStateException("x");
        assertEquals(new Failure(cause), new Failure(cause));
        assertEquals(new Failure(cause).hashCode(), cause.hashCode());
        assertNotEquals(new Failure(cause), new Failure(new IllegalStateException("x")));
        assertEquals(new Failure(null), new Failure(null));
        assertNotEquals(new Failure(null), new Failure(cause));
        assertNotEquals(new Failure(cause), new Failure(null));
        assertEquals("Failure(java.lang.IllegalStateException: x)", new Failure(cause).toString());
    }
}
