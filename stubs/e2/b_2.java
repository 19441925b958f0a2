// Stand-in for the transport runtime's Clock: a reads the time.
package e2;

import clock.TimeSource;

public interface b_2 extends TimeSource {
    default long a() {
        return now();
    }
}
