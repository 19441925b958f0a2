/*
 * Builds keys by plain concatenation, so join("a", -1) gives "a-1".
 */
package util;

public final class StringUtils {
    /** The prefix followed by the number, e.g. join("iask_", 2) gives "iask_2". */
    public static String join(String prefix, int value) {
        return prefix + value;
    }
}
