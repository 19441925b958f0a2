/*
 * Maps a lessons grid entry code from 1 to 5 to its kind's ordinal, and rejects codes outside that
 * range.
 */
package adapter;

/**
 * Kinds of a lessons grid entry by code: 1 letter, 2 separator, 4 header, 5 activity (3 is not
 * given out). ordinalOf gives the kind's ordinal, the code less one.
 */
public final class EntryKinds {
    /**
     * For example, code 5 gives 4 and code 1 gives 0. Code 3 passes the check and gives 2.
     */
    public static int ordinalOf(int code) {
        // Codes 0, 6 and negative codes throw instead of giving an out-of-range ordinal.
        if (code < 1 || code > 5) {
            throw new IllegalArgumentException("No grid entry kind " + code);
        }
        return code - 1;
    }
}
