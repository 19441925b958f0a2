// Stand-in for the Firebase data encoder: writes a value as JSON to writer (and flushes it).
package encoders;

import java.io.IOException;
import java.io.Writer;

public interface DataEncoder {
    void encode(Object value, Writer writer) throws IOException;
}
