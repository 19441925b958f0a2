/*
 * Represents version 1.7.10 as one packed int and compares, hashes and orders versions by that int
 * alone. CURRENT is an instance built when the class loads.
 */
package app.util;

import util.range.IntRange;

public final class Version implements Comparable<Version> {

    public static final Version CURRENT = new Version();

    // Major, minor and patch packed into one int.
    public final int packed;

    public Version() {
        String exceptionMsg = "Version components are out of range: 1.7.10";

        // Each component is checked against the last value of a 0 to 255 range before packing, so
        // each one fits in eight bits.
        if (1 <= new IntRange(0, 255).last &&
                7 <= new IntRange(0, 255).last &&
                10 <= new IntRange(0, 255).last) {
            // For 1.7.10, 1<<16 is 65536, 7<<8 is 1792, and adding 10 gives 67338.
            this.packed = (1 << 16) |
                    (7 << 8) |
                    10;
            return;
        }

        throw new IllegalArgumentException(exceptionMsg.toString());
    }

    @Override
    public int compareTo(Version other) {
        // Packed values fit in 24 bits, so this subtraction cannot overflow.
        return packed - other.packed;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        Version other = obj instanceof Version ? (Version)obj : null;

        if (other == null) return false;
        return packed == other.packed;
    }

    @Override
    public int hashCode() {
        return packed;
    }

    @Override
    public String toString() {
        return ("1.7.10");
    }

}
