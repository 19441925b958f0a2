/*
 * Value object that pairs a name with a property map. Equality and hashing use both fields, while
 * toString lists only the map's values and not its keys.
 */
package descriptor;

import java.util.Collections;
import java.util.Map;

import builders.DescriptorBuilder;

public final class FieldDescriptor {

    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptor empty(String name) {
        // Collections.emptyMap is immutable, so the properties of such a descriptor cannot be
        // changed.
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public static DescriptorBuilder forName(final String name) {
        return new DescriptorBuilder(1, name);
    }

    @Override
    public final String toString() {
        return "FieldDescriptor{"
                + "name="
                + name
                + ", properties="
                + properties.values()
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }

        FieldDescriptor that = (FieldDescriptor) o;
        return name.equals(that.name) && properties.equals(that.properties);
    }

    @Override
    public final int hashCode() {
        // Equal descriptors get equal hashes because both fields feed the result. Example: a name
        // hash of 2 and a map hash of 5 give 2*31+5 = 67.
        return properties.hashCode() + (name.hashCode() * 31);
    }
}
