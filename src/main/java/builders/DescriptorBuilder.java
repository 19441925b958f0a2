package builders;

import descriptor.FieldDescriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Kind 1 builds a FieldDescriptor: a name plus annotation properties keyed by annotation type.
 */
public final class DescriptorBuilder {

    public final int kind;
    public final String name;
    public Map properties;

    public DescriptorBuilder(int kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    public final DescriptorBuilder withProperty(Annotation property) {
        if (properties == null) {
            properties = new HashMap();
        }
        properties.put(property.annotationType(), property);
        return this;
    }

    public final FieldDescriptor build() {
        return new FieldDescriptor(name, properties == null
                ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap(properties)));
    }
}
