// Stand-in for the Firebase data encoder: writes a value as JSON to writer (and flushes it).
package n3;

import java.io.IOException;
import java.io.Writer;

public interface a_2 {
    void b(Object value, Writer writer) throws IOException;
}
