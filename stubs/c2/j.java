// Stand-in for one metadata entry (key and value) of a stored transport event.
package c2;

public final class j {
    public final String key;
    public final String value;

    public j(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof j && ((j) other).key.equals(key) && ((j) other).value.equals(value);
    }

    @Override
    public final int hashCode() {
        return key.hashCode() * 31 + value.hashCode();
    }
}
