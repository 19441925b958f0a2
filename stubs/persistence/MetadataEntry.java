// Stand-in for one metadata entry (key and value) of a stored transport event.
package persistence;

public final class MetadataEntry {
    public final String key;
    public final String value;

    public MetadataEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof MetadataEntry && ((MetadataEntry) other).key.equals(key) && ((MetadataEntry) other).value.equals(value);
    }

    @Override
    public final int hashCode() {
        return key.hashCode() * 31 + value.hashCode();
    }
}
