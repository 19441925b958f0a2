package s0;

import java.util.HashMap;

/**
 * Event sink for the fetch and update reports: s logs a name, h a name with string params.
 */
public interface c_2 {
    void s(String name);

    void h(String name, HashMap params);
}
