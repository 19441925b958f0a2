/*
 * Checks that StartGate runs its delegate once on the first start and ignores later starts and a
 * repeated delegate. A delegate set after start runs at once. An exception thrown during start
 * passes to the caller without keeping later delegates from running.
 */
package app.lifecycle;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartGateTest {

    @Test
    public void listenerStartsOnceAndLateListenerStartsAtOnce() {
        int[] starts = new int[2];
        StartGate gate = new StartGate();
        StartListener first = () -> starts[0]++;
        gate.setDelegate(first);
        gate.start();
        gate.start();
        gate.setDelegate(first);
        assertEquals(1, starts[0]);
        gate.setDelegate(() -> starts[1]++);
        assertEquals(1, starts[1]);
        StartGate failing = new StartGate();
        failing.setDelegate(() -> {
            throw new IllegalStateException();
        });
        assertThrows(IllegalStateException.class, failing::start);
        // A failed start must not leave setDelegate waiting.
        failing.setDelegate(() -> starts[1]++);
        assertEquals(2, starts[1]);
    }
}
