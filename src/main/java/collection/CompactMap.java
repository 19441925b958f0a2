package collection;

import androidx.collection.ArrayMap;

/**
 * A small-footprint map for a known number of entries.
 */
public final class CompactMap extends ArrayMap {
    public CompactMap(int capacity) {
        super(capacity);
    }
}
